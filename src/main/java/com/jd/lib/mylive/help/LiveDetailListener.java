/*
 * Handles the live room detail request: onReady sends the room id, and onEnd turns the JSON reply
 * into fields on the shared LiveRoomSkin presenter before choosing what the room shows. Each early
 * failure posts one small Runnable to presenter.uiHandler that shows a fixed error tip, then
 * stops. These failures are a request error, missing JSON, subCode 1 to 3, missing or unparsable
 * data, and VR on an old system. On success the fields are copied and a tracking click is sent.
 * liveStatus then picks between posting a status tip, starting live playback or starting video
 * playback, and afterwards the skin view is set up and LiveRoomSkin.onLiveDetailLoaded receives
 * the entity.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSON;
import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

/**
 * 请求结果解析类
 */
final class LiveDetailListener implements HttpGroup.OnCommonListener {

    /**
     * Shared state holder: onEnd writes every parsed field onto it, and each posted task reaches
     * it back through owner.presenter.
     */
    final LiveRoomSkin presenter;

    LiveDetailListener(LiveRoomSkin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {
        // groupId is read here when the request is prepared, so it has to be set on the presenter
        // before the request is issued.
        settingParams.putJsonParam("id", presenter.groupId);
    }

    @Override
    public void onError(HttpError error) {
        if (Log.D) {
            Log.d("MMM", "liveDetail onError");
        }
        // 内容获取失败，请稍后再试
        if (presenter.uiHandler != null) {
            // Errors are posted to the UI handler instead of being shown directly; when there is
            // no handler, no tip is shown.
            presenter.uiHandler.post(new FetchErrorTask(this));
        }
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (Log.D) {
            Log.d("MMM", "liveDetail onEnd");
        }
        JSONObjectProxy jsonObject = httpResponse.getJSONObject();
        if (null == jsonObject) {
            if (Log.D) {
                Log.d("MMM", "null == jsonObject");
            }
            // 内容获取失败，请稍后再试
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new EmptyResponseTask(this));
            }
            return;
        }
        if (Log.D) {
            Log.d("MMM", "JSONObject : " + jsonObject.toString());
        }

        // 返回码：1、2、3 时直接提示错误
        String subCode = jsonObject.optString("subCode");
        // Only "1", "2" and "3" end processing here; any other non-empty subCode, or none at all,
        // falls through to reading data.
        if (!TextUtils.isEmpty(subCode)) {
            if (subCode.equals("3")) {
                if (Log.D) {
                    Log.d("MMM", "subCode = 3");
                }
                // 视频加载失败，请稍后再试
                if (presenter.uiHandler != null) {
                    presenter.uiHandler.post(new VideoLoadErrorTask(this));
                }
                return;
            } else if (subCode.equals("1")) {
                if (Log.D) {
                    Log.d("MMM", "subCode = 1");
                }
                // 内容获取失败，请稍后再试
                if (presenter.uiHandler != null) {
                    presenter.uiHandler.post(new SubCode1Task(this));
                }
                return;
            } else if (subCode.equals("2")) {
                if (Log.D) {
                    Log.d("MMM", "subCode = 2");
                }
                // 该版本客户端不支持访问，请升级
                if (presenter.uiHandler != null) {
                    presenter.uiHandler.post(new UnsupportedClientTask(this));
                }
                return;
            }
        }

        // The raw data object is kept as well, because status 3 later reads playBack from it
        // rather than from the parsed entity.
        JSONObject data = jsonObject.optJSONObject("data");
        if (null == data) {
            if (Log.D) {
                Log.d("MMM", "null == data");
            }
            // 内容获取失败，请稍后再试
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new NoDataTask(this));
            }
            return;
        }

        LiveDetailEntity detail = null;
        try {
            // A parse exception shows the no-data tip; a null result returns with no tip shown.
            detail = JDJSON.parseObject(data.toString(), LiveDetailEntity.class);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d("MMM", "====> com.alibaba.fastjson.JSONException");
            }
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new NoDataTask(this));
            }
            return;
        }

        if (null == detail) {
            if (Log.D) {
                Log.d("MMM", "====> null == photoBuyEntity");
            }
            return;
        }

        // 直播状态
        presenter.liveStatus = detail.status;
        // 主播id
        presenter.authorId = detail.authorId;
        // 主播PIN
        presenter.anchorPin = detail.pin;
        // The union id is stored as sourceId and is later handed to skinView.setSourceId.
        presenter.sourceId = detail.unionId;
        // 分享信息
        presenter.shareEntity = detail.shareInfo;
        // 直播标题
        presenter.liveTitle = detail.title;
        // 商品数量
        presenter.skuNum = detail.skuNum;
        // 直播栏目
        presenter.liveName = detail.typeName;

        // 是否为 vr 视频
        presenter.isVr = null != detail.isVr
                && detail.isVr.equals("1");

        // 如果是 vr 视频
        if (presenter.isVr) {
            // 系统版本过低时不支持 vr
            PlayerHelper.getDefault();
            // VR needs KitKat or later; on older systems the tip is posted and the method returns,
            // so no tracking click, dispatch, skin setup or onLiveDetailLoaded happens.
            if (!PlayerHelper.isKitKatOrLater()) {
                presenter.uiHandler.post(new SystemVersionLowTask(this));
                return;
            }
        }

        // 测速工具
        SpeedReporter.getInstance().setVideoType(presenter.isVr);

        // 直播中标题
        presenter.liveSlogan = detail.slogan;
        presenter.buyVrJson = detail.buyVr;
        // 直播中 地址
        presenter.liveLocation = TextUtils.isEmpty(detail.location) ? "月球上"
                : detail.location;

        // Only statuses 1 and 3 set roomType; every other status leaves whatever value it held
        // before.
        if (presenter.liveStatus == 1) {
            presenter.roomType = 10003;
        } else if (presenter.liveStatus == 3) {
            presenter.roomType = 10000;
        }
        // 屏幕方向
        if (!TextUtils.isEmpty(detail.screen)) {
            // Only "1" gives landscape value 1; "0", any other string and an empty value all give
            // 0.
            if (detail.screen.equals("0")) {
                presenter.orientation = 0;
            } else if (detail.screen.equals("1")) {
                presenter.orientation = 1;
            } else {
                presenter.orientation = 0;
            }
        } else {
            presenter.orientation = 0;
        }

        // 埋点串：主播id_直播id_直播标题_直播栏目_直播状态(0预告，1直播中，2已结束，3视频)_屏幕方向
        presenter.roomTag = presenter.authorId + "_" + detail.id + "_"
                + presenter.liveTitle + "_" + presenter.liveName + "_" + presenter.liveStatus
                + "_" + presenter.orientation;

        if (Log.D) {
            Log.d("MMM", "mJdmtaStr : " + presenter.roomTag + " | mIsVr : " + presenter.isVr);
        }
        // This is sent for every status, including error ones, before dispatch. Example: authorId
        // 88, id 501, title Show, typeName Food, status 1, orientation 0 gives roomTag
        // "88_501_Show_Food_1_0".
        JDMtaUtils.onClick(presenter.activity,
                LiveRoomSkin.modePrefix(presenter.playMode) + "LiveVideo_Virtual",
                VideoLiveRoomActivity.class.getSimpleName(), presenter.roomTag);

        // Statuses -2, -1, 0, 2 and 10 post a tip, and 1 and 3 start playback. A status not listed
        // here, such as 4, posts nothing but still goes on to the skin setup below.
        if (presenter.liveStatus == -2) {
            // 内容获取失败，请稍后再试
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new StatusMinus2Task(this));
            }
        } else if (presenter.liveStatus == -1) {
            // 内容获取失败，请稍后再试
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new StatusMinus1Task(this));
            }
        } else if (presenter.liveStatus == 0) {
            // 直播未开始
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new NotStartedTask(this));
            }
        } else if (presenter.liveStatus == 1) {
            // 控制横竖屏播放逻辑
            presenter.setOrientation(presenter.orientation);
            // 统计播放状态：直播
            presenter.statsTracker.setPlayType("1");
            // 测速工具
            SpeedReporter.getInstance().setPlayType("1");
            // Chat joins with the detail id when it is present, otherwise with the groupId that
            // was sent in the request.
            if (!TextUtils.isEmpty(detail.id)) {
                presenter.initLiveChat(detail.id);
            } else {
                presenter.initLiveChat(presenter.groupId);
            }

            // The live indicator switch is posted only when both views and the handler exist, and
            // it runs before the playback attempt below.
            if (presenter.vodText != null && presenter.liveImg != null && presenter.uiHandler != null) {
                presenter.uiHandler.post(new ShowPlayerTask(this));
            }

            // playVideo is reached only with a listener and a non-empty pull URL; otherwise
            // showErrorTip is called directly on the calling thread, not posted.
            if (presenter.listener != null) {
                presenter.sourceUrl = detail.mPull;

                if (!TextUtils.isEmpty(presenter.sourceUrl)) {
                    if (Log.D) {
                        Log.d("MMM", "playLiveVideo url : " + presenter.sourceUrl);
                    }
                    LiveRoomSkin.playVideo(presenter,presenter.liveStatus);
                } else {
                    if (Log.D) {
                        Log.e("MMM", "url is empty!!!");
                    }
                    // 内容获取失败，请稍后再试
                    presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
                }
            } else {
                if (Log.D) {
                    Log.e("MMM", "mIPlayVideoCB is empty!!!");
                }
                // 内容获取失败，请稍后再试
                presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
            }
        } else if (presenter.liveStatus == 2) {
            // 直播结束
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new LiveEndedTask(this));
            }
        } else if (presenter.liveStatus == 3) {
            // 控制横竖屏播放逻辑
            presenter.setOrientation(presenter.orientation);
            // 统计播放状态：视频
            presenter.statsTracker.setPlayType("2");
            // 测速工具
            SpeedReporter.getInstance().setPlayType("2");

            // For recorded video the URL comes from data.playBack.videoUrl in the raw JSON, not
            // from the parsed entity's mPull.
            JSONObject playBack = data.optJSONObject("playBack");
            if (null != playBack && presenter.listener != null) {
                presenter.sourceUrl = playBack.optString("videoUrl");

                if (!TextUtils.isEmpty(presenter.sourceUrl)) {
                    if (Log.D) {
                        Log.d("MMM", "playVodVideo url : " + presenter.sourceUrl);
                    }
                    LiveRoomSkin.playVideo(presenter,presenter.liveStatus);
                } else {
                    if (Log.D) {
                        Log.e("MMM", "videoUrl is empty!!!");
                    }
                    // 内容获取失败，请稍后再试
                    presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
                }
            } else {
                if (Log.D) {
                    Log.e("MMM", "playBack is empty!!!");
                }
                // 内容获取失败，请稍后再试
                presenter.showErrorTip("内容获取失败，请稍后再试", "返回上一页");
            }

            // The playback indicator switch is posted after the playback attempt, whether or not a
            // URL was found.
            if (presenter.vodText != null && presenter.liveImg != null && presenter.uiHandler != null) {
                presenter.uiHandler.post(new ShowPlaybackTask(this));
            }
        } else if (presenter.liveStatus == 10) {
            // 主播休息中
            if (presenter.uiHandler != null) {
                presenter.uiHandler.post(new AnchorBreakTask(this));
            }
        }

        // Skin setup runs for every status that reached dispatch, including the ones that only
        // posted an error tip.
        if (presenter.skinView != null) {

            presenter.skinView.setLayoutMode(presenter.orientation);

            presenter.skinView.setJdmtaStr(presenter.roomTag);
            presenter.skinView.setChatToken(presenter.nickname);
            presenter.skinView.setPlayMode(presenter.playMode);
            presenter.skinView.setAnchorPin(presenter.anchorPin);
            presenter.skinView.setSourceId(presenter.sourceId);
            presenter.skinView.setFloatIcon(detail.floatIcon);
            presenter.skinView.setActivityList(detail.activityList, detail.ongoingActivityCode);
            presenter.skinView.setSlogan(presenter.liveSlogan);
            presenter.skinView.setLikePicList(detail.likePicList);
        }

        // Final hook with the parsed entity; it is also reached when playback failed or a status
        // tip was posted.
        LiveRoomSkin.onLiveDetailLoaded(presenter, detail);
    }
}
