/*
 * Receives XView overlay events for VideoLiveRoomActivity. Display and error events are only
 * logged. Closing restores the skin's display mode and hides the overlay layout, and the close
 * button sends a click event carrying the skin's tracking tag. Requests from the overlay page are
 * parsed to show the skin again or to post a chat message. All skin calls go through the
 * activity's static skinEngine and are skipped when it is null.
 */
package com.jd.lib.live.view.activity;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.XviewCallbackEntity;
import com.weltetia.common.XView.XViewCallBackAdapter;
import com.weltetia.common.XView.XViewRequest;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class XViewCallback extends XViewCallBackAdapter {

    final VideoLiveRoomActivity activity;

    XViewCallback(VideoLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onXViewDisplayed() {
        super.onXViewDisplayed();
        if (Log.D) {
            Log.d("MMM", "xview onXViewDisplayed");
        }
    }

    @Override
    public final void onError(int errorcode) {
        super.onError(errorcode);
        if (Log.D) {
            Log.d("MMM", "xview onError");
        }
    }

    @Override
    public final void onXVivewClosed() {
        super.onXVivewClosed();
        if (Log.D) {
            Log.d("MMM", "xview onXVivewClosed");
        }
        if (null != VideoLiveRoomActivity.skinEngine) {
            VideoLiveRoomActivity.skinEngine.setDisplayMode();
        }
        // xviewLayout is set before any XView is created in EVENTTYPE_SHOW_XVIEW, so it exists
        // whenever this callback fires.
        activity.xviewLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onCloseButtonClicked() {
        super.onCloseButtonClicked();
        if (Log.D) {
            Log.d("MMM", "xview onCloseButtonClicked");
        }
        // The click is tracked only when a skin exists, because the tracking tag comes from the
        // skin.
        if (null != VideoLiveRoomActivity.skinEngine) {
            JDMtaUtils.onClick(activity, "LiveVideo_CloseXview", VideoLiveRoomActivity.class.getSimpleName(), VideoLiveRoomActivity.skinEngine.getTrackingTag());
        }
    }

    /**
     * requestParams is parsed as JSON. "rmXviewEntry" shows the skin again, and "broadcast" sends
     * activityCode as a chat message. Parameters that parse to nothing, a null or any other action
     * are ignored.
     */
    @Override
    public final void onXViewRequest(XViewRequest request) {
        super.onXViewRequest(request);
        if (request != null) {
            if (Log.D) {
                Log.d("MMM", "xview onXViewRequest : " + request.requestParams);
            }
            // For example, {"action":"broadcast","activityCode":"A1"} leads to
            // sendChatMessage("A1").
            XviewCallbackEntity entity = JDJSON.parseObject(request.requestParams, XviewCallbackEntity.class);
            if (entity != null && entity.action != null) {
                // The action is compared exactly and case-sensitively.
                if (entity.action.equals("rmXviewEntry")) {
                    if (Log.D) {
                        Log.d("MMM", "xview onXViewRequest REMOVE_XVIEW");
                    }
                    if (null != VideoLiveRoomActivity.skinEngine) {
                        VideoLiveRoomActivity.skinEngine.showSkin();
                    }
                } else if (entity.action.equals("broadcast")) {
                    if (Log.D) {
                        Log.d("MMM", "xview onXViewRequest BROADCAST");
                    }
                    if (null != VideoLiveRoomActivity.skinEngine) {
                        VideoLiveRoomActivity.skinEngine.sendChatMessage(entity.activityCode);
                    }
                }
            }
        }
    }

}
