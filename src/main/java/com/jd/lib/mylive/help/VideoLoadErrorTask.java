/*
 * Runnable posted for subCode "3"; shows the video-load-failed tip with the
 * return-to-previous-page label.
 */
package com.jd.lib.mylive.help;

final class VideoLoadErrorTask implements Runnable {
    final LiveDetailListener owner;

    VideoLoadErrorTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 视频加载失败，请稍后再试
        owner.presenter.showErrorTip("视频加载失败，请稍后再试", "返回上一页");
    }
}
