/*
 * Click handler for the brand entry in the Miaosha author popup, acting only when the view's
 * context is a BaseActivity. It jumps to the author's target, calls TextEllipsizer.notifyJumpOff,
 * then logs the click.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class BrandActivityClickListener implements View.OnClickListener {
    final MiaoshaAuthorPopView view;
    final AuthorInfoEntity authorInfo;
    final String source;

    BrandActivityClickListener(MiaoshaAuthorPopView view, AuthorInfoEntity authorInfo, String source) {
        this.view = view;
        this.authorInfo = authorInfo;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        if (view.getContext() instanceof BaseActivity) {
            JumpUtil.execJump(view.getContext(), authorInfo.jump, 0);
            TextEllipsizer.notifyJumpOff();
            // Tracking source joins source and srv with an underscore, e.g. "a" and "b" give
            // "a_b"; a null srv appears as "null".
            String paramSrc = source + "_" + authorInfo.srv;
            JDMtaUtils.onClick(view.getContext(), "SecLiveVideo_Brand", AuthorPopupWindow.class.getSimpleName(), paramSrc);
        }
    }
}
