/*
 * Click handler for one banner image: it keeps the holder and the banner item, and on a tap it
 * passes that item to the holder's listener through onBannerClick.
 */
package com.jd.lib.mylive.view.holder;

import android.view.View;

import com.jd.lib.mylive.model.entity.BannerEntity;

final class BannerItemClickListener implements View.OnClickListener {
    final BannerViewHolder holder;

    final BannerEntity.BannerItem item;

    BannerItemClickListener(BannerViewHolder holder, BannerEntity.BannerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.listener.onBannerClick(item);
    }
}
