/*
 * On a click in the Miaosha author popup, logs a report event and jumps to the report target, but
 * only when author info and its report both exist.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReportClickListener implements View.OnClickListener {
    final MiaoshaAuthorPopView view;
    final AuthorInfoEntity authorInfo;
    final String source;

    ReportClickListener(MiaoshaAuthorPopView view, AuthorInfoEntity authorInfo, String source) {
        this.view = view;
        this.authorInfo = authorInfo;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        if (authorInfo != null && authorInfo.report != null) {
            // Unlike the brand listeners, the tracking source is the plain source without srv
            // appended.
            JDMtaUtils.onClick(view.getContext(), "SecLiveVideo_Report", VideoLiveRoomActivity.class.getSimpleName(), source);
            JumpUtil.execJump(view.getContext(), authorInfo.report.jump, 0);
        }
    }
}
