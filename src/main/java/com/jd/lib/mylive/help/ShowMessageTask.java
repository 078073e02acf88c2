/*
 * Switches the room to its status screen: it shows the status layout, message layout and mask,
 * hides loading, title and skin, and sets the title and button text. The button's
 * MessageButtonClickListener reads this task's action text to choose between going back and
 * replaying.
 */
package com.jd.lib.mylive.help;

import android.view.View;

/**
 * 显示消息任务
 */
final class ShowMessageTask implements Runnable {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    /** 消息内容 */
    final String title;
    /** 动作文本 */
    final String action;

    /**
     * 构造函数
     * @param controller 播放器控制器
     * @param title 消息内容
     * @param action 动作文本
     */
    ShowMessageTask(LiveRoomSkin controller, String title, String action) {
        this.controller = controller;
        this.title = title;
        this.action = action;
    }

    @Override
    public final void run() {
        // Any open dialog is closed first, so the status screen is not covered.
        controller.dismissDialog();
        // Each view is checked for null, so a partly built layout still gets the views that do
        // exist.
        if (controller.statusLayout != null) {
            controller.statusLayout.setVisibility(View.VISIBLE);
        }
        if (controller.messageLayout != null) {
            controller.messageLayout.setVisibility(View.VISIBLE);
        }
        if (controller.loadingLayout != null) {
            controller.loadingLayout.setVisibility(View.GONE);
        }
        if (controller.titleLayout != null) {
            controller.titleLayout.setVisibility(View.GONE);
        }
        if (controller.skinView != null) {
            controller.skinView.setVisibility(View.GONE);
        }
        if (controller.statusText != null) {
            controller.statusText.setText(title);
        }
        if (controller.statusMask != null) {
            controller.statusMask.setVisibility(View.VISIBLE);
        }
        if (controller.statusButton != null) {
            // A new listener bound to this task is set on every run. The button therefore always
            // acts on the latest action text, and the previous listener is replaced.
            controller.statusButton.setText(action);
            controller.statusButton.setOnClickListener(
                                new MessageButtonClickListener(this));
        }
    }
}
