/*
 * Fills the anchor area of a LiveRoomSkin from a LiveDetailEntity when run, and does nothing if
 * skinView is null. It passes the picture, name and location to skinView, and sets the title and
 * the sku count when present. Then, for room type 10003, it hides the vod anchor layout. Otherwise
 * it loads the avatar, name and location into the host's own views and shows that layout with a
 * click listener.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

final class AnchorInfoUpdater implements Runnable {
    final LiveRoomSkin host;
    final LiveDetailEntity entity;

    AnchorInfoUpdater(LiveRoomSkin liveRoomSkin, LiveDetailEntity liveDetailEntity) {
        this.host = liveRoomSkin;
        this.entity = liveDetailEntity;
    }

    @Override
    public final void run() {
        if (this.host.skinView != null) {
            this.host.skinView.setAnchorInfo(this.entity.userPic, this.entity.userName, this.host.liveLocation);
            // The title comes from the host's liveTitle, not from the entity, and an empty title
            // leaves the text view unchanged.
            if (!TextUtils.isEmpty(this.host.liveTitle) && this.host.roomNameText != null) {
                this.host.roomNameText.setText(this.host.liveTitle);
            }
            // skuNum is shown as the count text only when positive.
            if (this.host.skuNum > 0 && this.host.skinView != null) {
                // Concatenating with an empty string gives the decimal text of the count, so 12
                // becomes "12".
                this.host.skinView.setShareCount("" + this.host.skuNum);
            }
            // For room type 10003, nothing below runs, so the avatar, name and location views keep
            // whatever they showed before.
            if (this.host.roomType == 10003) {
                if (this.host.vodAnchorLayout != null) {
                    if (Log.D) {
                        Log.e("MMM", "mAnchorLayoutForVod.setVisibility(View.GONE); 333");
                    }
                    this.host.vodAnchorLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            if (this.host.anchorImg != null) {
                JDDisplayImageOptions options = new JDDisplayImageOptions();
                // The same default drawable is shown while loading, on failure and for an empty
                // picture URL.
                JDImageUtils.displayImage(this.entity.userPic, this.host.anchorImg, options.showImageOnFail(R.drawable.goodstuff_default_author_img).showImageForEmptyUri(R.drawable.goodstuff_default_author_img).showImageOnLoading(R.drawable.goodstuff_default_author_img));
            }
            if (!TextUtils.isEmpty(this.entity.userName) && this.host.anchorName != null) {
                this.host.anchorName.setText(this.entity.userName);
            }
            if (!TextUtils.isEmpty(this.host.liveLocation) && this.host.anchorLocation != null) {
                this.host.anchorLocation.setText(this.host.liveLocation);
            }
            if (this.host.vodAnchorLayout != null) {
                // Each run attaches a new listener, which replaces the previous one. A tap posts
                // the go-to-anchor event and logs the click.
                this.host.vodAnchorLayout.setOnClickListener(new AnchorClickListener(this));
                if (Log.D) {
                    Log.e("MMM", "mAnchorLayoutForVod.setVisibility(View.VISIBLE); 444");
                }
                this.host.vodAnchorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
