package com.jd.lib.mylive.view.widget;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.model.entity.CommentEntity;

final class CommentSendClickListener implements View.OnClickListener {
    final LiveSkinView owner;

    CommentSendClickListener(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only trimmed, non-empty text is echoed, sent to chat, and cleared from the field.
        // The popup closes even when nothing was sent.
        if (owner.commentEditText != null) {
            String content = owner.commentEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                owner.sendCommentMessage(new CommentEntity(0, content, owner.sourceTag, false));
                owner.sendVirtualMessage(content);
                owner.commentEditText.setText("");
            }
        }
        if (owner.commentPopup != null && owner.commentPopup.isShowing()) {
            owner.commentPopup.dismiss();
        }
    }
}
