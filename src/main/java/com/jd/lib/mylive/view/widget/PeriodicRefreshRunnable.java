package com.jd.lib.mylive.view.widget;

import android.text.TextUtils;

import com.jd.lib.mylive.comment.anim.CommentBubbleAnimator;

/**
 * Runs every 2 seconds on cleanupHandler. It reposts itself unconditionally, so the cycle
 * continues until its callbacks are removed from that handler.
 */
final class PeriodicRefreshRunnable implements Runnable {

    final LiveSkinView owner;

    PeriodicRefreshRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The bubble text is swapped only when there is comment text and a core comment is
        // flagged.
        if (!TextUtils.isEmpty(owner.commentText) && owner.hasCoreComment) {
            LiveSkinView.resetBubbleState(owner);
            CommentBubbleAnimator commentBubbleAnimator = new CommentBubbleAnimator(owner.context,
                    owner.floatContainer, owner.commentText, owner.bubbleText);
            owner.bubbleText = commentBubbleAnimator.animateTextSwap();
        }
        // 间隔2秒执行一次。
        owner.cleanupHandler.postDelayed(this, 2000L);
    }
}
