/*
 * Displays one shop row in the shop popup list: image, name, optional tag, description and a
 * follow button. The follow button's look and clickability come from the followed code. bind
 * stores the entity, and onClick later uses it to send either a landing-page jump or a follow
 * request to the ShopPopupWindow callback.
 */
package com.jd.lib.mylive.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.view.widget.ShopPopupWindow;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 视频购物车Popupwindow 店铺Item类型ViewHolder
 */
public final class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ShopPopupWindow callback;

    private VideoPWShopEntity entity;

    private SimpleDraweeView cover;

    private TextView nameView;

    private TextView tagView;

    private TextView descView;

    private ImageView followButton;

    public ShopViewHolder(View itemView, ShopPopupWindow listener) {
        super(itemView);
        callback = listener;
        cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_pw_shop_img);
        nameView = (TextView) itemView.findViewById(R.id.tv_video_pw_shop_name);
        tagView = (TextView) itemView.findViewById(R.id.tv_video_pw_shop_tag);
        descView = (TextView) itemView.findViewById(R.id.tv_video_pw_shop_desc);
        followButton = (ImageView) itemView.findViewById(R.id.iv_video_pw_shop_follow);
        itemView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    public final void bind(VideoPWShopEntity entity) {
        this.entity = entity;
        if (this.entity != null) {
            JDImageUtils.displayImage(this.entity.img, cover);
            nameView.setText(this.entity.name);
            // An empty or null tag hides the tag view. Otherwise the view is shown, selected and
            // filled with the tag text.
            if (TextUtils.isEmpty(this.entity.tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setSelected(true);
                tagView.setText(this.entity.tag);
            }

            // 关注状态，已关注/未关注
            if (-1 == this.entity.followed) {
                // A followed value of -1 hides the button. Otherwise, 0 leaves it unselected and
                // clickable, and any other value shows it selected and not clickable, so an
                // already-followed shop cannot be followed again from this row.
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                followButton.setSelected(0 != this.entity.followed);
                followButton.setClickable(0 == this.entity.followed);
            }
            descView.setText(this.entity.desc);
        }
    }

    @Override
    public final void onClick(View v) {
        // Both callbacks need the bound entity. The follow call also receives the button view
        // itself.
        if (entity != null && callback != null) {
            if (v == itemView) { // 跳转落地页
                callback.jumpToEntity(entity.jump);
            } else if (v == followButton) { // 关注
                callback.followShop(followButton, entity);
            }
        }
    }
}
