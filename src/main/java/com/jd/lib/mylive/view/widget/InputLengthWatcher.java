/*
 * Caps the comment input at 100 characters after each edit, trimming any excess and putting the
 * cursor at the end.
 */
package com.jd.lib.mylive.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class InputLengthWatcher implements TextWatcher {

    final LiveSkinView owner;

    InputLengthWatcher(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = this.owner.commentEditText.getText().toString();
        // Example: a paste that makes 130 characters keeps the first 100. The setText call fires
        // this watcher again, but the length is now 100, so it stops there.
        if (text.length() > 100) {
            owner.commentEditText.setText(text.substring(0, 100));
            this.owner.commentEditText.setSelection(owner.commentEditText.getText().length());
        }
    }
}
