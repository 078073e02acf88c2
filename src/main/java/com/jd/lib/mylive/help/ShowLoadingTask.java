/*
 * Puts the room's status area into its loading state by toggling six views of the LiveRoomSkin
 * passed in. It reads those views when it runs, not when it is built.
 */
package com.jd.lib.mylive.help;

import android.view.View;

/**
 * 显示转圈任务
 */
final class ShowLoadingTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    ShowLoadingTask(LiveRoomSkin controller) {
        this.controller = controller;
    }
    
    /**
     * Each view is checked on its own, so views not yet inflated are skipped while the rest still
     * switch. Running it twice leaves the same state.
     */
    @Override
    public final void run() {
        // Shows statusLayout and loadingLayout, and hides messageLayout, the title, the skin and
        // the mask. ShowMessageTask does the opposite: it shows messageLayout and the mask and
        // hides loadingLayout.
        if (controller.statusLayout != null) {
            controller.statusLayout.setVisibility(View.VISIBLE);
        }
        if (controller.messageLayout != null) {
            controller.messageLayout.setVisibility(View.GONE);
        }
        if (controller.titleLayout != null) {
            controller.titleLayout.setVisibility(View.GONE);
        }
        if (controller.skinView != null) {
            controller.skinView.setVisibility(View.GONE);
        }
        if (controller.loadingLayout != null) {
            controller.loadingLayout.setVisibility(View.VISIBLE);
        }
        if (controller.statusMask != null) {
            controller.statusMask.setVisibility(View.GONE);
        }
    }
}
