/*
 * Drives the emoticon screens end to end against the test backend: the emoticon tab on the main
 * page, the all-emoticons pager opened on a chosen category, and the single-picture page with its
 * related list, sharing, collecting and saving. One adapter is also bound directly. The static
 * helpers read state back from views, such as row titles, the centre pixel colour and which
 * drawable is shown, so tests can poll that state with waitUntil while network answers arrive.
 * Each test starts its own activity, and the picture tests depend on whether signIn was called and
 * on what post has stored on the server beforehand.
 */
package com.torvelix.droid.module.biao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.module.biao.adapter.BianTwoAdapter;
import com.torvelix.droid.module.biao.fragment.BiaoLoadFragment;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class EmoticonTest extends AppTestBase {

    static RecyclerView rv(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** The title shown in the row at the position ("" while it is not laid out). */
    static String title(RecyclerView list, int i) {
        // findViewByPosition gives null for a row that is not laid out, so a title read before the
        // list settles yields "" and a waitUntil on it keeps polling instead of failing.
        View row = list.getLayoutManager().findViewByPosition(i);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    static ProfileActivity open(JumpType type, Object extra) {
        // An Integer extra picks the newInstance overload that takes a category index. Anything
        // else, null included, is cast to BianEntity, so an extra of another type fails with
        // ClassCastException.
        return start(ProfileActivity.class, extra instanceof Integer
                ? ProfileActivity.newInstance(RuntimeEnvironment.getApplication(), type, (Integer) extra)
                : ProfileActivity.newInstance(RuntimeEnvironment.getApplication(), type, (BianEntity) extra));
    }

    /** Whether the centre of the view, as drawn, has that colour (give or take RGB 565). */
    static boolean centre(View v, String colour) {
        // createBitmap throws for a zero width or height, so the view must already be measured and
        // laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Only the pixel at the integer centre is sampled; for a 101 by 51 view that is (50, 25).
        int c = b.getPixel(v.getWidth() / 2, v.getHeight() / 2), e = Color.parseColor(colour);
        // Shifts 0, 8 and 16 cover blue, green and red and skip alpha. Each channel may differ by
        // up to 8, the step of a 5-bit channel. For #A8DADC, a pixel 0xA8D8D8 differs by 0, 2 and
        // 4 and passes.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((c >> shift & 255) - (e >> shift & 255)) > 8) {
                return false;
            }
        }
        return true;
    }

    static boolean shows(ImageView v, int mipmap) {
        // Drawables loaded from one resource share their ConstantState, so reference equality
        // tells which mipmap the view holds. A view with no drawable throws NullPointerException
        // here.
        return v.getDrawable().getConstantState() == v.getContext().getDrawable(mipmap).getConstantState();
    }

    @Test
    public void emoticonTab() {
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tl_main_tab)).getChildAt(1).performClick();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab1");
        View root = tab.getView();
        // The tab fragment is found under tag "tab1" after the second tab is clicked. Its lists
        // are read only once ll_all is visible and settle has run.
        waitUntil("the section", () -> root.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        settle();
        assertTrue(tab.isVisible());
        RecyclerView hot = rv(root, R.id.rv_all_type), play = rv(root, R.id.rv_source);
        assertEquals(5, count(hot));
        assertEquals(9, count(play));
        assertEquals("熊猫头·委屈", title(play, 0));
        tapItem(hot, 3);
        // The category row at position 3 passes 3 as title_type, while rl_go_all below passes 0.
        // The all-emoticons page therefore opens on the tapped category or on the first one.
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(JumpType.ALL_BIAO, all.getSerializableExtra("jump_type"));
        assertEquals(3, all.getIntExtra("title_type", -1));
        root.findViewById(R.id.rl_go_all).performClick();
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("title_type", -1));
        // Tapping a row of the second list opens the picture page titled with that entry's name.
        tapItem(play, 0);
        assertEquals("熊猫头·委屈", text(follow(main, ProfileActivity.class), R.id.tv_title_center));
    }

    @Test
    public void allEmoticonsPage() {
        // Opened with index 2, the page must start with the third tab selected and the pager on
        // page 2, without any tap.
        ProfileActivity page = open(JumpType.ALL_BIAO, 2);
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_fqa_bottom);
        // The tab views are the children of the first child of tl_fqa_top, so child i is the i-th
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tl_fqa_top)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("聊天斗图", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertEquals(2, pager.getCurrentItem());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // getItem must hand back the fragment the pager holds. A newly made fragment would have no
        // view yet, and getView would return null.
        RecyclerView three = rv(pages.getItem(2).getView(), R.id.rv_biao);
        waitUntil("category 3", () -> count(three) == 4 && title(three, 0).equals("熊猫瞅啥"));
        tabs.getChildAt(0).performClick();
        RecyclerView one = rv(pages.getItem(0).getView(), R.id.rv_biao);
        waitUntil("category 1", () -> count(one) == 9);
        // After a first page of 9 rows, the load-more pull brings 2 more, 11 in all. Position 10
        // is then scrolled to and settled so it is laid out before the tap.
        pull(one, false);
        waitUntil("page 2", () -> count(one) == 11);
        one.scrollToPosition(10);
        settle();
        tapItem(one, 10);
        BiaoLoadFragment pic = (BiaoLoadFragment) shown(page);
        assertEquals("蘑菇头", ((TextView) pic.getView().findViewById(R.id.tv_title_center)).getText().toString());
    }

    /** The page's view built again (as back from the stack) keeps five tabs, each page in the new pager. */
    @Test
    public void allEmoticonsPageBuiltAgain() {
        ProfileActivity page = open(JumpType.ALL_BIAO, 1);
        Fragment all = shown(page);
        // Detaching and then attaching with commitNow destroys the fragment's view and builds it
        // again at once. The pager is therefore looked up afresh, and it must still have five
        // pages and fill one of them.
        page.getSupportFragmentManager().beginTransaction().detach(all).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(all).commitNow();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_fqa_bottom);
        assertEquals(5, pager.getAdapter().getCount());
        waitUntil("a page", () -> pager.findViewById(R.id.rv_biao) != null && count(rv(pager, R.id.rv_biao)) > 0);
    }

    /** A grid row that hid the title of an entry without a name shows the name of the next one. */
    @Test
    public void recycledRowShowsTheTitleAgain() {
        // The first entity has only a URL and no name, while the second has a name. Both are bound
        // to one holder to mimic a recycled row.
        BianTwoAdapter adapter = new BianTwoAdapter(Arrays.asList(new BianEntity(base + "img/e/203.png"),
                new BianEntity(base + "img/e/201.gif", "熊猫头·开心", "201")), RuntimeEnvironment.getApplication());
        // A bare FrameLayout serves as the parent for inflating the row, with view type 0.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.getView(R.id.tv_title).getVisibility());
        // Binding the named entity must turn the title back on rather than leave it gone from the
        // earlier bind.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.getView(R.id.tv_title).getVisibility());
    }

    @Test
    public void picturePage() throws Exception {
        signIn("13800000051");
        // Collecting 203 before the page opens makes the collect icon start in its collected
        // state.
        post("pretend/collect/collect_img", "{\"img_id\":\"203\"}");
        ProfileActivity page = open(JumpType.BIAO_SHOW, new BianEntity(base + "img/e/203.png", "熊猫头·震惊", "203"));
        ImageView big = (ImageView) page.findViewById(R.id.iv_biao), icon = (ImageView) page.findViewById(R.id.iv_collect);
        RecyclerView others = rv(page.getWindow().getDecorView(), R.id.rv_source);
        // Pictures are told apart by their centre colour, so this polls until the image has loaded
        // and been drawn.
        waitUntil("the picture", () -> centre(big, "#A8DADC"));
        assertEquals("熊猫头·震惊", text(page, R.id.tv_title_center));
        assertEquals(5, count(others));
        assertTrue(shows(icon, R.mipmap.icon_biao_collect));
        // Tapping the third related entry swaps the big picture. The last assert checks that this
        // picture is still shown after the two collect toggles.
        tapItem(others, 2);
        waitUntil("another picture", () -> centre(big, "#BDE0FE"));
        click(page, R.id.iv_send_qq);
        click(page, R.id.iv_send_weichat);
        settle();
        // The log entries under tag "plat" come in click order, one per share button.
        assertEquals("platformQQ", ShadowLog.getLogsForTag("plat").get(0).msg);
        assertEquals("platformWEIXIN", ShadowLog.getLogsForTag("plat").get(1).msg);
        click(page, R.id.iv_collect);
        // Each toggle waits for both its toast and the icon change, so the second click starts
        // only after the first answer has been handled.
        waitUntil("uncollected", () -> "取消收藏成功".equals(lastToast()) && shows(icon, R.mipmap.icon_biao_no_collect));
        click(page, R.id.iv_collect);
        waitUntil("collected", () -> "收藏成功".equals(lastToast()) && shows(icon, R.mipmap.icon_biao_collect));
        settle();
        assertTrue("the tapped picture stays", centre(big, "#BDE0FE"));
        assertTrue(post("pretend/collect/get_list", "{\"page\":\"1\"}").contains("\"img_id\":\"203\""));
    }

    /** Signed out, collecting is refused; a GIF is saved as GIF bytes under the name from its URL. */
    @Test
    public void collectRefusedSignedOutAndGifSavedAsGif() throws Exception {
        // No signIn is called in this test, so the account is signed out.
        ProfileActivity page = open(JumpType.BIAO_SHOW, new BianEntity(base + "img/e/201.gif", "熊猫头·开心", "201"));
        // Three related rows mean the detail data has loaded before collect is tried.
        waitUntil("the detail", () -> count(rv(page.getWindow().getDecorView(), R.id.rv_source)) == 3);
        click(page, R.id.iv_collect);
        assertEquals("请先登录", lastToast());
        // The file is expected under the public Pictures folder in bian, named 201.gif after the
        // last segment of the URL.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bian/201.gif");
        click(page, R.id.iv_xia);
        waitUntil("the file", () -> file.length() > 0);
        // A GIF file starts with the ASCII bytes "GIF8", so this checks the saved format and not
        // just the file name.
        assertEquals("GIF8", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
    }
}
