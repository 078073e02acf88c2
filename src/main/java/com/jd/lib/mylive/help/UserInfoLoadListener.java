package com.jd.lib.mylive.help;

import com.weltetia.common.utils.PersonalInfoManager;
import com.weltetia.corelib.utils.Log;

/**
 * 用户信息加载监听器
 */
final class UserInfoLoadListener implements PersonalInfoManager.PersonalInfoRequestListener {
    /** 外部类引用 */
    final LiveRoomSkin controller;
    
    /**
     * 构造函数
     * @param controller 播放器控制器
     */
    UserInfoLoadListener(LiveRoomSkin controller) {
        this.controller = controller;
    }

    public final void onEnd() {
        if (Log.D) {
            Log.d("MMM", "====> queryUserInfo onEnd");
        }
        // On success the nickname is the account pet name. On error it is the fixed default
        // shopper name, and both paths refresh the skin.
        controller.nickname = PersonalInfoManager.getInstance()
                .getUserInfoSns().petName;
        LiveRoomSkin.refreshSkin(controller);
    }

    public final void onError() {
        if (Log.D) {
            Log.e("MMM", "====> queryUserInfo onError");
        }
        controller.nickname = "商城用户";
        LiveRoomSkin.refreshSkin(controller);
    }
}
