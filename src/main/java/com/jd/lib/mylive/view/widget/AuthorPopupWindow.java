/*
 * Builds a full-screen author popup over a live room and fills it from a network request. setup()
 * must run first: it picks the content view by type, fills the request params and wires this
 * window as the request callback. showAnchored() then either shows the cached view or fires the
 * request. The callbacks post to the UI thread, where AuthorLoadedTask binds and shows, or
 * AuthorHideTask dismisses. authorLoaded records whether the last request succeeded.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.model.request.RequestParams;
import com.jd.lib.mylive.request.LiveRequest;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public class AuthorPopupWindow extends PopupWindow implements LiveRequest.ResultCallback {
    private BaseActivity activity;
    View anchor;
    private View maskView;
    String source = "";
    private LiveRequest presenter;
    private RequestParams requestModel;
    private String liveId;
    private String authorId;
    private int type;
    private boolean authorLoaded = false;

    /**
     * A null entity skips binding, but the popup is still displayed, so a parse that yields
     * nothing shows the unfilled view.
     */
    static void bindAuthor(AuthorPopupWindow popup, AuthorInfoEntity entity) {
        if (entity != null) {
            if (popup.getContentView() instanceof FaxianAuthorPopView) {
                ((FaxianAuthorPopView) popup.getContentView()).bind(entity, popup.source);
            } else if (popup.getContentView() instanceof MiaoshaAuthorPopView) {
                ((MiaoshaAuthorPopView) popup.getContentView()).bind(entity, popup.source);
            }
        }
        popup.displayAt(popup.anchor);
    }

    /**
     * A null response gives null, which bindAuthor accepts.
     */
    static AuthorInfoEntity parseAuthor(JSONObjectProxy proxy) {
        return proxy != null ? JDJSON.parseObject(proxy.toString(), AuthorInfoEntity.class) : null;
    }

    public AuthorPopupWindow(Context context) {
        super(context);
    }

    /**
     * Until this runs, presenter is null and showAnchored does nothing.
     */
    public final void setup(BaseActivity activity, int type, String liveId, String authorId, String source) {
        this.activity = activity;
        this.type = type;
        this.liveId = liveId;
        this.authorId = authorId;
        this.source = source;
        requestModel = new RequestParams();
        presenter = new LiveRequest(requestModel);
        presenter.setCallback(this);
        this.requestModel.tag = "discoveryLiveAuthorList";
        FrameLayout content = null;
        int position = 0;
        // Type 0 gives the Faxian view with position 0; any other type gives the Miaosha view with
        // position 2.
        if (this.type == 0) {
            position = 0;
            content = new FaxianAuthorPopView(this.activity);
        } else {
            position = 2;
            content = new MiaoshaAuthorPopView(this.activity);
        }
        // If a put throws, the remaining params are skipped and setup continues.
        try {
            requestModel.params.put("id", this.liveId);
            requestModel.params.put("authorId", this.authorId);
            requestModel.params.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(content);
        maskView = getContentView().findViewById(R.id.mask_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, outside touches can dismiss the popup; the mask view's
        // touch listener also dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        maskView.setOnTouchListener(new PopupTouchDismissTask(this));
    }

    /**
     * A background call always refetches, even when data was loaded; a foreground call reuses it.
     */
    public final void showAnchored(View anchor, boolean background) {
        this.anchor = anchor;
        if (!background && authorLoaded) {
            displayAt(anchor);
        } else if (presenter != null) {
            presenter.execute(activity);
        }
    }

    /**
     * update() runs first so a window that is already showing picks up new bindings without being
     * shown again.
     */
    private void displayAt(View anchor) {
        update();
        if (!isShowing() && anchor != null && activity != null && !activity.isFinishing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The flag is set before the UI post, so a showAnchored call in between may display the old
     * bindings.
     */
    @Override
    public final void onSuccess(JSONObjectProxy data) {
        authorLoaded = true;
        activity.runOnUiThread(new AuthorLoadedTask(this, data));
    }

    /**
     * A failed request also clears the cache flag, forcing the next show to refetch.
     */
    @Override
    public final void onError() {
        authorLoaded = false;
        activity.runOnUiThread(new AuthorHideTask(this));
    }
}
