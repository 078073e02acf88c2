/*
 * Plain holder with two public fields and no checks; img and jump may each be null.
 */
package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * Picture with a jump target: the float icon of the live detail, an author's report entry and the
 * buy-VR link.
 */
public class LiveDetailFloatEntity {
    public String img;
    public JumpEntity jump;
}
