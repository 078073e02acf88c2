/*
 * Shows one product row in the shop popup list: image, title, formatted and width-limited prices,
 * and an action area. The action area is either a cart button or a flash-sale status button with
 * an optional sold-progress bar. bind picks one BuyButtonState from the goods fields, and
 * setButtonState switches the views for that state. Clicks go back to the ShopPopupWindow callback
 * using the goods stored by the latest bind.
 */
package com.jd.lib.mylive.view.holder;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.PriceFormatter;
import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.view.widget.ShopPopupWindow;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 视频购物车Popupwindow 商品Item类型ViewHolder
 */
public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ShopPopupWindow callback;

    /**
     * Set by bind and read by onClick and the PROGRESS branch. While it is null, clicks do
     * nothing.
     */
    private VideoPWGoodsEntity goods;

    private SimpleDraweeView cover;

    private TextView titleView;

    private TextView oldPriceView;

    private TextView newPriceView;

    private ImageView cartButton;

    private View progressContainer;

    private TextView buyButton;

    private TextView stockPercentView;

    private RelativeLayout progressLayout;

    private View stockProgressBar;

    public ProductViewHolder(View itemView, ShopPopupWindow listener) {
        super(itemView);
        callback = listener;
        cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_pw_pf_img);
        titleView = (TextView) itemView.findViewById(R.id.tv_video_pw_pf_title);
        oldPriceView = (TextView) itemView.findViewById(R.id.tv_video_pw_pf_price_old);
        // Replacing the paint flags adds strike-through to the market price and keeps
        // anti-aliasing.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        newPriceView = (TextView) itemView.findViewById(R.id.tv_video_pw_pf_price_new);
        cartButton = (ImageView) itemView.findViewById(R.id.iv_video_pw_pf_cart);
        progressContainer = itemView.findViewById(R.id.ll__video_pw_progress_container);
        buyButton = (TextView) itemView.findViewById(R.id.tv_video_pw_pf_buy);
        stockPercentView = (TextView) itemView.findViewById(R.id.tv_video_pw_pf_stock_percent);
        progressLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_pw_progress);
        stockProgressBar = itemView.findViewById(R.id.pw_pf_limit_buy_stock_process);
        itemView.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    public final void bind(VideoPWGoodsEntity goods) {
        this.goods = goods;
        if (this.goods != null) {
            JDImageUtils.displayImage(this.goods.img, cover);
            titleView.setText(this.goods.title);
            // The current price is formatted, then cut with an ellipsis so it fits 125dp when
            // drawn with this view's paint.
            newPriceView.setText(TextEllipsizer.ellipsizeWithEllipsis(PriceFormatter.formatPrice(itemView.getContext(), this.goods.price, ""), newPriceView.getPaint(), DPIUtil.dip2px(125)));
            // 直播抢购商品
            if (6 == this.goods.type) {
                // Type 6 items are checked in this order. A positive start countdown wins first.
                // After that the promotion flag and soldRate decide: soldRate -1 gives BUY, 40
                // gives PROGRESS and 101 gives OUT_OF_STOCK. A missing promotion also gives
                // OUT_OF_STOCK.
                if (this.goods.getStartRemainTime() > 0) { // 敬请期待
                    setButtonState(BuyButtonState.UPCOMING);
                } else if (this.goods.promotion) {
                    if (this.goods.soldRate < 0) { // 去抢购
                        setButtonState(BuyButtonState.BUY);
                    } else if (this.goods.soldRate > 100) {
                        setButtonState(BuyButtonState.OUT_OF_STOCK);
                    } else { // 秒杀进度
                        setButtonState(BuyButtonState.PROGRESS);
                    }
                } else {
                    setButtonState(BuyButtonState.OUT_OF_STOCK);
                }
            } else {
                // Every other type shows the cart button. It is greyed and disabled when canSell
                // equals 1, and enabled for any other value.
                if (1 == goods.canSell) {// 添加购物车灰色
                    setButtonState(BuyButtonState.DISABLE_CART);
                } else { // 添加购物车
                    setButtonState(BuyButtonState.CART);
                }
            }

            // This runs after setButtonState because the flash-sale states force the old price
            // visible. The check then hides it again when marketPrice is empty, unparsable or not
            // above zero.
            if (!isPriceValid(this.goods.marketPrice)) {
                oldPriceView.setVisibility(View.GONE);
            } else {
                oldPriceView.setVisibility(View.VISIBLE);
                // The market price gets a narrower 90dp limit than the current price.
                oldPriceView.setText(TextEllipsizer.ellipsizeWithEllipsis(PriceFormatter.formatPrice(itemView.getContext(), this.goods.marketPrice, ""), oldPriceView.getPaint(), DPIUtil.dip2px(90)));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The cart icon only adds the SKU. Any other click on this holder, which can only be the
        // whole row, opens the product with its jump data, SKU and promotion id.
        if (goods != null) {
            // 添加到购物车
            if (v == cartButton) {
                callback.addToCart(goods.sku);
            } else { // 跳转到商品详情页
                callback.onProductClick(goods.jump, goods.sku, goods.promotionId);
            }
        }
    }

    /**
     * Each state maps to one fixed combination of cart button, status button, old price and
     * progress bar in setButtonState.
     */
    private enum BuyButtonState {CART, DISABLE_CART, UPCOMING, PROGRESS, BUY, OUT_OF_STOCK}

    /**
     * The two cart states touch only the cart button and the flash-sale container, leaving the old
     * price and progress views as they were. The four flash-sale states each set the status
     * button's text, colours and background, and they show the old price.
     */
    private void setButtonState(BuyButtonState btnState) {
        switch (btnState) {
            case CART: // 添加购物车
                cartButton.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                cartButton.setEnabled(true);
                break;
            case DISABLE_CART://显示添加购物车，但按钮灰色
                cartButton.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                cartButton.setEnabled(false);
                break;
            case UPCOMING: // 敬请期待
                cartButton.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                buyButton.setBackgroundColor(Color.TRANSPARENT);
                buyButton.setText("敬请期待");
                buyButton.setTextColor(Color.parseColor("#999999"));
                oldPriceView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case PROGRESS: // 秒杀进度
                cartButton.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                buyButton.setBackgroundResource(R.drawable.live_text_background_rectangle);
                // BUY and PROGRESS set selected to true, while OUT_OF_STOCK sets it to false on
                // the same background drawable.
                buyButton.setSelected(true);
                buyButton.setText("去抢购");
                buyButton.setTextColor(Color.WHITE);
                oldPriceView.setVisibility(View.VISIBLE);

                progressLayout.setVisibility(View.VISIBLE);

                final int per = goods.soldRate;      //已售百分比
                float maxWidth = DPIUtil.dip2px(70);
                // soldRate is read from the stored goods, so this state depends on bind having set
                // it. For example, 50 gives leftScale 0.5. With 70dp at density 3 being 210px, the
                // animated scaleX end value is 105.
                final float leftScale = per / 100f;

                //属性动画实现进度动画效果
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(stockProgressBar, "scaleX", 0, maxWidth * leftScale, maxWidth * leftScale);
                // With the pivot at the left edge, the bar grows rightwards from its start. The
                // repeated final value makes the bar reach its end partway through the 1000 ms and
                // then hold there.
                stockProgressBar.setPivotX(0);
                objectAnimator.setDuration(1000);
                objectAnimator.start();

                // %% prints a literal percent sign, so a rate of 50 shows as 已抢50%.
                stockPercentView.setText(String.format("已抢%d%%", per));
                break;
            case BUY: // 去抢购
                cartButton.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                buyButton.setBackgroundResource(R.drawable.live_text_background_rectangle);
                buyButton.setSelected(true);
                buyButton.setText("去抢购");
                buyButton.setTextColor(Color.WHITE);
                oldPriceView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case OUT_OF_STOCK: // 已抢光
                cartButton.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                buyButton.setBackgroundResource(R.drawable.live_text_background_rectangle);
                buyButton.setSelected(false);
                buyButton.setText("已抢光");
                buyButton.setTextColor(Color.WHITE);
                oldPriceView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Empty strings and text that Float.parseFloat rejects both come out invalid, because value
     * stays 0. Only a parsed number above zero passes: "12.5" is valid, while "0" and "abc" are
     * not.
     */
    private static boolean isPriceValid(String price) {
        boolean valid = false;
        if (!TextUtils.isEmpty(price)) {
            float value = 0;
            try {
                value = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            valid = !(value <= 0);
        }
        return valid;
    }
}
