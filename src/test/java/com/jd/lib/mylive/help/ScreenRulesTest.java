/*
 * Checks a live room activity, opened through the base class, and the helpers it uses: each
 * room-detail status code and an unreachable API host show their tip, bundles carry their mode and
 * pick a player class, CountDown and LoadingTimer fire on time, PlayerReporter payloads hold the
 * expected fields, TrafficMeter measures both directions, and player events reach the reporter and
 * the SDK-error check. The private helpers read the status tip and its button, tear the activity
 * down between cases, advance the main looper's clock and fetch the static skin by reflection. One
 * test changes the live.api.host system property and always restores it, because other tests build
 * stream URLs from it.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.live.RoomTestBase;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.GvrVideoPlayer;
import com.jd.lib.mylive.view.widget.IjkVideoPlayer;
import com.jd.lib.mylive.view.widget.IjkVodPlayer;
import com.jd.streamspeed.TrafficMeter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rules the screen jobs rest on: detail dispatch, bundles and players, timers, report payloads. */
public class ScreenRulesTest extends RoomTestBase {

    /**
     * Reads the tip text afresh on every call, so it can be polled inside waitFor conditions while
     * the activity updates it.
     */
    private String tip() {
        return ((TextView) activity.findViewById(R.id.leplayer_room_status_txt)).getText().toString();
    }

    private String tipButton() {
        return ((TextView) activity.findViewById(R.id.leplayer_room_status_btn)).getText().toString();
    }

    /**
     * Takes the activity through pause, stop and destroy in lifecycle order, then calls run(40)
     * before the next case opens another room.
     */
    private void close() {
        controller.pause().stop().destroy();
        run(40);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that span; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * get(null) works only because skinEngine is static, so the skin returned is whatever the
     * class holds at the moment of the call, not one tied to a given activity instance.
     */
    private static LiveRoomSkin skin() throws Exception {
        Field f = VideoLiveRoomActivity.class.getDeclaredField("skinEngine");
        f.setAccessible(true);
        return (LiveRoomSkin) f.get(null);
    }

    @Test
    public void detailStatusesSubCodesAndFailuresShowTheirTips() throws Exception {
        // Each pair is a detail status code and the tip it must show; 1008, 1009, 1011 and the
        // unlisted 9999 all fall back to the same generic content-failure tip.
        String[][] cases = {{"1005", "直播未开始"}, {"1007", "主播休息中，请稍候"}, {"1008", "内容获取失败，请稍后再试"},
                {"1009", "内容获取失败，请稍后再试"}, {"1011", "内容获取失败，请稍后再试"}, {"1012", "该版本客户端不支持访问，请升级"},
                {"1013", "视频加载失败，请稍后再试"}, {"9999", "内容获取失败，请稍后再试"}};
        for (String[] c : cases) {
            open(c[0]);
            // Passing c[0] as the message names the failing code; the button must be shown as well
            // as the text matching.
            assertTrue(c[0], waitFor(() -> c[1].equals(tip()) && activity.findViewById(R.id.leplayer_room_status_btn).isShown()));
            assertEquals("返回上一页", tipButton());
            close();
        }
        // Saved so the finally block can put the host back for later tests, which read the same
        // property.
        String host = System.getProperty("live.api.host");
        // Binds a free port and closes it when this try ends, leaving a port with nothing
        // listening, so the detail request for room 1001 cannot connect and must end in the
        // generic failure tip.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("live.api.host", "127.0.0.1:" + closed.getLocalPort());
        }
        try {
            open("1001");
            assertTrue(waitFor(() -> "内容获取失败，请稍后再试".equals(tip())));
        } finally {
            // A null saved value means the property was unset, and System.setProperty throws on a
            // null value, so it is cleared instead.
            if (host == null) {
                System.clearProperty("live.api.host");
            } else {
                System.setProperty("live.api.host", host);
            }
        }
    }

    @Test
    public void bundlesCarryModeAndControllerPicksThePlayer() {
        String streams = "http://" + System.getProperty("live.api.host", "127.0.0.1:8098") + "/stream/";
        Bundle live = BundleFactory.createLiveBundle(streams + "live1", false);
        assertEquals(10003, live.getInt("playMode"));
        assertFalse(live.getBoolean("isVr"));
        // Arguments are path, VR flag, product count 150, jdmtaStr and position, each read back
        // below under its bundle key.
        Bundle vod = BundleFactory.createVodBundle(streams + "vod1", false, 150, "88_1003", 2);
        assertEquals(10000, vod.getInt("playMode"));
        assertEquals(streams + "vod1", vod.getString("path"));
        assertEquals(150, vod.getInt("productNum"));
        assertEquals("88_1003", vod.getString("jdmtaStr"));
        assertEquals(2, vod.getInt("position"));
        // A bare Activity is enough as host, so controllers are built without opening a live room.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity host = page.get();
        List<LivePlayerController> made = new ArrayList<>();
        try {
            // Five cases: flat live, VR live, flat vod with 150 products, VR vod, and flat vod
            // with no products.
            made.add(new LivePlayerController(host, live, null));
            made.add(new LivePlayerController(host, BundleFactory.createLiveBundle(streams + "vr1", true), null));
            made.add(new LivePlayerController(host, vod, null));
            made.add(new LivePlayerController(host, BundleFactory.createVodBundle(streams + "vod1", true, 2, "", 0), null));
            made.add(new LivePlayerController(host, BundleFactory.createVodBundle(streams + "vod1", false, 0, "", 0), null));
            assertTrue(made.get(0).getPlayerControl() instanceof IjkVideoPlayer);
            assertNull(made.get(0).getControlsView());
            assertTrue(made.get(1).getPlayerControl() instanceof GvrVideoPlayer);
            assertTrue(made.get(2).getPlayerControl() instanceof IjkVodPlayer);
            // 150 products show as 99+ on the vod controls.
            assertEquals("99+", ((TextView) made.get(2).getControlsView().findViewById(R.id.counts)).getText().toString());
            assertTrue(made.get(3).getPlayerControl() instanceof GvrVideoPlayer);
            assertNull(made.get(3).getControlsView());
            // With zero products the count view is hidden rather than showing 0.
            assertEquals(View.GONE, made.get(4).getControlsView().findViewById(R.id.counts).getVisibility());
        } finally {
            // Runs even when an assertion fails, so no player or host activity is carried into the
            // next test.
            for (LivePlayerController c : made) {
                c.release();
            }
            page.pause().stop().destroy();
        }
    }

    @Test
    public void countDownTicksAtOnceThenEachIntervalAndFinishesAfter15s() {
        // Slot 0 counts ticks and slot 1 counts finishes; an array lets the anonymous subclass
        // update them.
        int[] counts = new int[2];
        CountDown timer = new CountDown(1000) {
            @Override
            public void onTick() {
                counts[0]++;
            }

            @Override
            public void onFinish() {
                counts[1]++;
            }
        }.start();
        // Starting ticks once at once: after idle(0) the count is 1.
        idle(0);
        assertEquals(1, counts[0]);
        // Ticks at 1000, 2000 and 3000 ms add three more, giving 4.
        idle(3000);
        assertEquals(4, counts[0]);
        // At 15000 ms in total the timer finishes once; the first run ticked at 0, 1000 … 14000,
        // which is 15 ticks, and no tick comes with the finish.
        idle(12000);
        assertEquals(1, counts[1]);
        // The same finished object can be started again.
        timer.start();
        idle(2000);
        // The second run ticks at 0, 1000 and 2000 ms and is then cancelled; the 20 s idle that
        // follows proves no further tick or finish comes.
        timer.cancel();
        idle(20000);
        assertEquals(1, counts[1]);
        // 15 ticks from the first run plus 3 from the second.
        assertEquals(18, counts[0]);
    }

    @Test
    public void loadingTimeoutAfter15sShowsRefreshTipThatReplays() throws Exception {
        open("1001");
        assertTrue(waitFor(this::playing));
        // Kept to check below that the timeout leaves the video view alone and that the refresh
        // replaces it.
        View first = video();
        LiveRoomSkin skin = skin();
        // Swaps in a new timer started now, so the 15 s count begins at this line rather than when
        // the room opened.
        skin.loadingTimer = new LoadingTimer(skin, PlayerHelper.getDefault(), 0).start();
        // At 14.9 s the timeout has not fired: no tip, same video view.
        idle(14900);
        assertFalse(activity.findViewById(R.id.leplayer_room_status_txt).isShown());
        assertSame(first, video());
        // 100 ms past the 15 s mark, the timeout tip and its refresh button appear.
        idle(200);
        assertEquals("直播太火爆了，请稍后重试", tip());
        assertEquals("刷新看看", tipButton());
        // The refresh must replay on a new video view and hide the whole status layout.
        click("刷新看看");
        assertTrue(waitFor(() -> video() != first && playing()
                && activity.findViewById(R.id.leplayer_room_status_layout).getVisibility() == View.GONE));
    }

    @Test
    public void reporterPayloadsCarryErrorStallsAndLoadTimes() throws Exception {
        // The constructor is not public, so it is reached by reflection and made accessible.
        Constructor<PlayerReporter> make = PlayerReporter.class.getDeclaredConstructor();
        make.setAccessible(true);
        PlayerReporter r = make.newInstance();
        r.setRoomNumber("1001");
        r.setPlayType("2");
        // The payload below reports the network error of 600004, so the later code 1 does not
        // replace it.
        r.setErrorCode(600004);
        r.setErrorCode(1);
        r.reportPlayError();
        // The stats payload carries 15, so the second start time does not replace the first.
        r.setStartTime("15");
        r.setStartTime("16");
        // Records 101 stalls: errNum counts all 101, while stuckTime keeps 100 entries starting
        // with the first, whose Start is "1" + 0 = "10".
        for (int i = 0; i < 101; i++) {
            r.setStuckStart("1" + i);
            r.setStuckEnd("2" + i);
            r.recordStuck();
        }
        r.reportPlayStats();
        // Times are passed in seconds as strings and reported in milliseconds; for example
        // SDKLoadTime is 13.25 − 12.5 = 0.75 s, reported as "750".
        r.setEnterTime("12.5");
        r.setSdkFinishTime("13.25");
        r.setStatus("finish");
        r.setPrePlayTime("14");
        // Of the four reportSdkLoad calls, the wait below expects exactly two 954 payloads; the
        // two asserted carry prePlay 14 and 13.
        r.reportSdkLoad();
        r.setPrePlayTime("13");
        r.reportSdkLoad();
        r.setPrePlayTime("x");
        r.reportSdkLoad();
        r.reset();
        r.reportSdkLoad();
        // 905 holds play errors, 906 play stats and 954 SDK load times, as the payloads read below
        // show.
        assertTrue(waitFor(() -> reports("905").size() == 1 && reports("906").size() == 1 && reports("954").size() == 2));
        JSONObject error = reports("905").get(0);
        assertEquals("StatusCode.MEDIADATA_NETWORK_ERROR", error.getString("errorInfo"));
        assertEquals("1001", error.getString("roomNumber"));
        assertEquals("2", error.getString("playType"));
        JSONObject stats = reports("906").get(0);
        assertEquals("101", stats.getString("errNum"));
        assertEquals(100, stats.getJSONArray("stuckTime").size());
        assertEquals("10", stats.getJSONArray("stuckTime").getJSONObject(0).getString("Start"));
        assertEquals("15", stats.getString("startTime"));
        JSONObject later = reports("954").get(0);
        assertEquals("750", later.getString("SDKLoadTime"));
        // 14 − 12.5 = 1.5 s after enter gives 1500; waitTime is 14 − 13.25 = 750, and renderTime
        // 15 − 14 = 1000, counted from the start time.
        assertEquals("1500", later.getString("prePlayTime"));
        assertEquals("750", later.getString("waitTime"));
        assertEquals("1000", later.getString("renderTime"));
        assertEquals("finish", later.getString("status"));
        JSONObject earlier = reports("954").get(1);
        // With prePlay 13, before the SDK finished, waitTime is 13 − 13.25 = −250 and renderTime
        // counts from the later SDK finish: 15 − 13.25 = 1750.
        assertEquals("-250", earlier.getString("waitTime"));
        assertEquals("1750", earlier.getString("renderTime"));
    }

    @Test
    public void trafficMeterTimesDownloadAndUploadEachFromItsOwnLastCall() {
        // Both byte totals start at zero and the meter is reset while they are, so each speed
        // covers the same 50000-byte rise.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        TrafficMeter meter = new TrafficMeter();
        meter.reset();
        run(500);
        ShadowTrafficStats.setTotalRxBytes(50000);
        ShadowTrafficStats.setTotalTxBytes(50000);
        long rx = meter.rxSpeed();
        long tx = meter.txSpeed();
        // rx is read first and tx right after, each timed from its own last call, so equal rises
        // over nearly equal times must give positive speeds within 10% of each other.
        assertTrue(rx + " " + tx, rx > 0 && Math.abs(rx - tx) < rx / 10);
    }

    @Test
    public void playerEventsFeedDialogReporterAndSdkError() throws Exception {
        // Opening room 1010 alone yields one 905 report, which the two events below must bring to
        // three.
        open("1010");
        assertTrue(waitFor(() -> reports("905").size() == 1));
        LiveRoomSkin skin = skin();
        skin.onPlayerEvent(206, 600005);
        skin.onPlayerEvent(205, 500003);
        assertTrue(waitFor(() -> reports("905").size() == 3));
        // Status code 600005 on event 206 is reported as the internal media-data error, while
        // event 205 is reported as a play error.
        assertEquals("StatusCode.MEDIADATA_INTERNAL_ERROR", reports("905").get(1).getString("errorInfo"));
        assertEquals("PlayerEvent.PLAY_ERROR", reports("905").get(2).getString("errorInfo"));
        // After these error events the skin claims the SDK error and shows the generic failure
        // tip; after event 200 it no longer does.
        assertTrue(skin.handleSdkError());
        assertTrue(waitFor(() -> "内容获取失败，请稍后再试".equals(tip())));
        skin.onPlayerEvent(200, 0);
        assertFalse(skin.handleSdkError());
    }
}
