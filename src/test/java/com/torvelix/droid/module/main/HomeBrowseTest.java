/*
 * Covers browsing the home tab and the all-types page, paging through the material grid, and
 * searching. The id helper taps a row and reads the id extra from the intent that tap started, so
 * list order is checked through what a tap would open. The load-more tests rely on the backend's
 * page sizes for the home grid, which are 6, 6 and then 2. They force a failure by pointing
 * URLManager at an unreachable port and then restore base.
 */
package com.torvelix.droid.module.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.common.URLManager;
import com.torvelix.droid.module.biao.fragment.AddTextFragment;
import com.torvelix.droid.module.biao.fragment.BiaoLoadFragment;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.main.activity.SearchActivtiy;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class HomeBrowseTest extends AppTestBase {

    static RecyclerView rv(android.app.Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }
    /** The id of the material in the row at the position: the one a tap on it opens. */
    static String id(RecyclerView list, int i) {
        // The tap must start an activity. getNextStartedActivity removes that intent from the
        // queue; if nothing started, it returns null and the call throws. The list's context must
        // be the Activity itself for the cast to work.
        tapItem(list, i);
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity().getStringExtra("id");
    }

    @Test
    public void homeTab() {
        MainActivity main = start(MainActivity.class, null);
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        RecyclerView grid = home.findViewById(R.id.rv_source), cats = home.findViewById(R.id.rv_all_type);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's ViewPager is the first child of the banner view. Its adapter is set only
        // once data arrives, so the adapter is part of the wait.
        waitUntil("home lists", () -> count(grid) == 6 && count(cats) == 6 && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        waitUntil("banner picture", () -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertEquals("111", id(grid, 0));
        ((ViewGroup) home.findViewById(R.id.tl_fqa_source)).getChildAt(1).performClick();
        // The hot tab reorders the grid so 104 comes first. Because id taps on every poll, each
        // failed poll also queues and consumes an intent.
        waitUntil("hot list", () -> id(grid, 0).equals("104"));
        // A false pull is expected to add the next 6 rows, making 12. A true pull is expected to
        // reload page one, dropping back to 6.
        pull(grid, false);
        waitUntil("page 2", () -> count(grid) == 12);
        pull(grid, true);
        waitUntil("refresh", () -> count(grid) == 6);
        tapItem(grid, 0);
        // peek leaves the intent queued, so follow below can open ProfileActivity from it.
        Intent pic = shadowOf(main).peekNextStartedActivity();
        assertEquals(JumpType.CHANG_PIC, pic.getSerializableExtra("jump_type"));
        assertEquals(base + "img/m/104.png", pic.getStringExtra("url"));
        assertEquals("结婚证", pic.getStringExtra("title"));
        assertEquals("server", pic.getStringExtra("type"));
        assertEquals("104", pic.getStringExtra("id"));
        assertTrue(shown(follow(main, ProfileActivity.class)) instanceof AddTextFragment);
        // Both the category row and rl_go_all must open the all-types page.
        tapItem(cats, 4);
        assertEquals(JumpType.ALL_TYPE, shadowOf(main).getNextStartedActivity().getSerializableExtra("jump_type"));
        home.findViewById(R.id.rl_go_all).performClick();
        assertEquals(JumpType.ALL_TYPE, shadowOf(main).getNextStartedActivity().getSerializableExtra("jump_type"));
        settle(); // ButterKnife's click debounce
        home.findViewById(R.id.rl_search).performClick();
        follow(main, SearchActivtiy.class);
    }

    @Test
    public void typePage() {
        // The all-types page opens through the newInstance overload that takes no extra.
        ProfileActivity page = start(ProfileActivity.class,
                ProfileActivity.newInstance(RuntimeEnvironment.getApplication(), JumpType.ALL_TYPE));
        RecyclerView grid = rv(page, R.id.rv_source), cats = rv(page, R.id.rv_all_type);
        waitUntil("type lists", () -> count(grid) == 6 && count(cats) == 6);
        pull(grid, false);
        waitUntil("page 2", () -> count(grid) == 12);
        tapItem(cats, 2);
        waitUntil("category 3", () -> count(grid) == 3);
        // Category 3 holds three materials, listed as 103, 107 and 113 by default. Switching to
        // the hot tab puts 107 first.
        assertEquals("103 107 113", id(grid, 0) + " " + id(grid, 1) + " " + id(grid, 2));
        ((ViewGroup) page.findViewById(R.id.tl_fqa_source)).getChildAt(1).performClick();
        waitUntil("hot", () -> id(grid, 0).equals("107"));
        tapItem(grid, 0);
        assertEquals("107", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }

    /** Load more past the end (empty page) or on a failed request keeps the list and asks that page again. */
    @Test
    public void loadMoreStepsBackOnEmptyOrFailedPage() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView grid = rv(main, R.id.rv_source);
        waitUntil("page 1", () -> count(grid) == 6);
        pull(grid, false);
        waitUntil("page 2", () -> count(grid) == 12);
        pull(grid, false);
        // The third page adds only 2 rows, so page 4 lies past the end.
        waitUntil("page 3", () -> count(grid) == 14);
        String path = "pretend/generate/get_list";
        pull(grid, false);
        // Seeing the page 4 request is not enough on its own. The dispatcher's running calls must
        // reach zero so the answer has come back, and settle then runs the callback before the
        // count is checked.
        waitUntil("the empty page 4", () -> server.lastRequestBody(path).contains("\"page\":\"4\"")
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        settle();
        assertEquals(14, count(grid));
        // Port 1 on localhost refuses connections, so the next load-more fails with the network
        // error toast.
        URLManager.setBaseUrlList(Collections.singletonList("http://127.0.0.1:1/"));
        pull(grid, false);
        waitUntil("the failure", () -> "网络错误".equals(lastToast()));
        URLManager.setBaseUrlList(Collections.singletonList(base));
        // Posting "{}" overwrites the last recorded body for the path. The page 4 match below can
        // then only come from a new request, which shows the page counter stepped back after both
        // the empty page and the failure.
        post(path, "{}");
        pull(grid, false);
        waitUntil("page 4 asked again", () -> server.lastRequestBody(path).contains("\"page\":\"4\""));
        settle();
        assertEquals(14, count(grid));
    }

    @Test
    public void search() {
        SearchActivtiy page = start(SearchActivtiy.class, null);
        RecyclerView list = rv(page, R.id.rv_biao);
        ((EditText) page.findViewById(R.id.et_shuru)).setText("熊猫");
        click(page, R.id.tv_search);
        // The query yields 9 results, and load-more adds one more. The tenth row is scrolled into
        // view before the tap.
        waitUntil("results", () -> count(list) == 9);
        pull(list, false);
        waitUntil("page 2", () -> count(list) == 10);
        list.scrollToPosition(9);
        settle();
        tapItem(list, 9);
        ProfileActivity pic = follow(page, ProfileActivity.class);
        assertTrue(shown(pic) instanceof BiaoLoadFragment);
        assertEquals("熊猫头·干杯", text(pic, R.id.tv_title_center));
        // a new search empties the shown list at once: a tap before its answer opens nothing
        ((EditText) page.findViewById(R.id.et_shuru)).setText("蘑菇");
        // performClick is called directly and the tap follows at once, so the tap lands before the
        // new search's answer arrives.
        page.findViewById(R.id.tv_search).performClick();
        tapItem(list, 9);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void searchRefusesEmptyAndShowsNoResultAndNoNetwork() throws Exception {
        SearchActivtiy page = start(SearchActivtiy.class, null);
        String path = "pretend/img/get_list";
        // Seeding the path with "{}" lets the check below show that no request was sent for the
        // empty query.
        post(path, "{}");
        click(page, R.id.tv_search);
        settle();
        assertEquals("请输入搜索内容", lastToast());
        assertEquals("{}", server.lastRequestBody(path));
        View center = page.findViewById(R.id.rl_center);
        ((EditText) page.findViewById(R.id.et_shuru)).setText("不存在");
        click(page, R.id.tv_search);
        // A query with no match makes rl_center visible, with the no-result text in tv_one.
        waitUntil("no result", () -> center.getVisibility() == View.VISIBLE);
        assertEquals("未找到您要的結果", text(page, R.id.tv_one));
        // With the base URL unreachable, the same panel stays visible and tv_one switches to the
        // network-failure text.
        URLManager.setBaseUrlList(Collections.singletonList("http://127.0.0.1:1/"));
        click(page, R.id.tv_search);
        waitUntil("no network", () -> text(page, R.id.tv_one).equals("无法连接到网络"));
        assertEquals(View.VISIBLE, center.getVisibility());
    }
}
