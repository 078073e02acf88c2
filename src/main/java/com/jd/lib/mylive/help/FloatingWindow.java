/*
 * Builds and manages an overlay window that floats a caller-supplied view above other content. The
 * constructor sizes the window from the stream orientation and the device orientation, anchors it
 * near the bottom right, and wires the close button and drag listeners. show attaches the content
 * and adds the window, updateLayout re-anchors it for new metrics, and dismiss removes it.
 * DragTouchListener moves the window by writing layoutParams and calling windowManager directly,
 * so those fields are shared with it.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class FloatingWindow {

	WindowManager.LayoutParams layoutParams;

	private int screenOrientation;// 屏幕方向

	RelativeLayout rootView;
	private FrameLayout contentFrame;
	private View closeButton;
	private DisplayMetrics metrics;
	final View.OnClickListener closeListener;
	WindowManager windowManager;
	private boolean shown;

	public FloatingWindow(Context context, View.OnClickListener listener, DisplayMetrics metrics, int screenOrientation) {
		this.closeListener = listener;
		this.metrics = metrics;
		this.screenOrientation = screenOrientation;

		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = new WindowManager.LayoutParams();

		int orientation;
		if (context == null) {
			orientation = Configuration.ORIENTATION_PORTRAIT;
		} else {
			orientation = context.getResources().getConfiguration().orientation;
		}
		// 1 表示横屏直播
		if (this.screenOrientation == 1) {
			if (Log.D) {
				Log.d("MMM", "LIVE_SCREEN_ORIENTATION_LANDSCAPE " + orientation);
			}
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutParams.width = DPIUtil.dip2px(153f);
				layoutParams.height = DPIUtil.dip2px(86f);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutParams.width = DPIUtil.dip2px(86f);
				layoutParams.height = DPIUtil.dip2px(153f);
			}
		} else {
			if (Log.D) {
				Log.d("MMM", "LIVE_SCREEN_ORIENTATION_PORTRAIT " + orientation);
			}
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutParams.width = DPIUtil.dip2px(86f);
				layoutParams.height = DPIUtil.dip2px(153f);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutParams.width = DPIUtil.dip2px(153f);
				layoutParams.height = DPIUtil.dip2px(86f);
			}
		}

		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Left/top gravity makes x and y offsets from the top-left corner; e.g. widthPixels 1080
		// with a 258 px wide window gives x = 822, flush with the right edge, and y leaves 121 dp
		// below the window.
		layoutParams.x = this.metrics.widthPixels - layoutParams.width;// 屏幕右下方
		layoutParams.y = this.metrics.heightPixels - layoutParams.height - DPIUtil.dip2px(121f);// 屏幕右下方
		// Overlay type depends on SDK level: application overlay from Android O, toast type above
		// API 18, system alert on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		// Not focusable leaves key input with the app beneath; not touch modal lets touches
		// outside the window reach the windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// 获取浮动窗口视图所在布局
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_live_window, null);
		contentFrame = (FrameLayout) rootView.findViewById(R.id.fl_live_window_content);
		closeButton = rootView.findViewById(R.id.btn_close_live_window);
		closeButton.setOnClickListener(new CloseClickListener(this));
		rootView.setOnTouchListener(new DragTouchListener(this));
	}

	public final boolean isShown() {
		return shown;
	}

	public final void show(View content) {
		// A content view that already has a parent is not added again, so a repeated call only
		// hides the close button; each add resets the position to the bottom-right anchor,
		// discarding earlier drags.
		if (content.getParent() == null) {
			shown = true;
			rootView.setVisibility(View.VISIBLE);
			contentFrame.addView(content);
			layoutParams.x = metrics.widthPixels - layoutParams.width;
			layoutParams.y = metrics.heightPixels - layoutParams.height - DPIUtil.dip2px(121f);
			windowManager.addView(rootView, layoutParams);
		}
		closeButton.setVisibility(View.GONE);
	}

	/**
	 * Acts only while shown and uses the given metrics; the stored metrics stay unchanged, so a
	 * later show still anchors with the constructor's values.
	 */
	public final void updateLayout(DisplayMetrics metrics) {
		if (shown) {
			layoutParams.x = metrics.widthPixels - layoutParams.width;
			layoutParams.y = metrics.heightPixels - layoutParams.height - DPIUtil.dip2px(121f);
			windowManager.updateViewLayout(rootView, layoutParams);
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	public final void hide() {
		// Only hides the view: the window stays attached and shown stays true.
		rootView.setVisibility(View.INVISIBLE);
	}

	public final void dismiss() {
		shown = false;
		// Removal is keyed on contentFrame having children, so a second dismiss, or one before
		// show, removes nothing.
		if (contentFrame.getChildCount() != 0) {
			contentFrame.removeAllViews();
			windowManager.removeViewImmediate(rootView);
		}
	}
}
