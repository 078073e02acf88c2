/*
 * Handles a content load failure on the UI thread: it closes the bottom panel and shows the load
 * error tip with a back action.
 */
package com.jd.lib.mylive.help;

/**
 * 加载失败任务
 */
final class LoadFailTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    LoadFailTask(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        // The panel is dismissed only when it exists and is showing and the activity is alive.
        if (controller.bottomPanel != null
                && controller.bottomPanel.isShowing()
                && controller.activity != null
                && !controller.activity.isFinishing()) {
            controller.bottomPanel.dismiss();
        }
        // The error tip is shown even when no panel was open.
        controller.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
    }
}
