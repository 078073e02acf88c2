/*
 * Runs on the UI thread after the author request succeeds: parses the response, binds it into the
 * popup and shows the popup.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

final class AuthorLoadedTask implements Runnable {
    final AuthorPopupWindow popup;
    final JSONObjectProxy proxy;

    AuthorLoadedTask(AuthorPopupWindow popup, JSONObjectProxy proxy) {
        this.popup = popup;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        AuthorPopupWindow.bindAuthor(popup, AuthorPopupWindow.parseAuthor(proxy));
    }
}
