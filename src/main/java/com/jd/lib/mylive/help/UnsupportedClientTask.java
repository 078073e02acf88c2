/*
 * Runnable posted for subCode "2"; shows the tip asking the user to upgrade an unsupported client
 * version.
 */
package com.jd.lib.mylive.help;

final class UnsupportedClientTask implements Runnable {
    final LiveDetailListener owner;

    UnsupportedClientTask(LiveDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 该版本客户端不支持访问，请升级
        owner.presenter.showErrorTip("该版本客户端不支持访问，请升级", "返回上一页");
    }
}
