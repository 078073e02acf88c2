/*
 * Carries a viewer avatar list to the skin view of the LiveSdkBridge's controller, so the update
 * can be posted as a Runnable and applied later.
 */
package com.jd.lib.mylive.help;

import java.util.ArrayList;

/**
 * 观众头像列表更新任务
 */
final class AudienceAvatarsTask implements Runnable {
    /** 外部类引用 */
    final LiveSdkBridge owner;
    /** 观众头像列表 */
    final ArrayList avatars;

    /**
     * 构造函数
     * @param owner 外部类引用
     * @param avatars 观众头像列表
     */
    AudienceAvatarsTask(LiveSdkBridge owner, ArrayList avatars) {
        this.owner = owner;
        // Only the reference is kept, so changes made to the list before run are what the skin
        // view receives.
        this.avatars = avatars;
    }

    /**
     * The list from onViewerHeadPictures is passed on unchanged. It is skipped if skinView is null when
     * the task runs.
     */
    @Override
    public final void run() {
        if (owner.controller.skinView != null) {
            owner.controller.skinView.setAudienceAvatars(avatars);
        }
    }
}
