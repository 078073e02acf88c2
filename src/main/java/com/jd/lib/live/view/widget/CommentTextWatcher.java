/*
 * Caps the comment box at 100 characters: afterTextChanged trims longer text and moves the cursor
 * to the end, and the other two callbacks do nothing.
 */
package com.jd.lib.live.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher{
    final LiveRoomSkin owner;
    CommentTextWatcher(LiveRoomSkin owner){
        this.owner=owner;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String message = owner.commentEdit.getText().toString();
        if (message.length() > 100) {
            // setText fires this watcher again, but the text is then exactly 100 long, so the
            // second pass stops; e.g. a 105-character paste keeps its first 100.
            owner.commentEdit.setText(message.substring(0, 100));
            owner.commentEdit.setSelection(owner.commentEdit.getText().length());
        }
    }
}
