/*
 * Handles taps on the report area of FaxianAuthorPopView. When the author has report data, it logs
 * a report click with the page name and the source, then runs the report's jump in the pop view's
 * context.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FaxianAuthorClickListener implements View.OnClickListener {
    final FaxianAuthorPopView popView;

    final AuthorInfoEntity author;

    final String source;

    FaxianAuthorClickListener(FaxianAuthorPopView popView, AuthorInfoEntity author, String source) {
        this.popView = popView;
        this.author = author;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        // Without an author or a report entry, the tap is ignored.
        if (author != null && author.report != null) {// 举报点击
            JDMtaUtils.onClick(popView.getContext(), "LiveVideo_Report", VideoLiveRoomActivity.class.getSimpleName(), source);
            JumpUtil.execJump(popView.getContext(), author.report.jump, 0);
        }
    }
}
