/*
 * Plain holder of two public strings, filled from the JSON an XView request carries.
 */
package com.jd.lib.mylive.model.entity;

/**
 * Request sent back by the lottery XView: action "rmXviewEntry" or "broadcast", with its activity code.
 */
public class XviewCallbackEntity {
    public String action;
    public String activityCode;
}
