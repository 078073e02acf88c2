/*
 * Sets the status layout's background to the portrait room drawable.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.R;

/**
 * 竖屏背景任务
 */
final class PortraitBackgroundTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    PortraitBackgroundTask(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        // statusLayout must be non-null. This task has no null check.
        controller.statusLayout.setBackgroundResource(
                R.drawable.leplayer_room_bg);
    }
}
