/*
 * Drives the room's screen behaviour end to end: live, replay and VR playback, the play-error
 * dialog and its report, the floating window after a product jump, sharing, quitting or switching
 * rooms, the play reports, and going to the background. Tests open a room id, then wait on
 * playing, ChatServer viewer counts or reports read back from the HTTP server. They move the
 * activity through pause, stop, restart and newIntent with the controller to act out the user
 * leaving and returning. Private fields of the player views are read by name through field, and
 * started intents are taken one at a time with nextStarted.
 */
package com.jd.lib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.BasePlayerSeekBar;
import com.jd.lib.mylive.help.PlayerHelper;
import com.jd.vrplayer.GvrVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.ChatServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/** Jobs 4 to 10, 23 and 24: play, VOD, VR, errors, floating window, share, quit, reports, background. */
public class ScreenJobsTest extends RoomTestBase {

    /**
     * The status layout serves as the loading cover; it counts as shown only when VISIBLE.
     */
    private boolean loadingShown() {
        return activity.findViewById(R.id.leplayer_room_status_layout).getVisibility() == View.VISIBLE;
    }

    private static Object field(Object target, String name) throws Exception {
        // Searches the declared fields of the class, then of each superclass, so private fields of
        // a parent class are found too; the first class declaring the name wins.
        for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(target);
                }
            }
        }
    }

    private static void tap(View view) {
        // Sends a down and an up at the same point, 10 ms apart, through dispatchTouchEvent, so
        // touch handlers see a real tap where performClick would skip them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        run(40);
    }

    private static void clickHolder(String text) {
        View v = findText(text);
        // The matched text is often not clickable itself, so this climbs to the nearest ancestor
        // with a click listener, such as the product card holding the price.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull(text, v);
        v.performClick();
        run(40);
    }

    private static View floatingWindow() {
        for (View root : roots()) {
            // The floating window is told apart from other roots by containing
            // fl_live_window_content.
            if (root.findViewById(R.id.fl_live_window_content) != null) {
                return root;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call takes one started intent off the queue, so calls must follow the order in
        // which the activity started them.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void liveStreamPlaysInContainerAndFirstFrameHidesLoading() {
        open("1001");
        // The loading cover is up right after setup and must be gone once playing starts.
        assertTrue(loadingShown());
        assertTrue(waitFor(() -> playing() && !loadingShown()));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video().getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video().getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leplayer_title_layout).getVisibility());
    }

    @Test
    public void vodReplayControlsPlayPauseSeekTimeAndGoods() {
        open("1003");
        // Replay room 1003 starts paused, with its play button shown.
        assertTrue(waitFor(() -> video() != null && activity.findViewById(R.id.play).isShown() && !((IjkVideoView) video()).isPlaying()));
        IjkVideoView view = (IjkVideoView) video();
        activity.findViewById(R.id.play).performClick();
        assertTrue(waitFor(view::isPlaying));
        assertTrue(waitForText("00:01 / 01:35"));
        BasePlayerSeekBar bar = activity.findViewById(R.id.play_bar);
        bar.startTracking();
        // Progress 500 lands at 47.5 s of the 95 s length, so the label shows 00:47 and the player
        // position reaches 47500 ms; startTracking and stopTracking wrap it like a user drag.
        bar.setProgress(500);
        bar.stopTracking();
        assertTrue(waitForText("00:47 / 01:35"));
        assertTrue(waitFor(() -> view.getCurrentPosition() >= 47500));
        activity.findViewById(R.id.play).performClick();
        // Pausing takes effect at once, without waiting.
        assertFalse(view.isPlaying());
        assertEquals("2", ((TextView) activity.findViewById(R.id.counts)).getText().toString());
        activity.findViewById(R.id.goods).performClick();
        assertTrue(waitForText("铸铁炒锅 32cm"));
    }

    @Test
    public void vrRoomSwitchesGlassAndNormalShowsTipAndBuysBox() throws Exception {
        open("1004");
        assertTrue(waitFor(() -> video() instanceof GvrVideoView && !loadingShown()));
        assertTrue(waitForText("转动手机，360°观看"));
        View glass = activity.findViewById(R.id.leplayer_vr_glass_btn);
        View normal = activity.findViewById(R.id.leplayer_vr_normal_btn);
        // Glass mode swaps the two buttons, shows the dialog with the 知道了 button, and sets
        // stereoMode on the GvrVideoView; normal mode swaps the buttons back and clears it.
        glass.performClick();
        run(40);
        assertEquals(View.GONE, glass.getVisibility());
        assertEquals(View.VISIBLE, normal.getVisibility());
        assertTrue(waitForText("知道了"));
        assertEquals(true, field(video(), "stereoMode"));
        click("购买VR眼镜盒");
        // The buy-box button starts a JUMP intent to productDetail whose params carry product
        // 200001.
        Intent jump = nextStarted();
        assertEquals("standin.intent.JUMP", jump.getAction());
        assertEquals("productDetail", jump.getStringExtra("des"));
        assertTrue(jump.getStringExtra("params").contains("200001"));
        normal.performClick();
        run(40);
        assertEquals(View.VISIBLE, glass.getVisibility());
        assertEquals(View.GONE, normal.getVisibility());
        assertEquals(false, field(video(), "stereoMode"));
        // Switching to glass mode a second time no longer shows the dialog.
        glass.performClick();
        run(40);
        assertNull(findText("知道了"));
    }

    @Test
    public void playErrorShowsDialogAndReloadRetries() {
        open("1010");
        assertTrue(waitForText("主播正在路上，刷新看看"));
        // Each play error sends one 905 report with the room, the error info and playType 1;
        // clicking 重新加载 retries, and the second failure sends a second report and shows the dialog
        // again.
        assertTrue(waitFor(() -> reports("905").size() == 1));
        JSONObject error = reports("905").get(0);
        assertEquals("1010", error.getString("roomNumber"));
        assertEquals("PlayerEvent.PLAY_ERROR", error.getString("errorInfo"));
        assertEquals("1", error.getString("playType"));
        click("重新加载");
        assertTrue(waitFor(() -> reports("905").size() == 2));
        assertTrue(waitForText("主播正在路上，刷新看看"));
    }

    @Test
    public void productJumpMovesVideoToFloatingWindowTapReopensCloseCloses() throws Exception {
        open("1001");
        // Viewer count 1 shows the room has joined the chat for 1001; the video view is kept so
        // the test can check that the same instance moves out and comes back.
        assertTrue(waitFor(() -> playing() && ChatServer.viewers("1001") == 1));
        View video = video();
        ChatServer.sendProduct("1001", "100001");
        // sendProduct pushes a product card into the room; clicking its holder starts another
        // activity.
        assertTrue(waitForText("39.9"));
        clickHolder("39.9");
        assertNotNull(nextStarted());
        // Pausing, setting up a plain Activity on top and then stopping the room acts out the
        // product page covering it; once the room is stopped, the video view sits two levels below
        // the floating window's root.
        controller.pause();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        controller.stop();
        View window = floatingWindow();
        assertNotNull(window);
        assertSame(window, video.getParent().getParent());
        // Tapping the window starts the room again with isFromFloatView; the test delivers that
        // intent and resumes the room while the other page is closed.
        tap(window);
        Intent back = nextStarted();
        assertTrue(back.getBooleanExtra("isFromFloatView", false));
        page.pause();
        controller.newIntent(back);
        controller.restart().start().resume();
        page.stop().destroy();
        // The same video view returns to the container and the floating window is removed.
        assertTrue(waitFor(() -> video() == video && floatingWindow() == null));
        ChatServer.sendProduct("1001", "100002");
        assertTrue(waitForText("199"));
        // A second product jump shows the window with its close button; closing removes the
        // window, leaves the video not playing and takes the room out of the chat.
        clickHolder("199");
        assertTrue(waitFor(() -> floatingWindow() != null && floatingWindow().findViewById(R.id.btn_close_live_window).isShown()));
        floatingWindow().findViewById(R.id.btn_close_live_window).performClick();
        run(40);
        assertNull(floatingWindow());
        assertFalse(((IjkVideoView) video).isPlaying());
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 0));
    }

    @Test
    public void shareOpensSharePanelAndReturnDoesNotRestartOnce() throws Exception {
        open("1001");
        assertTrue(waitFor(this::playing));
        // The share button starts a SHARE intent carrying the room's title, its content, the page
        // url and the channel list.
        activity.findViewById(R.id.leplayer_share_btn).performClick();
        Intent share = nextStarted();
        assertEquals("standin.intent.SHARE", share.getAction());
        assertEquals("家常水饺现场包", share.getStringExtra("title"));
        assertEquals("今晚八点整点抽奖", share.getStringExtra("content"));
        assertTrue(share.getStringExtra("url").endsWith("/page/live1001"));
        assertEquals("Wxfriends,Wxmoments,Sinaweibo,QQfriends,QQzone", share.getStringExtra("channels"));
        // The player object is compared by identity: the first pause and resume after sharing keep
        // it, and the next pair builds a new one, so only the return from sharing skips the
        // restart.
        Object player = field(video(), "player");
        controller.pause().resume();
        assertSame(player, field(video(), "player"));
        controller.pause().resume();
        assertNotSame(player, field(video(), "player"));
    }

    @Test
    public void quitFinishesAndReportsNewIntentReleasesOldRoom() {
        open("1001");
        assertTrue(waitFor(() -> playing() && ChatServer.viewers("1001") == 1));
        // A new intent with another id switches rooms: the old room leaves the chat and sends its
        // 906 report, and the new room joins, shows its title and plays.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), activity.getClass()).putExtra("id", "1002"));
        assertTrue(waitFor(() -> findText("新机横屏评测") != null && ChatServer.viewers("1001") == 0 && ChatServer.viewers("1002") == 1));
        assertTrue(waitFor(() -> reports("906").size() == 1));
        assertEquals("1001", reports("906").get(0).getString("roomNumber"));
        assertTrue(waitFor(this::playing));
        // The close button finishes the activity; destroying it sends the second room's 906
        // report.
        activity.findViewById(R.id.leplayer_close_btn).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> reports("906").size() == 2));
        JSONObject first = reports("906").get(0), second = reports("906").get(1);
        assertEquals("1002", second.getString("roomNumber"));
        // The times are ordered: the second room was entered no earlier than the first one ended,
        // and started playing no earlier than it was entered.
        assertTrue(second.getDouble("enterTime") >= first.getDouble("endTime"));
        assertTrue(second.getDouble("startTime") >= second.getDouble("enterTime"));
    }

    @Test
    public void playReportsCarryTheirFields() throws Exception {
        // The static PlayerHelper instance is cleared so the room has to create it during this
        // open and the 954 report has a load to time; finally restores it so later tests see it
        // unchanged.
        Field sdk = PlayerHelper.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        Object found = sdk.get(null);
        sdk.set(null, null);
        try {
            open("1002");
            assertTrue(waitFor(this::playing));
            // Moves the looper clock 4 s ahead without real waiting, so timed work in the playing
            // room runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            controller.pause().stop().destroy();
        } finally {
            sdk.set(null, found);
        }
        // After destroy, exactly one report of each of the three types is expected.
        assertTrue(waitFor(() -> reports("906").size() == 1 && reports("954").size() == 1 && reports("1200").size() == 1));
        JSONObject load = reports("954").get(0);
        assertEquals("finish", load.getString("status"));
        assertTrue(load.getIntValue("SDKLoadTime") >= 0);
        // waitTime must equal prePlayTime minus SDKLoadTime.
        assertEquals(load.getIntValue("prePlayTime") - load.getIntValue("SDKLoadTime"), load.getIntValue("waitTime"));
        assertTrue(load.getIntValue("renderTime") >= 0);
        JSONObject stats = reports("906").get(0);
        assertEquals("1002", stats.getString("roomNumber"));
        assertEquals("1", stats.getString("playType"));
        // Room 1002 yields one error count and one stuck entry in its 906 report.
        assertEquals("1", stats.getString("errNum"));
        assertEquals(1, stats.getJSONArray("stuckTime").size());
        assertTrue(stats.getDouble("startTime") >= stats.getDouble("enterTime"));
        assertTrue(stats.getDouble("endTime") >= stats.getDouble("startTime"));
        JSONObject speed = reports("1200").get(0);
        assertEquals("1002", speed.getString("roomNumber"));
        assertEquals("1", speed.getString("videoType"));
        assertEquals("1", speed.getString("playType"));
        assertFalse(speed.getJSONArray("performInfo").isEmpty());
    }

    @Test
    public void backgroundPausesAndLeavesChatForegroundResumes() {
        open("1001");
        assertTrue(waitFor(() -> playing() && ChatServer.viewers("1001") == 1));
        IjkVideoView view = (IjkVideoView) video();
        // Pause and stop end playback at once and then take the room out of the chat; restart,
        // start and resume bring both back on the same video view.
        controller.pause().stop();
        assertFalse(view.isPlaying());
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 0));
        controller.restart().start().resume();
        assertTrue(waitFor(() -> view.isPlaying() && ChatServer.viewers("1001") == 1));
    }
}
