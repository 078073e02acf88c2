/*
 * Plain data holder for one goods entry: ids, image, prices kept as strings, title, an integer
 * sell flag and jump target.
 */
package com.jd.lib.live.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 全局推Banner数据
 */
public class VideoPWGoodsFEntity implements IEntity {
    public String id;
    public String sku;
    public String img;
    public String price;
    public String marketPrice;
    public String title;
    public int canSell;
    public JumpEntity jump;

}
