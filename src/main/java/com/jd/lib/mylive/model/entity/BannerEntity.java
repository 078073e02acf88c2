/*
 * Banner data whose isLegal check rejects a missing list or one with fewer than two items, and
 * trims any longer list to its first three items in place.
 */
package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class BannerEntity implements IEntity{
    public String style;
    public List<BannerItem> items;

    @Override
    public boolean isLegal() {
        if (items == null || items.size() <=1) return false;
        if (items.size() > 3) {
            // subList returns a view backed by the original list, so items then exposes only
            // indices 0 to 2; for example, five banners become three.
            items = items.subList(0, 3);
        }
        return true;
    }

    public static class BannerItem{
        public String img;
        public int type;
        public String promotionId;
        public JumpEntity jump;
    }
}
