/*
 * Data holder for the shop row; isLegal is its only logic.
 */
package com.jd.lib.mylive.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

/**
 * Shop row of the goods panel. followed: -1 hides the follow button, 0 not followed, 1 followed.
 */
public class VideoPWShopEntity implements IEntity {
    public String shopId;
    public String name;
    public String img;
    public String tag;
    public String desc;
    public int followed;
    public JumpEntity jump;

    /**
     * Following and tracking need the shop id, so a shop without one is not shown.
     */
    @Override
    public boolean isLegal() {
        // TextUtils.isEmpty is true for both null and the empty string, so either makes the row
        // illegal. An id made only of spaces still passes.
        return !TextUtils.isEmpty(shopId);
    }
}
