package com.jd.lib.mylive.help;

import de.greenrobot.event.EventBus;

import com.jd.lib.mylive.model.event.MessageEvent;

/**
 * 主播恢复任务
 */
final class AnchorResumeTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    
    /**
     * 构造函数
     * @param owner 外部类引用
     */
    AnchorResumeTask(LiveSdkBridge owner) {
        this.owner = owner;
    }

    /**
     * Posted 1000 ms after onResume. Sends the same event as ResumeLiveClickListener.
     */
    @Override
    public final void run() {
        EventBus.getDefault().post(
                new MessageEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
    }
}
