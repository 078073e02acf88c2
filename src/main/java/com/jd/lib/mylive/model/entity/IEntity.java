/*
 * Implemented by goods panel row types such as VideoPWShopEntity.
 */
package com.jd.lib.mylive.model.entity;

/**
 * A row of the goods panel; rows that are not legal are left out of the list.
 */
public interface IEntity {
    boolean isLegal();
}
