/*
 * ShowPlayerUiTask posts this task 3000 ms after showing the VR player UI, to close the VR tip
 * popup that was left open.
 */
package com.jd.lib.mylive.help;

/**
 * 关闭对话框任务
 */
final class DismissDialogTask implements Runnable {
    /** 外部类引用 */
    final ShowPlayerUiTask owner;
    
    /**
     * 构造函数
     * @param owner 外部类引用
     */
    DismissDialogTask(ShowPlayerUiTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (owner.controller.activity != null
                && !owner.controller.activity.isFinishing()) {
            // The popup closes only if vrType is still 1. If VrModeClickListener has switched to
            // type 2 in the meantime, the popup stays open.
            if (owner.controller.vrTipPopup != null
                    && owner.controller.vrTipPopup.isShowing()
                    && owner.controller.vrType == 1) {
                owner.controller.vrTipPopup.dismiss();
            }
        }
    }
}
