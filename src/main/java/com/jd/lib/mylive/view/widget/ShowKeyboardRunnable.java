/*
 * Looks up the input method service, stores it on the owner, and toggles the soft keyboard, so the
 * keyboard opens if it is closed and closes if it is open.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final LiveSkinView owner;

    ShowKeyboardRunnable(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.inputMethodManager = (InputMethodManager) owner.context.getSystemService
                (Context
                .INPUT_METHOD_SERVICE);
        this.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
