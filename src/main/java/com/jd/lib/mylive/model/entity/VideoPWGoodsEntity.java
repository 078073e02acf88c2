/*
 * Goods row for the popup list, holding display, price, sale and promotion fields, and always
 * accepted by the isLegal check.
 */
package com.jd.lib.mylive.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

public class VideoPWGoodsEntity implements IEntity{
    public String id;
    public String sku;
    public String title;
    public String img;
    public String price;
    public JumpEntity jump;
    public int canSell;
    public boolean promotion;
    public String promotionId;
    public int type;
    public String startRemainTime;
    public String endRemainTime;
    public int soldRate;
    public String marketPrice;

    /**
     * Parses startRemainTime to a long and falls back to 0 when it is null, empty or not a number;
     * for example, "120" gives 120 and "abc" gives 0.
     */
    public long getStartRemainTime() {
        long time = 0L;
        if (!TextUtils.isEmpty(startRemainTime)) {
            try {
                time = Long.parseLong(startRemainTime);
            } catch (Exception e) {}
        }
        return time;
    }

    @Override
    public boolean isLegal() {
        // Unlike BannerEntity, goods entries never reject themselves.
        return true;
    }
}
