// Stand-in for the host app's XView: instead of the web page, a plain view in the container that
// shows the page URL and a close button. request() is the page's way to call its host.
package com.weltetia.common.XView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInXView extends FrameLayout implements IXView {

    private final ViewGroup container;
    private final XViewCallBackAdapter callback;

    StandInXView(Context context, ViewGroup container, XViewEntity entity, XViewCallBackAdapter callback) {
        super(context);
        this.container = container;
        this.callback = callback;
        setBackgroundColor(Color.WHITE);
        TextView urlView = new TextView(context);
        urlView.setText(entity.url);
        urlView.setGravity(Gravity.CENTER);
        urlView.setTextColor(Color.DKGRAY);
        addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(24);
        closeView.setTextColor(Color.DKGRAY);
        closeView.setPadding(24, 8, 24, 8);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    @Override
    public void autoShowXView() {
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        callback.onXViewDisplayed();
    }

    public void close() {
        callback.onCloseButtonClicked();
        container.removeView(this);
        callback.onXVivewClosed();
    }

    public void request(String requestParams) {
        XViewRequest request = new XViewRequest();
        request.requestParams = requestParams;
        callback.onXViewRequest(request);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
