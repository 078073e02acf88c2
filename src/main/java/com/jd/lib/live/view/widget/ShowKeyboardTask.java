/*
 * Fetches the input method service into the owner's inputMethodManager field and toggles the soft
 * keyboard; because this is a toggle, running it while the keyboard is open closes it.
 */
package com.jd.lib.live.view.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable{
    final LiveRoomSkin owner;
    ShowKeyboardTask(LiveRoomSkin owner){
        this.owner=owner;
    }
    @Override
    public final void run() {
        owner.inputMethodManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
