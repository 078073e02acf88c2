/*
 * Swaps a one-line white cart notice inside a RelativeLayout. showCartText fades the previous view
 * out over 300 ms, builds a new TextView positioned off to the left, and slides it right into
 * place over 300 ms. HideOldListener removes the faded view and clears oldTextView when the fade
 * ends, while ShowNewListener only logs. On a fresh instance with a null container no view is
 * built, nothing slides in, and null is returned.
 */
package com.jd.lib.live.overlay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.live.R;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class CartTextAnimator {

    Context context;
    RelativeLayout container;
    String text;
    TextView newTextView;
    TextView oldTextView;
    float textWidth;

    public CartTextAnimator(Context context, RelativeLayout container, String text, TextView oldTextView) {
        this.context = context;
        this.container = container;
        this.text = text;
        this.oldTextView = oldTextView;
    }

    public TextView showCartText() {
        //新的动画进来，旧的淡出
        if (oldTextView != null) {
            if (Log.D) Log.d("MMM", "hideOldTextView start");
            ObjectAnimator hideOldTextViewAnim = ObjectAnimator.ofFloat(oldTextView, "alpha", 1.0f, 0.0f);
            hideOldTextViewAnim.setDuration(300);
            hideOldTextViewAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            hideOldTextViewAnim.addListener(new HideOldListener(this));
            hideOldTextViewAnim.start();
        }

        //生成新的 TextView，并添加到容器去
        if (container != null) {
            newTextView = new TextView(context);
            newTextView.setBackgroundResource(R.drawable.leplayer_room_comment_cart_bg);
            newTextView.setSingleLine();
            newTextView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
            newTextView.setGravity(Gravity.CENTER_VERTICAL);
            newTextView.setTextColor(Color.parseColor("#ffffff"));
            newTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            newTextView.setText(text);
            // The width is measured with the view's own paint after the text size is set, so it
            // matches the drawn text; the 10 dp side padding is not included.
            textWidth = newTextView.getPaint().measureText(text);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(19));
            // The cast applies before the negation, so a width of 120.7 px gives a left margin of
            // -120, which starts the view about one text width left of the container's edge.
            layoutParam.leftMargin = (int) textWidth * -1;
            layoutParam.bottomMargin = DPIUtil.dip2px(4);
            layoutParam.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
            newTextView.setLayoutParams(layoutParam);
            container.addView(newTextView);
        }

        //让新的 TextView 右移动画
        if (newTextView != null) {
            // Starting from margin -textWidth and moving by textWidth plus 15 dp leaves the view's
            // left edge about 15 dp inside the container. The start value is the view's current
            // translation, which is 0 for a freshly created view.
            ObjectAnimator showNewTextViewAnim = ObjectAnimator.ofFloat(newTextView, "translationX", newTextView.getTranslationX(), textWidth + DPIUtil.dip2px(15));
            showNewTextViewAnim.setDuration(300);
            showNewTextViewAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            showNewTextViewAnim.addListener(new ShowNewListener(this));
            showNewTextViewAnim.start();
        }
        return newTextView;
    }

}
