/*
 * Checks the collection list that ProfileActivity opens: paging and refresh, edit mode with
 * select-all, per-row toggling with a single batched delete request, and the refusal to edit an
 * empty list. Collections are seeded on the server with collect before the page opens. The
 * expected id order in the delete requests shows the list puts the newest first.
 */
package com.torvelix.droid.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CollectTest extends AppTestBase {

    private ProfileActivity p;

    private void open() {
        p = start(ProfileActivity.class, ProfileActivity.newInstance(RuntimeEnvironment.getApplication(), JumpType.COLLECT_LIST));
    }

    private RecyclerView list() {
        return (RecyclerView) p.findViewById(R.id.rv_biao);
    }

    private void waitForRows(int n) {
        // Waits for both the adapter count and the laid-out children, so every row can be tapped.
        waitUntil(n + " rows", () -> list().getAdapter().getItemCount() == n && list().getChildCount() == n);
    }

    private void collect(int from, int to) throws Exception {
        // Posts one collect per id from from to to inclusive; if from is greater than to, nothing
        // is posted.
        for (int id = from; id <= to; id++) {
            post("pretend/collect/collect_img", "{\"img_id\":\"" + id + "\"}");
        }
    }

    @Test
    public void theListPagesAndRefreshes() throws Exception {
        signIn("13800000733");
        collect(201, 210);
        open();
        // Ten collections arrive as a page of 9 followed by a page of 1.
        waitUntil("page 1", () -> list().getAdapter().getItemCount() == 9);
        pull(list(), false);
        waitUntil("page 2", () -> list().getAdapter().getItemCount() == 10);
        collect(211, 211);
        pull(list(), true);
        // After 211 is added, a refresh reloads page one, whose first row is now the newest entry.
        waitUntil("page 1 again", () -> list().getAdapter().getItemCount() == 9);
        assertEquals("教皇", ((TextView) list().getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void selectedCollectionsAreDeletedInOneRequest() throws Exception {
        signIn("13800000731");
        collect(201, 203);
        open();
        waitForRows(3);
        click(p, R.id.tv_title_right);
        assertEquals("取消", text(p, R.id.tv_title_right));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_bottom).getVisibility());
        // Select all marks 203, 202 and 201. The tap at 2 unmarks 201, the first tap at 1 unmarks
        // 202 and the second marks it again, so one request cancels "203, 202" and 201 stays.
        click(p, R.id.tv_delet_all);
        tapItem(list(), 2);
        tapItem(list(), 1);
        tapItem(list(), 1);
        click(p, R.id.delet);
        waitForRows(1);
        assertEquals("{\"img_id\":\"203, 202\"}", server.lastRequestBody("pretend/collect/cancel_img"));
        assertEquals(View.GONE, p.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("编辑", text(p, R.id.tv_title_right));
        settle(); // past the double-tap window of the last tap
        tapItem(list(), 0);
        assertEquals(JumpType.BIAO_SHOW, shadowOf(p).getNextStartedActivity().getSerializableExtra("jump_type"));
        // each next selection starts empty: select all then delete takes just the ones shown
        collect(204, 205);
        for (String shown : new String[] {"201", "205, 204"}) {
            click(p, R.id.tv_title_right);
            click(p, R.id.tv_delet_all);
            click(p, R.id.delet);
            // The first round deletes only 201, the one row shown, and the reloaded list then
            // holds 205 and 204, 2 rows. The second round deletes both, leaving 0. A
            // three-character id string marks the first round.
            waitForRows(shown.length() == 3 ? 2 : 0);
            assertEquals("{\"img_id\":\"" + shown + "\"}", server.lastRequestBody("pretend/collect/cancel_img"));
        }
    }

    @Test
    public void editIsRefusedWithoutCollections() throws Exception {
        signIn("13800000732");
        open();
        // settle lets the empty list finish loading before edit is tried.
        settle();
        click(p, R.id.tv_title_right);
        // Edit is refused with a toast, the label stays unchanged and the bottom bar stays hidden.
        assertEquals("没有收藏", lastToast());
        assertEquals("编辑", text(p, R.id.tv_title_right));
        assertEquals(View.GONE, p.findViewById(R.id.rl_bottom).getVisibility());
    }
}
