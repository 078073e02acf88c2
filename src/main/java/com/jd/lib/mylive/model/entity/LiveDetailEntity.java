/*
 * Data holder for a live room's details: title and display flags, pull stream addresses, author
 * profile fields, share and float icon data, lottery activities, liked pictures and a numeric
 * status, all filled by the caller with no logic here.
 */
package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.ShareEntity;

import java.util.ArrayList;

public class LiveDetailEntity {

    public String id;
    public String title;
    public String isVr;
    public String screen;
    public String typeName;
    public String slogan;
    public String mPull;
    public ArrayList<String> selfPulls;
    public String authorId;
    public String userName;
    public String userPic;
    public String userSynopsis;
    public String pin;
    public String unionId;
    public String location;
    public String buyVr;
    public int skuNum;
    public LiveDetailFloatEntity floatIcon;
    public ShareEntity shareInfo;
    public String ongoingActivityCode;
    public ArrayList<LotteryEntity> activityList;
    public ArrayList<String> likePicList;
    public int status;

}
