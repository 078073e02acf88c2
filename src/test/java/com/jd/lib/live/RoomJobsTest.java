/*
 * Checks the first steps of the room: the application sets up Fresco so the room layout inflates,
 * a room id in the intent loads the title, anchor, location and goods count, and an empty id or a
 * missing user pin stops the room with a toast or a tip page whose back button finishes the
 * activity.
 */
package com.jd.lib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.lib.mylive.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: the app starts, a room opens by id, its status tips show. */
public class RoomJobsTest extends RoomTestBase {

    @Test
    public void appStartInitialisesHostSoTheRoomInflates() {
        // Robolectric has built LiveApplication and Fresco is already initialised before any room
        // opens; the anchor image is then looked up to show the layout inflated.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LiveApplication);
        assertTrue(Fresco.hasBeenInitialized());
        open("1005");
        assertNotNull(activity.findViewById(R.id.leplayer_title_anchor_img));
    }

    @Test
    public void openRoomShowsTitleAnchorAndGoodsCount() {
        open("1001");
        assertTrue(waitForText("家常水饺现场包"));
        assertNotNull(findText("美食小厨"));
        assertNotNull(findText("北京"));
        assertTrue(waitFor(() -> activity.findViewById(R.id.leplayer_btn_items_num).isShown()));
        assertEquals("5", ((TextView) activity.findViewById(R.id.leplayer_btn_items_num)).getText().toString());
    }

    @Test
    public void emptyIdToastsAndFinishes() {
        // An empty id finishes the activity during setup itself, so no waiting is needed before
        // the checks.
        open("");
        assertTrue(activity.isFinishing());
        assertEquals("内容获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUserPinShowsLoginTipAndLoadsNoRoom() {
        // startServers set the pin; clearing it leaves the room without a user, and run(500) gives
        // the room half a second in which it must not load the title.
        System.clearProperty("live.user.pin");
        open("1001");
        assertTrue(waitForText("登录态错误"));
        run(500);
        assertNull(findText("家常水饺现场包"));
        click("返回上一页");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusTipShowsItsTextAndGoBackLeaves() {
        open("1006");
        assertTrue(waitForText("直播结束啦"));
        click("返回上一页");
        assertTrue(activity.isFinishing());
    }
}
