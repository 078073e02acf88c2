/*
 * Receives live SDK callbacks and sends each one to the live room controller. Most callbacks post
 * a small task that carries the callback data and this bridge to controller.uiHandler, and each
 * task reads controller.skinView when it runs. The viewer add-to-cart, viewer buy and prize-win
 * callbacks call skinView directly instead. onStop works with the EventBus, the error tip, the
 * stats tracker and the chat in a fixed order.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import de.greenrobot.event.EventBus;

import com.jd.lib.mylive.model.event.MessageEvent;

import java.util.ArrayList;

/**
 * 直播SDK消息代理类
 */
final class LiveSdkBridge implements LiveMessageHelper.MessageCallback {
    /**
     * 控制器引用
     */
    final LiveRoomSkin controller;

    /**
     * 构造函数
     * 
     * @param controller 播放器控制器
     */
    LiveSdkBridge(LiveRoomSkin controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewerHeadPictures(ArrayList<String> pictures) {
        // If uiHandler is null, the avatar list is dropped. Every posting callback here drops its
        // event the same way.
        if (controller.uiHandler != null) {
            controller.uiHandler.post(new AudienceAvatarsTask(this, pictures));
        }
    }

    @Override
    public final void onViewerMessage(String sender, String content) {
        if (Log.D) {
            Log.d("MMM", "====> SDK viewerSendMessage");
        }
        if (controller.uiHandler != null) {
            // A null or empty sender is shown under the default shopper name, so ViewerMessageTask
            // always gets a non-empty name.
            String displayName = TextUtils.isEmpty(sender) ? "商城用户" : sender;
            controller.uiHandler.post(new ViewerMessageTask(this,
                content, displayName));
        }
    }

    @Override
    public final void onThumbCount(String thumbCount) {
        if (controller.uiHandler != null) {
            // The count stays a string here. ThumbCountTask parses it when it runs.
            controller.uiHandler.post(new ThumbCountTask(this,
                thumbCount));
        }
    }

    @Override
    public final void onViewerFollow() {
        // Only logged. Nothing is posted and no view is touched.
        if (Log.D) {
            Log.d("MMM", "====> SDK viewerFollowAnchor");
        }
    }

    @Override
    public final void onViewerCount(String message) {
        if (controller.uiHandler != null) {
            // The text goes to ViewerNoticeTask, which writes it into the skin view's viewer
            // count.
            controller.uiHandler.post(new ViewerNoticeTask(this,
                message));
        }
    }

    @Override
    public final void onCartNumber(String cartCount) {
        if (Log.D) {
            Log.d("MMM", "====> SDK cartNumber");
        }
        if (controller.uiHandler != null) {
            // CartNumberTask shows this value through the share counter.
            controller.uiHandler.post(new CartNumberTask(this,
                cartCount));
        }
    }

    @Override
    public final void onAddProductToCart(String productId, String productName,
            String productUrl, String price) {
        if (Log.D) {
            Log.d("MMM", "====> SDK addProduct");
        }
        if (controller.uiHandler != null) {
            // All four product values are passed to AddProductTask unchecked, in id, name, image,
            // price order.
            controller.uiHandler.post(new AddProductTask(this, productId,
                productName, productUrl, price));
        }
    }

    @Override
    public final void onAnchorMessage(String anchorName, String message) {
        if (Log.D) {
            Log.d("MMM", "====> SDK anchorSendMessage");
        }
        if (controller.uiHandler != null) {
            // A null or empty anchor name is replaced with the default anchor label before
            // posting.
            String displayName = TextUtils.isEmpty(anchorName) ? "主播" : anchorName;
            controller.uiHandler.post(new AnchorMessageTask(this,
                message, displayName));
        }
    }

    @Override
    public final void onLeave() {
        // Only logged, with no state change.
        if (Log.D) {
            Log.d("MMM", "====> SDK leaveLive");
        }
    }

    @Override
    public final void onSuspend() {
        if (Log.D) {
            Log.d("MMM", "====> SDK anchorSuspendLive");
        }
        if (controller.uiHandler != null) {
            // SuspendLiveTask shows the resting dialog, whose refresh action
            // MessageButtonClickListener handles.
            controller.uiHandler.post(new SuspendLiveTask(this));
        }
    }

    @Override
    public final void onStop() {
        if (Log.D) {
            Log.d("MMM", "====> SDK anchorStopLive");
        }
        // Runs on the caller's thread, not through uiHandler. The stop event is posted first, then
        // the end tip is shown.
        EventBus.getDefault().post(new MessageEvent("EVENTTYPE_STOP_VIDEO"));
        controller.showErrorTip("直播结束啦", "返回上一页");
        
        // The end time is recorded in microseconds, and only when a stats tracker exists.
        if (controller.statsTracker != null) {
            controller.statsTracker.setEndTime(
                    ExceptionReporter.getCurrentMicrosecond());
        }
        
        if (controller.chat != null) {
            // The room is left before the controller's chat is cleared, so leaveRoom still runs on
            // the live chat object.
            controller.chat.leaveRoom();
            LiveRoomSkin.clearLiveChat(controller);
        }
    }

    /**
     * The player UI is shown at once. The resume event follows 1000 ms later, and it is never
     * posted when uiHandler is null.
     */
    @Override
    public final void onResume() {
        if (Log.D) {
            Log.d("MMM", "====> SDK anchorResumeLive");
        }
        controller.showPlayerUi();
        if (controller.uiHandler != null) {
            controller.uiHandler.postDelayed(new AnchorResumeTask(this), 
                    1000L);
        }
        
    }

    /**
     * Calls skinView directly, not through uiHandler. Action code 1 is used here, 2 by
     * onViewerBuyProduct and 3 by onWinPrizeDraw.
     */
    @Override
    public final void onViewerAddProductToCart(String nickName) {
        if (Log.D) {
            Log.d("MMM", "====> SDK viewerAddProduct");
        }
        if (controller.skinView != null) {
            controller.skinView.showViewerAction(1, nickName, "");
        }
    }

    @Override
    public final void onAnchorNotice(String message) {
        if (Log.D) {
            Log.d("MMM", "====> SDK anchorSendNotice");
        }
        if (controller.uiHandler != null) {
            controller.uiHandler.post(new SendNoticeTask(this,
                message));
        }
    }

    @Override
    public final void onJoinSummary(String message) {
        if (Log.D) {
            Log.d("MMM", "====> SDK joinLiveSummary");
        }
        if (controller.uiHandler != null) {
            controller.uiHandler.post(new JoinSummaryTask(this,
                message));
        }
    }

    @Override
    public final void onViewerBuyProduct(String nickName) {
        if (Log.D) {
            Log.d("MMM", "====> SDK viewerBuyProduct");
        }
        if (controller.skinView != null) {
            // Action code 2 with an empty extra value.
            controller.skinView.showViewerAction(2, nickName, "");
        }
    }

    @Override
    public final void onBeginPrizeDraw(String prizeDrawCode) {
        if (Log.D) {
            Log.d("MMM", "====> SDK beginLottery");
        }
        if (controller.uiHandler != null) {
            // The prize-draw code becomes the lottery id that BeginLotteryTask passes to the skin
            // view.
            controller.uiHandler.post(new BeginLotteryTask(this,
                prizeDrawCode));
        }
    }

    @Override
    public final void onWinPrizeDraw(String prizeId, String winner) {
        if (Log.D) {
            Log.d("MMM", "====> SDK viewerWinLottery");
        }
        if (controller.skinView != null) {
            // Unlike codes 1 and 2, code 3 passes the prize id as the extra value, with the winner
            // as the name.
            controller.skinView.showViewerAction(3, winner, prizeId);
        }
    }
}
