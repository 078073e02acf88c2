/*
 * Sets the status layout's background to the landscape room drawable.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.R;

/**
 * 横屏背景任务
 */
final class LandscapeBackgroundTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    LandscapeBackgroundTask(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        // statusLayout must already be set. Unlike ShowMessageTask, this task does not check it
        // for null.
        controller.statusLayout.setBackgroundResource(
                R.drawable.leplayer_room_landscape_bg);
    }
}
