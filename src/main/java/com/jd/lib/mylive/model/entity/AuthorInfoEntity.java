/*
 * Plain data holder for a live author's profile, jump target, report float entity and brand story
 * fields, with no behavior of its own.
 */
package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class AuthorInfoEntity {
    public String userName;
    public String userPic;
    public String synopsis;
    public String location;
    public int shoporactivity;
    public JumpEntity jump;

    public String srv;
    public LiveDetailFloatEntity report;

    public String brandStoryImg;
    public String brandStory;
}
