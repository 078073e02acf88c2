/*
 * Reposts itself on cleanupHandler every 2 seconds. When hasCoreComment is set and commentText is
 * not empty, it clears the flag and shows a bubble animation in floatContainer. The view it
 * returns is kept in bubbleText and passed in on the next bubble.
 */
package com.jd.lib.mylive.view.widget;

import android.text.TextUtils;

import com.jd.lib.live.overlay.CartTextAnimator;

final class PeriodicRefreshRunnable implements Runnable {

    final LiveSkinView owner;

    PeriodicRefreshRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(owner.commentText) && owner.hasCoreComment) {
            // The flag is cleared first, so each flagged comment produces one bubble no matter how
            // many ticks pass.
            owner.hasCoreComment = false;
            CartTextAnimator commentBubbleAnimator = new CartTextAnimator(owner.context,
                    owner.floatContainer, owner.commentText, owner.bubbleText);
            owner.bubbleText = commentBubbleAnimator.showCartText();
        }
        // 间隔2秒执行一次。
        owner.cleanupHandler.postDelayed(this, 2000L);
    }
}
