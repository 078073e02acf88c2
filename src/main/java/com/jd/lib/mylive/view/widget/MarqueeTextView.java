/*
 * TextView that always reports focus, so its marquee keeps scrolling while other views hold real
 * focus.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义公告栏: a single-line text that scrolls as a marquee without needing focus.
 */
public class MarqueeTextView extends TextView {

    /**
     * Only the XML constructor exists, so the view is built by layout inflation.
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The marquee of ellipsize="marquee" only runs while the view reports focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
