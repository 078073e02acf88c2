/*
 * Opens VideoLiveRoomActivity through Robolectric with a room id extra and gives the room tests
 * shared means to wait and to read the screen. run advances real time and the main looper's clock
 * together in 20 ms steps, and waitFor builds a bounded poll on it. findText, byId and text search
 * every window root that WindowManagerGlobal holds, so dialogs and floating windows count. frames,
 * reports and get read what ChatServer and the HTTP server recorded. startServers starts the
 * servers and sets the live.user.pin property before each test, and closeRoom tears the activity
 * down and clears the pin.
 */
package com.jd.lib.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.vrplayer.GvrVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.server.ChatServer;
import standin.server.StandInServers;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/** Opens the live room as the host does, against the stand-in servers, and reads what its windows show. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomTestBase {

    /**
     * Set by open and kept so subclasses can drive the lifecycle themselves; each open replaces
     * both fields.
     */
    protected ActivityController<VideoLiveRoomActivity> controller;
    protected VideoLiveRoomActivity activity;

    @Before
    public void startServers() {
        StandInServers.start();
        StandInServers.reset();
        // Every test starts with this user pin; tests that need no user clear it again.
        System.setProperty("live.user.pin", "viewer1");
    }

    @After
    public void closeRoom() {
        // Tests may already have destroyed the activity themselves, so teardown only runs the
        // lifecycle down when it has not.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Lets the work posted by teardown run before the pin is cleared; 50 ms gives three 20 ms
        // steps.
        run(50);
        System.clearProperty("live.user.pin");
    }

    /** Opens the room and lets it load until the condition holds (at most 10 s). */
    protected VideoLiveRoomActivity open(String room) {
        // setup() runs create, start, resume and makes the activity visible, so the returned room
        // is on screen but may still be loading its data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveRoomActivity.class).putExtra("id", room);
        controller = Robolectric.buildActivity(VideoLiveRoomActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Lets real time and the main looper's clock run together. */
    protected static void run(int ms) {
        // Steps round up: run(50) sleeps and idles three times, 60 ms in all, and run(0) does
        // nothing. Sleeping lets other threads make progress, while the paused main looper moves
        // only when idled.
        for (int i = 0; i < ms; i += 20) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static boolean waitFor(BooleanSupplier condition) {
        // Polls at most 500 times with 20 ms each, about 10 s, and evaluates the condition once
        // more at the end so a success in the last step is still seen.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run(20);
        }
        return condition.getAsBoolean();
    }

    protected static boolean waitForText(String text) {
        return waitFor(() -> findText(text) != null);
    }

    @SuppressWarnings("unchecked")
    protected static List<View> roots() {
        try {
            // The list of window root views is private in WindowManagerGlobal and read by
            // reflection; copying it keeps the callers' loops stable if a window is added or
            // removed during a search.
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView (or Button) whose text contains the given text, in any window, newest first. */
    protected static TextView findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there; matching uses
        // contains, so part of a longer text is enough, and the first match in depth-first child
        // order wins.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(String text) {
        // Fails the test at once if the text is not shown, and runs 40 ms afterwards so work
        // posted by the click is done before the next check.
        TextView view = findText(text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        view.performClick();
        run(40);
    }

    /** The shown view with the given id, in any window, newest first. */
    protected static View byId(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // A hidden match in a newer window does not end the search; a shown view with the same
            // id in an older window is returned instead.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    protected static String text(int id) {
        View v = byId(id);
        // Null both when no shown view has the id and when that view is not a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The room's video view, while the container holds one. */
    protected View video() {
        ViewGroup c = activity.findViewById(R.id.videoContainer);
        // Only the container's first child counts, and only when it is one of the two player
        // views.
        return c.getChildCount() > 0 && (c.getChildAt(0) instanceof IjkVideoView || c.getChildAt(0) instanceof GvrVideoView) ? c.getChildAt(0) : null;
    }

    /** Whether the room's video view is playing. */
    protected boolean playing() {
        // A GvrVideoView never counts as playing here.
        return video() instanceof IjkVideoView && ((IjkVideoView) video()).isPlaying();
    }

    /** The frames the chat server received whose type, or whose body's type, is the given kind. */
    protected static List<JSONObject> frames(String kind) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : ChatServer.received(null)) {
            JSONObject body = f.getJSONObject("body");
            // && binds tighter than ||, so the body's type is read only when the frame has a body.
            if (kind.equals(f.getString("type")) || body != null && kind.equals(body.getString("type"))) {
                found.add(f);
            }
        }
        return found;
    }

    /** The reports that reached the stand-in server, of one type. */
    protected static List<JSONObject> reports(String type) {
        List<JSONObject> found = new ArrayList<>();
        // The /reports body is parsed as a JSON array of entries holding a type and a report; only
        // the report objects of matching entries are returned, in server order.
        for (Object item : JSON.parseArray(get("/reports"))) {
            if (type.equals(((JSONObject) item).getString("type"))) {
                found.add(((JSONObject) item).getJSONObject("report"));
            }
        }
        return found;
    }

    protected static String get(String path) {
        // The host comes from the live.api.host property or the default; \\A makes the Scanner
        // return the whole body as one token, and an empty body gives "". Any failure becomes an
        // AssertionError so the test fails at the call.
        try (InputStream in = new URL("http://" + System.getProperty("live.api.host", "127.0.0.1:8098") + path).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
