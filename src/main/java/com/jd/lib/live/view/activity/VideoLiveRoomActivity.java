/*
 * Hosts a live room. loadRoom reads the room id from the intent and builds a LiveRoomSkin; the
 * skin's PlayerReadyListener later leads to PlayerSetupRunnable, which creates the
 * LivePlayerController and adds its view to videoContainer. The skin, player and floating window
 * sit in static fields that helper classes in this package read and write; onNewIntent and
 * onDestroy release them. EventBus messages drive the panels, VR stereo mode, an XView overlay,
 * and the jump-off path that moves the player view into a FloatingWindow; onResume later moves it
 * back after a delay that depends on the device model. Lifecycle, key and focus callbacks are
 * forwarded to VrHelper, which does nothing until PlayerSetupRunnable attaches it for a
 * GvrVideoView player.
 */
package com.jd.lib.live.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.help.FloatingWindow;
import com.jd.lib.mylive.help.LivePlayerController;
import com.jd.lib.mylive.help.LiveRoomSkin;
import com.jd.lib.mylive.help.PlayerHelper;
import com.jd.lib.mylive.help.PlayerReporter;
import com.jd.lib.mylive.help.SpeedReporter;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.jd.lib.mylive.view.widget.GvrVideoPlayer;
import com.jd.lib.mylive.view.widget.VideoPlayerControl;
import com.jd.vrplayer.GvrVideoView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.XView.IXView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.utils.BackForegroundWatcher;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

public class VideoLiveRoomActivity extends BaseActivity implements BackForegroundWatcher.BackForegroundListener {

    /**
     * Set by loadRoom and cleared by onNewIntent and onDestroy; every use checks for null because
     * events can arrive before a room loads or after release.
     */
    static LiveRoomSkin skinEngine;

    /**
     * Null until the skin calls back and PlayerSetupRunnable creates the player, so every use
     * checks for null.
     */
    static LivePlayerController playEngine;

    /**
     * Created on the first jump-off and reused after the video is put back, where it is only
     * hidden or dismissed; closeLiveWindow and onDestroy clear it.
     */
    static FloatingWindow floatView;

    /**
     * onNewIntent sets this to null after reporting, and loadRoom fetches the instance again.
     */
    private PlayerReporter pvTracker;

    /**
     * Holds the video view at index 0 and the player controls above it.
     */
    RelativeLayout videoContainer;

    /**
     * Read from the "id" extra; FloatClickListener passes it back when the floating window is
     * tapped.
     */
    String roomId;

    /**
     * loadRoom sets this to 0 for each room; a value of 2 would add "Sec" to the page-view name.
     */
    int position;

    /**
     * True from onCreate until the first onStop; onStart then resumes the skin only on later
     * restarts.
     */
    private boolean isActive;

    /**
     * Cancelled and cleared in onDestroy.
     */
    private CountDown countDown;

    private View xviewContainer;

    /**
     * The current XView overlay; it receives onResume and onStop from the activity.
     */
    private IXView xView;

    /**
     * Looked up on the first EVENTTYPE_SHOW_XVIEW; XViewCallback hides it when the XView closes.
     */
    RelativeLayout xviewLayout;

    /**
     * The helper for VR logic and lifecycle
     */
    VrHelper vrHelper;

    /**
     * Created during construction, so it posts to the main thread; onDestroy removes everything
     * still queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Set when the player view moves into the floating window. onResume clears it and schedules
     * the move back, and hideFloatView dismisses the window only while it is set.
     */
    private boolean pendingVideoReattach;

    /**
     * Set on jump-off so the next onStop does not pause a non-VR player that keeps playing in the
     * floating window; onStop clears it again.
     */
    private boolean isJumpOff = false;

    /**
     * Adds the video view at the bottom of the container unless the skin handled an SDK error.
     */
    static void addVideoView(VideoLiveRoomActivity activity, View view) {
        // handleSdkError is called only when a skin exists; if it returns true, the view is not
        // added.
        if (null == skinEngine || !skinEngine.handleSdkError()) {
            // The video fills the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is added only when it has no parent, for example once the floating window
            // has let it go; adding a view that already has a parent throws IllegalStateException.
            if (null != activity.videoContainer && view.getParent() == null) {
                if (Log.D) {
                    Log.d("MMM", "====> container.addView(view, 0, params)");
                }
                activity.videoContainer.addView(view, 0, params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Log.D) {
            Log.d("MMM", "VideoLiveRoomActivity onCreate");
        }
        // The window format and the keep-screen-on flag are set before super.onCreate and
        // setContentView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_live_room);

        vrHelper = new VrHelper();

        pvTracker = PlayerReporter.getInstance();

        // The enter time is recorded in microseconds; onDestroy and onNewIntent pair it with an
        // end time when reporting.
        pvTracker.setEnterTime(ExceptionReporter.getCurrentMicrosecond());

        videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);

        isActive = true;

        Intent intent = getIntent();

        // Registration comes before the PlayerHelper check, so the finish() path still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        BackForegroundWatcher.getInstance().registerListener(this);

        // Without a PlayerHelper, the room shows a load-failure toast and closes before any skin
        // or player exists.
        if (null == PlayerHelper.getDefault()) {
            if (Log.D) {
                Log.d("MMM", "null == mPlayerHelp");
            }
            ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
            finish();
            return;
        }

        loadRoom(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Log.D) {
            Log.d("MMM", "onNewIntent");
        }
        // Intents from the floating window return to the room already loaded, so the player and
        // skin are kept as they are.
        if (intent != null && intent.getBooleanExtra("isFromFloatView", false)) {
            return;
        }
        // A different room: report the old room's stats and SDK load before releasing its player
        // and skin.
        if (pvTracker != null) {
            // An end time is set only if none has been recorded yet.
            if (TextUtils.isEmpty(pvTracker.getEndTime())) {
                pvTracker.setEndTime(ExceptionReporter.getCurrentMicrosecond());
            }
            pvTracker.reportPlayStats();
            pvTracker.reportSdkLoad();
            // The new room's times start from this intent.
            pvTracker.reset();
            pvTracker.setEnterTime(ExceptionReporter.getCurrentMicrosecond());
            pvTracker = null;
        }
        if (playEngine != null) {
            playEngine.release();
            playEngine = null;
        }
        if (skinEngine != null) {
            skinEngine.release();
            skinEngine = null;
        }

        // Clears the old video and controls views before the new skin builds on the container.
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }

        loadRoom(intent);
    }

    /**
     * Either builds the skin for the intent's room or shows a toast and finishes. For example, an
     * intent without an "id" extra gives a null roomId, TextUtils.isEmpty returns true, and the
     * activity closes.
     */
    private void loadRoom(Intent intent) {
        if (null == intent) {
            if (Log.D) {
                Log.d("MMM", "null == intent");
            }
            ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
            finish();
        } else {
            roomId = intent.getStringExtra("id");
            position = 0;
            if (null == videoContainer || TextUtils.isEmpty(roomId)) {
                if (Log.D) {
                    Log.d("MMM", "null == container || TextUtils.isEmpty(id)");
                }
                ToastUtils.shortToast(this, "内容获取失败，请稍后再试");
                finish();
            } else {
                if (Log.D) {
                    Log.d("MMM", "new SkinManager()");
                }
                // The player is not created here; it is built later, when the skin passes its
                // Bundle to PlayerReadyListener.
                skinEngine = new LiveRoomSkin(this, roomId, position, videoContainer, new PlayerReadyListener(this));

                if (pvTracker == null) {
                    pvTracker = PlayerReporter.getInstance();
                }

                pvTracker.setRoomNumber(roomId);

                SpeedReporter.getInstance().setRoomNumber(roomId);

                // Base page-view reporting is turned off, and the page view is sent just below
                // with the room id.
                setUseBasePV(false);

                //PV上报接口：上报此页面被访问
                JDMtaUtils.sendPagePv(this, this, roomId, (position == 2 ? "Sec" : "") + "Live_Room", "");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * EventBus calls this on the main thread for each posted MessageEvent; types not listed in the
     * switch are ignored.
     */
    public void onEventMainThread(MessageEvent message) {
        switch (message.getType()) {
            case "EVENTTYPE_GO_TO_ITEM_LIST": // 进入商品列表
                if (skinEngine != null) {
                    skinEngine.showFirstPanel();
                }
                break;
            case "EVENTTYPE_GO_TO_ANCHOR": // 进入主播详情
                if (skinEngine != null) {
                    skinEngine.showSecondPanel();
                }
                break;
            case "EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART":
                if (skinEngine != null) {
                    skinEngine.refreshSkinView();
                }
                break;
            case "EVENTTYPE_ANCHOR_RESUME_LIVE":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_ANCHOR_RESUME_LIVE");
                }
                if (playEngine != null) {
                    if (null != playEngine.getView()) {
                        playEngine.resumeLive();
                    }
                }
                if (skinEngine != null) {
                    skinEngine.dismissDialog();
                }
                break;
            case "EVENTTYPE_STOP_VIDEO":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_STOP_VIDEO");
                }
                closeLiveWindow();
                break;
            // Moves the video out of the room into the floating window. Rooms with the VR flag
            // set are not detached.
            case "eventType_jump_off":
                // Before a room has loaded, there is nothing to move out.
                if (skinEngine == null) {
                    return;
                }
                // VR rooms only pause the player and never move it into the floating window.
                if (skinEngine != null && skinEngine.isVr()) {
                    if (playEngine != null) {
                        playEngine.pause();
                    }
                    return;
                }
                isJumpOff = true;
                if (playEngine != null) {
                    // Marks that the view now lives outside the container, so onResume moves it
                    // back and hideFloatView may dismiss the window.
                    pendingVideoReattach = true;
                    if (playEngine != null) {
                        videoContainer.removeView(playEngine.getView());
                    }
                    if (floatView == null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // Orientation starts from the skin and is then overridden by the player's
                        // shape: 1280x720 gives 1, 720x1280 gives 0, and equal sides keep the
                        // skin's value.
                        int orientation = skinEngine == null ? 0 : skinEngine.getOrientation();
                        if (playEngine != null) {
                            int playerWidth = playEngine.getWidth();
                            int playerHeight = playEngine.getHeight();
                            if (playerWidth > playerHeight) {
                                orientation = 1;
                            } else if (playerWidth < playerHeight) {
                                orientation = 0;
                            }
                        }
                        // Built once with the application context so it can outlive this activity;
                        // tapping it reopens this room through FloatClickListener.
                        floatView = new FloatingWindow(getApplicationContext(), new FloatClickListener(this), metrics, orientation);
                    }
                    if (null == skinEngine) {
                        if (Log.D) {
                            Log.d("MMM", "showFloatView : null == mSkinEngin and LiveConstant.LIVE_SCREEN_ORIENTATION_PORTRAIT");
                        }
                    } else if (Log.D) {
                        Log.d("MMM", "showFloatView : mSkinEngin.getScreenOrientation() => " + skinEngine.getOrientation());
                    }
                    // After showing, FloatMetricsRunnable lays the window out again 500 ms later
                    // with the current display metrics.
                    floatView.show(playEngine.getView());
                    post(new FloatMetricsRunnable(this), 500);
                }
                break;
            case "EVENTTYPE_SWITCH_TO_VR_NORMAL":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_SWITCH_TO_VR_NORMAL");
                }
                setVrMode(false);
                break;
            case "EVENTTYPE_SWITCH_TO_VR_GLASS":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_SWITCH_TO_VR_GLASS");
                }
                setVrMode(true);
                break;
            case "EVENTTYPE_SHOW_XVIEW":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_SHOW_XVIEW");
                }
                // An empty URL shows nothing. The layout is looked up only once and given
                // TouchBlockListener so touches on it stay in the overlay.
                if (!TextUtils.isEmpty(message.getMessage())) {
                    String url = message.getMessage();
                    if (null == xviewLayout) {
                        xviewLayout = (RelativeLayout) findViewById(R.id.leplayer_xview_layout);
                        xviewLayout.setOnTouchListener(new TouchBlockListener(this));
                        xviewContainer = xviewLayout.findViewById(R.id.leplayer_xview);
                    }

                    xviewLayout.setVisibility(View.VISIBLE);
                    XViewEntity xViewEntity = new XViewEntity();

                    xViewEntity.url = url;

                    if (Log.D) {
                        Log.d("MMM", "xview url:" + xViewEntity.url);
                    }
                    // Each show event creates a new XView and replaces the reference to the
                    // previous one.
                    xView = XViewHelper.createXView(this, (ViewGroup) xviewContainer, VideoLiveRoomActivity.class.getSimpleName(), xViewEntity, new XViewCallback(this));
                    if (xView != null) {
                        xView.autoShowXView();
                    }
                }
                break;
            case "EVENTTYPE_VIEWER_BUY_PRODUCT":
                if (Log.D) {
                    Log.d("MMM", "====> LiveEvent.EVENTTYPE_VIEWER_BUY_PRODUCT");
                }
                if (skinEngine != null) {
                    skinEngine.hideSkin();
                }
                break;

        }
    }

    /**
     * 设置VR模式
     */
    private static void setVrMode(boolean enabled) {
        // Stereo mode is applied only when the player control is a GvrVideoPlayer; a missing
        // player or any other control is left unchanged.
        if (null != playEngine) {
            VideoPlayerControl playerControl = playEngine.getPlayerControl();
            if (playerControl != null) {
                if (playerControl instanceof GvrVideoPlayer) {
                    ((GvrVideoPlayer) playerControl).setStereoMode(enabled);
                }
            }
        }
    }

    /**
     * The window is dismissed only while the player view is still out of the container waiting to
     * come back.
     */
    private void hideFloatView() {
        if (null != floatView) {
            if (pendingVideoReattach) {
                floatView.dismiss();
            }
        }
    }

    /**
     * Stops the skin, pauses the player, and dismisses and drops the floating window, so the next
     * jump-off builds a new window.
     */
    public static void closeLiveWindow() {
        if (Log.D) {
            Log.d("MMM", "closeLiveWindow");
        }
        if (null != skinEngine) {
            skinEngine.onStop();
        }
        if (null != playEngine) {
            playEngine.pause();
        }
        if (null != floatView) {
            floatView.dismiss();
            floatView = null;
        }
    }

    @Override
    public void onBackToForeground() {
        if (Log.D) {
            Log.d("MMM", "onBackToForeground");
        }
    }

    @Override
    public void onForeToBackground() {
        if (Log.D) {
            Log.d("MMM", "onForeToBackground");
        }
        // When the app goes to the background, playback stops and the floating window holding the
        // video is dismissed.
        if (null != playEngine) {
            playEngine.pause();
        }
        hideFloatView();
        if (null != skinEngine) {
            skinEngine.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Log.D) {
            Log.d("MMM", "onResume :  time ->" + System.currentTimeMillis());
        }
        vrHelper.resume();
        // The player resumes only when no floating window is showing and the skin is not returning
        // from its share view; in that case the share flag is cleared and playback stays paused.
        if (null == floatView || !floatView.isShown()) {
            if (null != skinEngine && skinEngine.isShareShown()) {
                if (Log.D) {
                    Log.d("MMM", "No onResume : shareView");
                }
                skinEngine.resetShareShown();
            } else {
                if (Log.D) {
                    Log.d("MMM", "mPlayEngin.onResume() will be executed");
                }
                if (playEngine != null) {
                    if (Log.D) {
                        Log.d("MMM", "mPlayEngin.onResume()");
                    }
                    playEngine.resume();
                }
            }
        } else {
            if (Log.D) {
                Log.d("MMM", "No onResume : floatView");
            }
        }
        // Moves the video back after a jump-off: the floating window is hidden, then
        // ReattachVideoRunnable runs after 1000 ms on the three listed models and after 100 ms on
        // all others, and the page view is sent 150 ms after this call.
        if (pendingVideoReattach) {
            if (Log.D) {
                Log.d("MMM", "===> isRemove");
            }
            pendingVideoReattach = false;
            if (null != floatView) {
                floatView.hide();
            }
            String model = Build.MODEL;
            if (Log.D) {
                Log.d("MMM", "===> model : " + model);
            }
            int delayMillis;
            if ("M355".equals(model) || "GT-I9200".equals(model) || "X9007".equals(model)) {
                if (Log.D) {
                    Log.d("MMM", "===> addVideoView delay 1000");
                }
                delayMillis = 1000;
            } else {
                delayMillis = 100;
            }
            if (null != handler) {
                handler.postDelayed(new ReattachVideoRunnable(this), delayMillis);
            }
            post(new PagePvRunnable(this), 150);
        }
        //xview
        if (xView != null) {
            xView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (Log.D) {
            Log.d("MMM", "onPause");
        }
        super.onPause();
        vrHelper.pause();
    }

    @Override
    protected void onStart() {
        if (Log.D) {
            Log.d("MMM", "onStart");
        }

        // On the first start isActive is still true, so the skin is resumed only when returning
        // from a stop.
        if (!isActive) {
            if (null != skinEngine) {
                if (Log.D) {
                    Log.d("MMM", "mSkinEngin---》onResume");
                }
                skinEngine.onResume();
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (Log.D) {
            Log.d("MMM", "onStop");
        }
        isActive = false;
        if (null != skinEngine) {
            skinEngine.resetShareShown();
            skinEngine.onPause();
        }
        if (xView != null) {
            xView.onStop();
        }

        // GvrVideoView players are always paused. Other players are paused unless a jump-off just
        // happened, which lets the floating window keep playing; the jump-off flag is used up
        // here.
        if (null != playEngine && playEngine.getView() != null) {
            if (playEngine.getView() instanceof GvrVideoView) {
                playEngine.pause();
            } else if (!isJumpOff) {
                playEngine.pause();
            }
            isJumpOff = false;
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        if (Log.D) {
            Log.d("MMM", "onDestroy");
        }

        vrHelper.release();

        // Same reporting as in onNewIntent, except that no new enter time is started.
        if (pvTracker != null) {
            if (TextUtils.isEmpty(pvTracker.getEndTime())) {
                pvTracker.setEndTime(ExceptionReporter.getCurrentMicrosecond());
            }
            pvTracker.reportPlayStats();
            pvTracker.reportSdkLoad();
            pvTracker.reset();
            pvTracker = null;
        }

        if (playEngine != null) {
            playEngine.release();
            playEngine = null;
        }
        if (skinEngine != null) {
            skinEngine.release();
            skinEngine = null;
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        EventBus.getDefault().unregister(this);
        BackForegroundWatcher.getInstance().unRegisterListener(this);

        // Dismisses the window only if the video is still out of the container, then drops the
        // static reference in either case.
        hideFloatView();
        floatView = null;

        if (null != handler) {
            // Drops a ReattachVideoRunnable still queued on handler, so it cannot run against this
            // finished activity.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // VrHelper takes volume keys only while the platform VR mode is on; all other keys go to
        // the default handling.
        return vrHelper.handleKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return vrHelper.handleKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Lets the fullscreen mode react to focus changes once VrHelper is attached.
        vrHelper.notifyWindowFocus(hasFocus);
    }
}
