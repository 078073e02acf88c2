package com.jd.lib.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.server.StandInServers;

/**
 * The start: does the host app's part. Starts the stand-in servers, lets Robolectric create LiveApplication,
 * opens VideoLiveRoomActivity with the room id of -Droom=..., lets it run, prints the visible texts and the
 * latest toast and writes a screenshot of all its windows to target/room-<id>.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomStart {

    @Test
    public void run() throws Exception {
        StandInServers.start();
        String room = System.getProperty("room", "");
        // -Dseconds defaults to 6, which gives 60 steps of 100 ms below.
        int seconds = Integer.getInteger("seconds", 6);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VideoLiveRoomActivity.class).putExtra("id", room);
        Robolectric.buildActivity(VideoLiveRoomActivity.class, intent).setup();
        // Each step sleeps 100 ms of real time so server and network threads can answer, then
        // advances the looper clock by the same 100 ms so callbacks and timers they post run; 6
        // seconds means 60 steps.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<View> roots = roots();
        // 720x1280 pixels is the configured w360dp-h640dp screen at xhdpi, which scales by 2.
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.BLACK);
        System.out.println("== room " + room);
        for (View root : roots) {
            // A window never laid out has width 0 and would draw nothing, so it is measured with
            // the screen size as an upper bound and laid out at the origin.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            int y = 0;
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            // A window with bottom vertical gravity is drawn at the bottom edge, e.g. a 400 px
            // tall one at y = 880; all others start at the top.
            if (lp instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) lp).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = 1280 - root.getHeight();
            }
            // Each window is drawn on its own, as a device composites them, over the black video.
            Bitmap layer = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            Canvas window = new Canvas(layer);
            window.translate(0, y);
            root.draw(window);
            // The comment list's fade takes its layer mode from its first frame; a device shows the next.
            layer.eraseColor(Color.TRANSPARENT);
            root.draw(window);
            // Layers are composited in list order, so a window added later lands on top of earlier
            // ones.
            canvas.drawBitmap(layer, 0, 0, null);
            printTexts(root);
        }
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        String file = "target/room-" + room + ".png";
        // The target folder must already exist, or FileOutputStream throws before anything is
        // written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        // mViews is private, so it is read by reflection; it holds the root view of each window
        // the app has added.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return (List<View>) views.get(WindowManagerGlobal.getInstance());
    }

    /**
     * Walks the tree depth first; isShown also checks ancestors, so a hidden subtree is skipped
     * whole, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
