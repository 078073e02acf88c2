/*
 * Builds a horizontal row of banner images inside a RecyclerView item for the shop popup. The
 * constructor fixes the row's size, colour and padding, and it works out how many pixels the row
 * may span. bind then splits that length evenly among the banner's items. It creates one image
 * view per item and wires each one to a BannerItemClickListener, which reports back through the
 * listener field.
 */
package com.jd.lib.mylive.view.holder;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.view.widget.ShopPopupWindow;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 视频购物车Popupwindow Banner类型ViewHolder
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    private BannerEntity banner;
    /**
     * Pixel length the row may span, set once in the constructor. It is screen height minus the
     * visible frame's top when pwType is 1 and the context is a BaseActivity, plain screen height
     * for pwType 1 otherwise, and screen width for any other pwType.
     */
    private int availableSize;
    private int itemWidth;                 // Item Width
    /**
     * Not private, so BannerItemClickListener can read it when an image is tapped.
     */
    ShopPopupWindow listener;

    public BannerViewHolder(View itemView, ShopPopupWindow listener, int pwType) {
        super(itemView);
        this.listener = listener;
        container = (LinearLayout) itemView;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(104)));
        container.setBackgroundColor(Color.WHITE);
        container.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));

        if (pwType == 1) {
            if (itemView.getContext() instanceof BaseActivity) {
                // 减去status bar的高度
                Rect rect = new Rect();
                BaseActivity activity = (BaseActivity) itemView.getContext();
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                // rect.top 就是 status bar height
                int statusHeight = rect.top;
                availableSize = DPIUtil.getHeight() - statusHeight;
            } else {
                availableSize = DPIUtil.getHeight();
            }
        } else {
            availableSize = DPIUtil.getWidth();
        }
    }

    public final void bind(BannerEntity banner) {
        this.banner = banner;
        if (container != null && this.banner != null) {
            container.setVisibility(View.VISIBLE);
            // Clearing first stops repeated binds of a reused holder from stacking old images on
            // top of new ones.
            container.removeAllViews();

            int itemCount = banner.items.size();
            if (itemCount > 0) {
                // Subtracts 10dp of padding on each side and a 1dp gap between neighbours, then
                // divides by the item count. For example, at density 3 with 1080px and 3 items:
                // (1080 - 60 - 6) / 3 = 338px each. With no items, itemWidth keeps its old value,
                // but the loop below adds nothing.
                itemWidth = (availableSize - DPIUtil.dip2px(10) * 2 - (itemCount - 1) * DPIUtil.dip2px(1)) / itemCount;
            }

            for (int i = 0; i < itemCount; i++) {
                final BannerEntity.BannerItem item = banner.items.get(i);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = DPIUtil.dip2px(1);
                }

                SimpleDraweeView cover = new SimpleDraweeView(itemView.getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                JDImageUtils.displayImage(item.img, cover);
                cover.setOnClickListener(new BannerItemClickListener(this, item));
                container.addView(cover, layoutParams);
            }
        }
    }
}
