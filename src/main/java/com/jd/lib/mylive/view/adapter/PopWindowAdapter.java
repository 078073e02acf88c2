/*
 * Fills a popup window's list with a mix of goods, shop and banner entries on top of
 * HeaderFooterAdapter. Each row's view type comes from the runtime class of the entity at that
 * data index. The same lookup decides both which holder is created and which cast is used when
 * binding. Every holder receives the popup window, and banner holders also receive the mode given
 * at construction.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.model.entity.IEntity;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.view.holder.BannerViewHolder;
import com.jd.lib.mylive.view.holder.ProductViewHolder;
import com.jd.lib.mylive.view.holder.ShopViewHolder;
import com.jd.lib.mylive.view.widget.ShopPopupWindow;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public final class PopWindowAdapter extends HeaderFooterAdapter {

    //列表项类型
    private static final int GOODS = 10003;
    /**
     * These values stay clear of the base class's header and footer types, 10001 and 10002.
     */
    private static final int SHOP = 10004;
    private static final int BANNER = 10005;

    private ShopPopupWindow popWindow;
    private Context context;
    private int mode;
    private List<IEntity> items;

    /**
     * Takes its Context from the popup's content view, so that view must exist before
     * construction; from is stored as mode and used only by banner holders.
     */
    public PopWindowAdapter(ShopPopupWindow window, int from) {
        this.popWindow = window;
        this.context = window.getContentView().getContext();
        this.mode = from;
    }

    /**
     * Replaces all items with the given list's contents and refreshes the whole list; a null
     * argument makes addAll throw.
     */
    public final void setItems(List<IEntity> entities) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Goods and shop rows inflate their layouts, banners use a new LinearLayout, and any other
     * type returns a null holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(int itemType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (itemType) {
            case GOODS:
                viewHolder = new ProductViewHolder(ImageUtil.inflate(this.context, R.layout.view_videolive_popwindow_product, null), popWindow);
                break;
            case SHOP:
                viewHolder = new ShopViewHolder(ImageUtil.inflate(this.context, R.layout.view_videolive_popwindow_shop, null), popWindow);
                break;
            case BANNER:
                viewHolder = new BannerViewHolder(new LinearLayout(this.context), popWindow, mode);
                break;
        }
        return viewHolder;
    }

    /**
     * position is already a data index, and the cast follows the same type lookup used at
     * creation, so holder and entity classes match.
     */
    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        IEntity iEntity = this.items.get(position);
        switch (getItemViewTypeForPosition(position)) {
            case GOODS:
                ((ProductViewHolder) holder).bind((VideoPWGoodsEntity) iEntity);
                break;
            case SHOP:
                ((ShopViewHolder) holder).bind((VideoPWShopEntity) iEntity);
                break;
            case BANNER:
                ((BannerViewHolder) holder).bind((BannerEntity) iEntity);
                break;
        }
    }

    @Override
    public final int getDataCount() {
        // items stays null until the first setItems call, so the count is 0 before then.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewTypeForPosition(int position) {
        IEntity entity = items.get(position);
        // Checks shop, then banner, then goods, giving -1 for any other IEntity; for example, a
        // BannerEntity maps to 10005.
        return entity instanceof VideoPWShopEntity ? SHOP : entity instanceof BannerEntity ?  BANNER : entity instanceof VideoPWGoodsEntity ? GOODS : -1;
    }

}
