/*
 * Plain holder of four public strings with no checks; any of them may be null.
 */
package com.jd.lib.mylive.model.entity;

/**
 * Lottery activity of the live detail; activityType "1" is a prize draw, xviewUrl the page it opens.
 */
public class LotteryEntity {
    public String activityCode;
    public String activityType;
    public String img;
    public String xviewUrl;
}
