/*
 * Brand click handler that acts only when the author has a jump target. It jumps, calls
 * TextEllipsizer.notifyJumpOff, then logs with the same event and tracking source as
 * BrandActivityClickListener.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandJumpClickListener implements View.OnClickListener {
    final MiaoshaAuthorPopView view;
    final AuthorInfoEntity authorInfo;
    final String source;

    BrandJumpClickListener(MiaoshaAuthorPopView view, AuthorInfoEntity authorInfo, String source) {
        this.view = view;
        this.authorInfo = authorInfo;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        if (authorInfo.jump != null) {
            JumpUtil.execJump(view.getContext(), authorInfo.jump, 0);
            TextEllipsizer.notifyJumpOff();
            // Same format as the brand activity listener: source "a" with srv "b" gives "a_b".
            String paramSrc = source + "_" + authorInfo.srv;
            JDMtaUtils.onClick(view.getContext(), "SecLiveVideo_Brand", AuthorPopupWindow.class.getSimpleName(), paramSrc);
        }
    }
}
