/*
 * Builds and drives the overlay on top of a player. The constructor inflates the title and status
 * layouts into the given root layout, adds a hidden LiveSkinView and wires the buttons; it then
 * either posts a login error tip or requests personal info. onPlayerEvent turns player status
 * codes into a single reusable reload dialog, and feeds buffering and first-frame timestamps into
 * the shared PlayerReporter. Most view changes are posted as task objects on uiHandler, so release
 * can drop any still pending. The host forwards onResume, onPause and onStop, which rebuild or
 * drop the chat helper through chatStatus, and calls release to cancel timers; static helpers take
 * the skin as an argument to request room detail, start playback, show one-time VR tips and open
 * sharing.
 */
package com.jd.lib.mylive.help;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.PersonalInfoManager;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

/**
 * Lives用户界面总控制器(自带播放器模式)
 */
public final class LiveRoomSkin {

    /**
     * 来源ID
     */
    String sourceId;
    /**
     * 主播ID
     */
    String authorId;
    /**
     * 直播间群组ID
     */
    String groupId;
    /**
     * 主播pin
     */
    String anchorPin;
    /**
     * 埋点串，用于统计
     */
    String roomTag;
    /**
     * 播放模式
     */
    int playMode;
    /**
     * 应用场景的类型，10000表示视频，10003表示无图模式的直播
     */
    int roomType = 10003;
    /**
     * 是否为VR视频
     */
    boolean isVr;
    /**
     * 用户昵称，聊天时使用
     */
    String nickname;
    /**
     * 底部分享先show ，后hide ，就不需要再show了
     *
     */
    boolean shareShown = false;

    /**
     * 1为普通模式，2为glass模式
     */
    int vrType = 1;
    int liveStatus;
    // 为1时在onResume中初始化聊天
    int chatStatus;
    int skuNum;
    // 布局外部包容器
    RelativeLayout rootLayout;
    // 标题布局
    private View titleView;
    /**
     * Added as GONE by the constructor and nulled by release; showFirstPanel and showSecondPanel
     * pass it as the popup anchor.
     */
    LiveSkinView skinView;// 皮肤自绘层
    // 状态提示相关布局
    RelativeLayout statusLayout;// "loadingText"和"failText"的"root容器"
    LinearLayout messageLayout;// 提示文字和刷新按钮的"容器"
    View statusMask;// 显示提示文字时的背景
    LinearLayout loadingLayout;// 转圈的"容器"
    private SimpleDraweeView statusCloseBtn;// 终止播放的按钮
    TextView statusText;// 转圈/异常提示的文字
    Button statusButton;// 刷新的按钮
    // 标题
    RelativeLayout titleLayout; // "标题"的"root容器"
    LinearLayout vodAnchorLayout; // 小视频主播border
    SimpleDraweeView anchorImg; // 右侧:直播的主播img
    TextView anchorName; // 右侧:直播的主播name
    TextView anchorLocation; // 右侧:直播的主播location
    private SimpleDraweeView closeBtn; // 关闭的按钮
    private SimpleDraweeView shareBtn; // 分享的按钮
    TextView vodText; // 右侧:小视频的主播name
    SimpleDraweeView liveImg; // 左侧:直播/小视频的img
    TextView roomNameText; // 左侧:直播/小视频的room名字
    // VR按钮
    SimpleDraweeView vrGlassBtn; // VR->Glass按钮
    SimpleDraweeView vrNormalBtn; // VR->Normal按钮(默认)

    /**
     * showPlayerUi, hideErrorLayout and showErrorTip cancel it but leave the field set, so only
     * release nulls it.
     */
    CountDown timeoutTimer;// 开始播放后的超时计时器
    /**
     * Built lazily by updateVrLayout and reused. onPause dismisses it while it is showing in a VR
     * room, and release only drops the reference.
     */
    PopupWindow vrTipPopup;// VR提示
    View vrTipView;// VR提示的界面
    View vrNormalTipLayout;// 3D提示
    View vrGlassTipLayout;// VR提示
    TextView vrGlassTipBtn;// VR提示知道了的按钮
    TextView vrGlassBuyBtn;// VR提示购买盒子的按钮
    // 分享信息
    String liveTitle;
    String sourceUrl;
    // 直播间人气用到的background
    View bottomMask;
    String liveLocation;
    String liveName;
    String buyVrJson;
    String liveSlogan;
    int orientation;
    BaseActivity activity;
    // 聊天室信道
    LiveMessageHelper chat;
    BundleCallback listener;
    // 直播间电商弹框
    com.jd.lib.mylive.view.widget.ShopPopupWindow bottomPanel;// 底部弹框
    // 播放页弹框
    private com.jd.lib.mylive.view.widget.AuthorPopupWindow sidePanel;// 侧边弹框
    // 播放统计/状态service
    PlayerReporter statsTracker;
    // 播放倒计时
    CountDown loadingTimer;
    // 分享
    ShareEntity shareEntity;
    // 网络异常
    private boolean sdkError = false;
    /**
     * Set in the field initializer, so it exists even when the constructor returns early. Messages
     * with what=1 are queued 5000 ms ahead by resetHideTimer and removed by onPause.
     */
    Handler uiHandler = new PlayerHandler(this);
    /**
     * Built once by showDialog and reused, so later errors only change its text and button label.
     */
    Dialog errorDialog; // 断线重连提示框
    private TextView dialogText; // 断线重连提示框文字
    private Button dialogButton; // 断线重连提示框按钮

    // 构造函数
    public LiveRoomSkin(BaseActivity activity , String roomId, int playMode,
                        RelativeLayout rootLayout, BundleCallback listener) {
        // Without a root layout or room id nothing is built and every view field stays null;
        // uiHandler still exists because it is set in its field initializer. The roomId argument
        // is stored as groupId, and the authorId field is not set here.
        if (rootLayout == null || TextUtils.isEmpty(roomId)) {
            if (Log.D) {
                Log.e("MMM", "SkinManager params error!!!");
            }
            return;
        }
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.groupId = roomId;
        this.playMode = playMode;
        this.listener = listener;

        statsTracker = PlayerReporter.getInstance();

        // 标题部分
        titleView = ImageUtil.inflate(activity, R.layout.activity_video_live_room_skin_title, null);
        android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title layout fills the root and is added before skinView, so in this RelativeLayout
        // skinView is drawn above it.
        this.rootLayout.addView(titleView, titleParams);

        // 皮肤自绘层
        skinView = new LiveSkinView(activity, new SdkForwarder(this));
        android.widget.RelativeLayout.LayoutParams skinParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        skinView.setVisibility(View.GONE);
        this.rootLayout.addView(skinView, skinParams);

        // 转圈提示
        statusLayout = (RelativeLayout) titleView.findViewById(R.id.leplayer_room_status_layout);
        messageLayout = (LinearLayout) statusLayout.findViewById(R.id.leplayer_room_status_layout1);
        statusMask = statusLayout.findViewById(R.id.leplayer_room_status_layout_mask);
        // 刷新提示
        loadingLayout = (LinearLayout) statusLayout.findViewById(R.id.leplayer_room_status_layout2);
        statusCloseBtn = (SimpleDraweeView) statusLayout.findViewById(R.id.leplayer_close_btn2);
        statusText = (TextView) statusLayout.findViewById(R.id.leplayer_room_status_txt);
        statusButton = (Button) statusLayout.findViewById(R.id.leplayer_room_status_btn);
        // 退出播放
        this.statusCloseBtn.setOnClickListener(new ExitClickListener(this));

        // 初始化标题部分
        titleLayout = (RelativeLayout) titleView.findViewById(R.id.leplayer_title_layout);
        vodAnchorLayout = (LinearLayout) titleView.findViewById(R.id.leplayer_anchor_layout_for_vod);
        anchorImg = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_title_anchor_img);
        anchorName = (TextView) titleView.findViewById(R.id.leplayer_title_anchor_name);
        anchorLocation = (TextView) titleView.findViewById(R.id.leplayer_title_anchor_location);
        closeBtn = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_close_btn);
        shareBtn = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_share_btn);
        vodText = (TextView) titleView.findViewById(R.id.leplayer_title_vod_txt);
        liveImg = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_title_live_img);
        roomNameText = (TextView) titleView.findViewById(R.id.leplayer_title_room_name);
        vrGlassBtn = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_vr_glass_btn);
        vrNormalBtn = (SimpleDraweeView) titleView.findViewById(R.id.leplayer_vr_normal_btn);

        // 添加点击事件
        this.closeBtn.setOnClickListener(new QuitClickListener(this));
        this.shareBtn.setOnClickListener(new ShareClickListener(this));

        // VR按钮
        vrGlassBtn.setOnClickListener(new VrModeClickListener(this));
        // The two VR buttons are mutually exclusive on screen; switchToVrNormal shows the glass
        // button and hides the normal one.
        vrNormalBtn.setOnClickListener(new ExitVrClickListener(this));
        // An empty user pin only posts the error tip and never requests personal info. Otherwise
        // the request runs on the activity's async pool, and hideErrorLayout posts ShowLoadingTask
        // and cancels timeoutTimer.
        if (TextUtils.isEmpty(LoginUserBase.getUserPin())) {
            if (Log.D) {
                Log.e("MMM", "Login params error!!!");
            }
            showErrorTip("登录态错误", "返回上一页");
        } else {
            PersonalInfoManager.requestPersonalInfo(activity.getHttpGroupaAsynPool(), new UserInfoLoadListener(this));
            hideErrorLayout();
        }
    }

    /**
     * 实现播放器回调
     *
     * @param event 播放器事件
     * @param param 状态码
     */
    public final void onPlayerEvent(int event, int param) {
        // Status codes in param are checked before the event switch, so one call can act twice.
        // For example, event 205 with param 600004 first opens the dialog and reports 600004. The
        // switch then takes its fallback branch, reports 205, sets sdkError, and sets 205 again.
        if (param == 600004) {
            if (Log.D) {
                Log.e("MMM", "====> error StatusCode.MEDIADATA_NETWORK_ERROR");
            }
            showDialog("主播正在路上，刷新看看", "重新加载", param);
        } else if (param == 600005) {
            if (Log.D) {
                Log.e("MMM", "====> error StatusCode.MEDIADATA_INTERNAL_ERROR");
            }
            showDialog("主播正在路上，刷新看看", "重新加载", param);
        } else if (param == 600003) {
            if (Log.D) {
                Log.e("MMM", "====> error StatusCode.MEDIADATA_SERVER_ERROR");
            }
            showDialog("主播正在路上，刷新看看", "重新加载", param);
        } else if (param == 500004) {

            if (Log.D) {
                Log.d("MMM", "====> StatusCode.PLAY_INFO_BUFFERING_START");
            }
            // Stores the start of a stall; the matching end code below records it.
            if (statsTracker != null) {
                statsTracker.setStuckStart(ExceptionReporter.getCurrentMicrosecond());
            }
        } else if (param == 500005) {

            if (Log.D) {
                Log.d("MMM", "====> StatusCode.PLAY_INFO_BUFFERING_END");
            }
            // recordStuck runs only on the end code, after both timestamps have been set.
            if (statsTracker != null) {
                statsTracker.setStuckEnd(ExceptionReporter.getCurrentMicrosecond());
                statsTracker.recordStuck();
            }
        } else if (param == 500006) {

            // This code posts the player UI task and cancels timeoutTimer.
            showPlayerUi();
        }

        // 处理event
        switch (event) {
            // Clears sdkError, so a later handleSdkError returns false until another fallback
            // failure.
            case 200:
                hideErrorLayout();
                sdkError = false;
                break;

            // 播放失败
            case 205:
                // All three branches show the same dialog with the event as the error code. Only
                // the fallback sets sdkError, which handleSdkError reads.
                if (param == 500008) {
                    if (Log.D) {
                        Log.e("MMM", "====> error PlayerEvent.PLAY_ERROR::StatusCode.PLAY_ERROR_NONETWORK");
                    }
                    showDialog("主播正在路上，刷新看看", "重新加载", event);
                } else if (param == 500001) {
                    if (Log.D) {
                        Log.e("MMM", "====> error PlayerEvent.PLAY_ERROR::StatusCode.PLAY_ERROR_PREPARE");
                    }
                    showDialog("主播正在路上，刷新看看", "重新加载", event);
                } else {
                    if (Log.D) {
                        Log.e("MMM", "====> error PlayerEvent.PLAY_ERROR::else");
                    }
                    showDialog("主播正在路上，刷新看看", "重新加载", event);
                    sdkError = true;    // 直播播放失败
                }
                if (statsTracker != null) {
                    statsTracker.setErrorCode(205);
                }
                break;

            // 首帧显示
            case 208:
                // Each first-frame event overwrites the start time with the current microsecond
                // count.
                if (statsTracker != null) {
                    statsTracker.setStartTime(ExceptionReporter.getCurrentMicrosecond());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换到VR普通模式
     */
    final void switchToVrNormal() {
        // vrType 1 is also the value updateVrLayout uses to choose the normal tip and its one-time
        // preference key.
        vrType = 1;
        // 更新状态
        EventBus.getDefault().post(new MessageEvent("EVENTTYPE_SWITCH_TO_VR_NORMAL"));
        // 更新vr模式图标的显示
        titleLayout.setVisibility(View.VISIBLE);
        vrGlassBtn.setVisibility(View.VISIBLE);
        vrNormalBtn.setVisibility(View.GONE);
        // 更新状态层的显示
        if (roomType == 10003)
            skinView.setVisibility(View.VISIBLE);
        // The 10003 branch above uses skinView without a null check, so this must not run after
        // release for such rooms. A 10000 room shows the vod anchor layout instead, if that layout
        // exists.
        if (roomType == 10000 && vodAnchorLayout != null) {
            if (Log.D) {
                Log.e("MMM", "mAnchorLayoutForVod.setVisibility(View.VISIBLE); 222");
            }
            vodAnchorLayout.setVisibility(View.VISIBLE);
        }
    }

    // 初始化直播聊天
    final void initLiveChat(String groupId) {
        if (Log.D) {
            Log.d("MMM", "initLiveChat : groupId " + groupId);
        }
        // Only one chat instance is kept. onStop and release null it, so the next onResume with
        // chatStatus 1 builds a new one using the nickname current at that moment.
        if (chat != null) {
            if (Log.D) {
                Log.d("MMM", "ERROR mLiveChat init");
            }
        } else {
            chat = new LiveMessageHelper(groupId, nickname);
            chat.setMessageListener(new LiveSdkBridge(this));
            chatStatus = 1;
        }
    }

    // 底部弹框
    public final void showFirstPanel() {
        // playMode 0 and 2 map to popup types 2 and 3. Any other mode shows nothing and leaves
        // bottomPanel as it is. The returned popup is stored and passed back in on the next call.
        if (playMode == 0) {
            bottomPanel = DialogHelper.showPopupWithTitle(skinView, bottomPanel, 2, this.groupId,
                    this.anchorPin, this.sourceId, roomTag, orientation);
        } else if (2 == playMode) {
            bottomPanel = DialogHelper.showPopupWithTitle(skinView, bottomPanel, 3, this.groupId,
                    this.anchorPin, this.sourceId, roomTag, orientation);
        }
    }

    // 侧边弹框
    public final void showSecondPanel() {
        // playMode 0 and 2 map to popup types 0 and 1. authorId is passed as is, and the
        // constructor does not set it.
        if (playMode == 0) {
            sidePanel = DialogHelper.showPopup(skinView, sidePanel, 0, this.groupId, authorId, roomTag);
        } else if (2 == playMode) {
            sidePanel = DialogHelper.showPopup(skinView, sidePanel, 1, this.groupId, authorId, roomTag);
        }
    }

    // 导购商品加车成功
    public final void refreshSkinView() {
        if (skinView != null) {
            skinView.showAddedToCart();
        }
    }

    /**
     * 停止播放器功能，释放资源
     */
    public final void release() {
        // Each resource is released and then nulled, so a second call finds nothing left to
        // release. uiHandler itself stays set, so posts made after release still queue.
        if (chat != null) {
            chat.destroy();
            chat = null;
        }
        if (skinView != null) {
            skinView.release();
            skinView = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        if (vrTipPopup != null) {
            vrTipPopup = null;
        }
        if (uiHandler != null) {
            // A null token removes every pending task and message, including posted UI tasks and
            // the delayed what=1 message.
            uiHandler.removeCallbacksAndMessages(null);
        }
        bottomPanel = null;
    }

    /**
     * Posts the change to run on uiHandler's thread and cancels timeoutTimer without clearing the
     * field; hideErrorLayout and showErrorTip follow the same pattern with their own tasks.
     */
    final void showPlayerUi() {
        if (uiHandler != null) {
            uiHandler.post(new ShowPlayerUiTask(this));
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    final void hideErrorLayout() {
        if (uiHandler != null) {
            uiHandler.post(new ShowLoadingTask(this));
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    // 刷新操作提示
    public final void showErrorTip(String message, String leftString) {
        if (Log.D) {
            Log.e("MMM", "showErrorTipView");
        }

        if (uiHandler != null) {
            uiHandler.post(new ShowMessageTask(this, message, leftString));
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    // 弹框的dismiss方法
    public final void dismissDialog() {
        // Dismisses only when the activity is still alive and a built dialog is actually showing;
        // otherwise it does nothing.
        if (activity != null && !activity.isFinishing() && errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    // 显示断线重连提示框，只创建一次
    public final void showDialog(String llcontentText, String btnText, int errorCode) {
        // Negative codes skip reporting but still show the dialog. Every call from onPlayerEvent
        // passes a positive code.
        if (statsTracker != null && errorCode >= 0) {
            statsTracker.setErrorCode(errorCode);
            statsTracker.reportPlayError();
        }
        // dialogText and dialogButton are assigned in the same block as errorDialog, so they are
        // non-null whenever the dialog exists.
        if (errorDialog == null) {
            errorDialog = new Dialog(activity, R.style.GameChargeSelectDialog);
            View dialogContentView = LayoutInflater.from(activity)
                    .inflate(R.layout.activity_video_live_room_skin_dialog, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DPIUtil.dip2px(215), DPIUtil.dip2px(100));
            errorDialog.setContentView(dialogContentView, params);
            dialogText = (TextView) dialogContentView.findViewById(R.id.leplayer_resume_dialog_txt);
            dialogButton = (Button) dialogContentView.findViewById(R.id.leplayer_resume_dialog_btn);
            dialogButton.setOnClickListener(new ResumeLiveClickListener(this));
            // 断线重连提示框的状态设置
            errorDialog.setCanceledOnTouchOutside(false); // 点其他区域，不被取消
        }
        // Text is set on every call, so a dialog already on screen shows the newest message
        // without being shown a second time.
        dialogText.setText(llcontentText);
        dialogButton.setText(btnText);

        // Shows only when it is not already visible and the activity is not finishing.
        if (activity != null && !activity.isFinishing() && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    // 生命周期调用
    public final void onResume() {
        if (Log.D) {
            Log.d("MMM", "SkinEngin onResume");
        }

        if (chatStatus == 1) {
            // 聊天
            initLiveChat(groupId);
        }

        // 更新不同状态下的界面
        if (isVr) {
            // Returning to a VR room always leaves glass mode (2) for normal mode.
            if (vrType == 2) {
                // 当前VR模式：切换到普通模式
                switchToVrNormal();
            }
        }
    }

    // 生命周期调用
    public final void onStop() {
        // Only leaves the room; the helper is destroyed only in release. Nulling it lets onResume
        // build a fresh one.
        if (chat != null) {
            if (Log.D) {
                Log.d("MMM", "SkinEngin onStop() -> mLiveChat.leaveRoom()");
            }
            chat.leaveRoom();
            chat = null;
        }
    }

    // 生命周期调用
    public final void onPause() {
        // In VR rooms this hides the bottom mask and dismisses any open tip popup.
        if (isVr && bottomMask != null) {
            bottomMask.setVisibility(View.GONE);
        }

        if (isVr && activity != null && !activity.isFinishing()) {
            if (vrTipPopup != null && vrTipPopup.isShowing())
                vrTipPopup.dismiss();
        }

        // Drops a pending what=1 message from resetHideTimer so it cannot fire while the activity
        // is paused.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
        }
    }

    public final int getOrientation() {
        return orientation;
    }

    /**
     * 1 is handled as landscape, and every other value as portrait. Both branches use activity
     * without a null check, so the constructor must not have returned early.
     */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
        if (skinView != null) {
            skinView.setLayoutMode(orientation);
        }

        if (orientation == 1) {
            if (uiHandler != null && statusLayout != null) {
                // 转横屏和动画都在UI线程进行
                uiHandler.post(new LandscapeBackgroundTask(this));
            }
            // Requests the orientation only when it differs, so repeated calls with the same value
            // do not ask the activity again.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (Log.D) {
                    Log.d("MMM", "setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)");
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            return;

        } else {
            if (uiHandler != null && statusLayout != null) {
                // 转竖屏和动画都在UI线程进行
                uiHandler.post(new PortraitBackgroundTask(this));
            }

            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (Log.D) {
                    Log.d("MMM", "setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)");
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return;
        }
    }

    // 查看是否已经显示底部分享弹框
    public final boolean isShareShown() {
        return shareShown;
    }

    // 重置是否显示底部分享弹框
    public final void resetShareShown() {
        // Clears the flag that shareSkin sets, so isShareShown reports false until the next share
        // panel opens.
        shareShown = false;
    }

    // 重置定时器
    final void resetHideTimer() {
        // Removing before sending keeps at most one what=1 message queued. Calls at 0 ms and 3000
        // ms therefore leave a single message due at 8000 ms.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            Message message = uiHandler.obtainMessage();
            message.what = 1;
            uiHandler.sendMessageDelayed(message, 5000);
        }
    }

    public final boolean isVr() {
        return isVr;
    }

    /**
     * Only makes the skin's lottery icon clickable; nothing else changes.
     */
    public final void setDisplayMode() {
        if (skinView != null) {
            skinView.lotteryClickable = true;
        }
    }

    /**
     * Hides the skin view's lottery icon and does not change the skin view's own visibility.
     */
    public final void showSkin() {
        if (skinView != null) {
            // 礼物
            skinView.hideLotteryIcon();
        }
    }

    /**
     * Returns the skin view's tracking tag, or an empty string once
     * skinView is null.
     */
    public final String getTrackingTag() {
        return (skinView != null) ? skinView.getTrackingTag() : "";
    }

    /**
     * Shows the buying tip on the skin view; nothing is hidden.
     */
    public final void hideSkin() {
        if (skinView != null) {
            // 导购提示
            skinView.showBuyingTip();
        }

    }

    // 发送聊天消息
    public final void sendChatMessage(String text) {
        // Text is dropped while no chat exists, for example between onStop and the next onResume.
        if (chat != null) {
            chat.sendText(text);
        }
    }

    // SDK错误返回
    public final boolean handleSdkError() {
        // Returns true only after a fallback 205 failure that no event 200 has since cleared; the
        // fail layout is then posted.
        if (Log.D) {
            Log.e("MMM", "isSDKError : " + this.sdkError);
        }
        if (uiHandler != null && this.sdkError) {
            uiHandler.post(new LoadFailTask(this));
            return true;
        } else {
            return false;
        }
    }

    // 直播中且标题栏未显示时，显示标题栏并重置隐藏定时器
    static void showTitleLayout(LiveRoomSkin skin) {
        // Acts only in VR rooms whose title is not visible. From GONE it shows the title and hides
        // bottomMask, which must then be non-null. From INVISIBLE it only restarts the hide timer.
        if (skin.isVr && skin.titleLayout != null && skin.titleLayout.getVisibility() != View.VISIBLE) {
            if (skin.titleLayout.getVisibility() == View.GONE) {
                skin.titleLayout.setVisibility(View.VISIBLE);
                skin.bottomMask.setVisibility(View.GONE);
            }
            skin.resetHideTimer();
        }
    }

    /**
     * Drops the reference without leaving the room or destroying the helper, and returns null.
     */
    static LiveMessageHelper clearLiveChat(LiveRoomSkin skin) {
        skin.chat = null;
        return null;
    }

    // 在UI线程更新直播详情
    static void onLiveDetailLoaded(LiveRoomSkin skin, LiveDetailEntity entity) {
        // Passes the loaded entity to AnchorInfoUpdater so the views are updated on uiHandler's
        // thread.
        if (skin.uiHandler != null) {
            skin.uiHandler.post(new AnchorInfoUpdater(skin, entity));
        }
    }

    /**
     * Mode 2 yields "Sec"; any other mode, including 0, yields no prefix.
     */
    static String modePrefix(int mode) {
        return mode == 2 ? "Sec" : "";
    }

    // 请求直播详情
    static void refreshSkin(LiveRoomSkin skin) {
        // A POST liveDetail request to the ngw_host host with 5000 ms connect and read timeouts,
        // queued on the activity's async pool. The result goes to LiveDetailListener.
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("liveDetail");
        setting.setHost(HostConfig.getInstance().getHost("ngw_host"));
        setting.setPost(true);
        setting.setConnectTimeout(5000);
        setting.setReadTimeout(5000);
        setting.setEffect(0);
        setting.setListener(new LiveDetailListener(skin));
        skin.activity.getHttpGroupaAsynPool().add(setting);
    }

    static void playVideo(LiveRoomSkin skin, int mode) {
        if (Log.D) {
            Log.d("MMM", "preparePlayVideo");
        }
        // The pre-play time is recorded before the countdown starts, so it marks when preparation
        // began.
        PlayerHelper playerManager = PlayerHelper.getDefault();
        if (skin.statsTracker != null) {
            skin.statsTracker.setPrePlayTime(ExceptionReporter.getCurrentMicrosecond());
        }
        // The glass-mode mask is posted only for a VR room. The countdown
        // is stored in loadingTimer so release can cancel it.
        if (skin.uiHandler != null && skin.isVr) {
            skin.uiHandler.post(new MaskViewSetup(skin));
        }
        // Each call stores the newly started LoadingTimer in place of the previous reference.
        skin.loadingTimer = new LoadingTimer(skin, playerManager, mode).start();
    }

    // VR提示，每种模式只显示一次
    static void updateVrLayout(LiveRoomSkin skin) {
        // Each vrType has its own preference flag. The first call for a mode writes 1 and
        // continues, and later calls return at once. For example, vrType 2 with LiveRoomVrGlassTip
        // at 0 writes 1 and shows the glass tip, and the next call returns. A vrType other than 1
        // or 2 skips both checks and shows the popup without switching either layout.
        if (skin.vrType == 1) {
            if (SharedPreferencesUtil.getInt("LiveRoomVrNormalTip", 0) == 1) {
                return;
            }
            SharedPreferencesUtil.putInt("LiveRoomVrNormalTip", 1);
        } else if (skin.vrType == 2) {
            if (SharedPreferencesUtil.getInt("LiveRoomVrGlassTip", 0) == 1) {
                return;
            }
            SharedPreferencesUtil.putInt("LiveRoomVrGlassTip", 1);
        }
        // The tip view and popup are built once and reused. The popup fills the screen, takes
        // focus, closes on outside touches and has a translucent color background.
        if (skin.vrTipPopup == null) {
            if (skin.vrTipView == null) {
                skin.vrTipView = LayoutInflater.from(skin.activity).inflate(R.layout.activity_video_live_room_vr_tip, null);
                skin.vrNormalTipLayout = skin.vrTipView.findViewById(R.id.leplayer_vr_normal_tip_layout);
                skin.vrGlassTipLayout = skin.vrTipView.findViewById(R.id.leplayer_vr_glass_tip_layout);
                skin.vrGlassTipBtn = (TextView) skin.vrTipView.findViewById(R.id.leplayer_vr_glass_tip_btn);
                skin.vrGlassBuyBtn = (TextView) skin.vrTipView.findViewById(R.id.leplayer_vr_glass_tip_buy_btn);
            }
            skin.vrTipPopup = new PopupWindow(skin.vrTipView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            skin.vrTipPopup.setFocusable(true);
            skin.vrTipPopup.setOutsideTouchable(true);
            skin.vrTipPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
            skin.vrTipPopup.setOnDismissListener(new PopupDismissListener(skin));
        }
        // rootLayout is the anchor for showAtLocation, so nothing is shown without it. Listeners
        // are attached again on every show.
        if (skin.rootLayout != null) {
            if (skin.vrType == 1) {
                skin.vrNormalTipLayout.setVisibility(View.VISIBLE);
                skin.vrGlassTipLayout.setVisibility(View.GONE);
            } else if (skin.vrType == 2) {
                skin.vrNormalTipLayout.setVisibility(View.GONE);
                skin.vrGlassTipLayout.setVisibility(View.VISIBLE);
            }
            skin.vrTipView.setOnClickListener(new DismissPopupClickListener(skin));
            skin.vrGlassTipBtn.setOnClickListener(new ClosePopupClickListener(skin));
            skin.vrGlassBuyBtn.setOnClickListener(new BuyClickListener(skin));
            skin.vrTipPopup.update();
            if (skin.activity != null && !skin.activity.isFinishing()) {
                skin.vrTipPopup.showAtLocation(skin.rootLayout, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    static void shareSkin(LiveRoomSkin skin) {
        // Without a share entity no panel opens and shareShown stays unchanged.
        if (skin.shareEntity == null) {
            if (Log.D) {
                Log.e("MMM", "null == mShareEntity");
            }
        } else {
            if (Log.D) {
                Log.d("MMM", "showShareDialog : shareUrl -> " + skin.shareEntity.url + " | shareAvatar -> "
                        + skin.shareEntity.avatar);
            }
            // content fills both text slots of ShareInfo, and title plus content joined by a space
            // becomes the timeline title.
            ShareInfo info = new ShareInfo(skin.shareEntity.title, skin.shareEntity.content, skin.shareEntity.content,
                    skin.shareEntity.url, "", "", skin.shareEntity.avatar, null, "");
            info.setChannels("Wxfriends,Wxmoments,Sinaweibo,QQfriends,QQzone");
            info.setTitleTimeline(skin.shareEntity.title + " " + skin.shareEntity.content);
            ShareUtil.panel(skin.activity, info);
            // Set after the panel is requested, so isShareShown reports true from then until
            // resetShareShown.
            skin.shareShown = true;
        }
    }

    /**
     * Chat events delivered as a like count or a text payload, one method per kind.
     */
    public interface LiveChatCallback {
        void onThumbsUp(int count);

        void onMessage(String text);

        void onAddProduct(String text);

        void onBuyProduct(String text);
    }

    public interface PlayerEventCallback {
        void onPlayerEvent(int event, int param);
    }

    /**
     * The host callback the constructor stores as listener.
     */
    public interface BundleCallback {
        void playVideo(Bundle bundle);
    }

}
