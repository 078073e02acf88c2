/*
 * Lets the user drag the floating live window around the screen, and treats a press with little or
 * no movement as a tap that is forwarded to the window's close listener.
 */
package com.jd.lib.mylive.help;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
  final FloatingWindow window;

  private int lastX = 0;
  private int lastY = 0;
  private boolean moved = false;
  private int downY = 0;
  private int downX = 0;

  DragTouchListener(FloatingWindow window) {
    this.window = window;
  }

	/** 拖动 */
	@Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // lastX and lastY follow the finger so each move adds only its own delta, while downX and
        // downY keep the press point for tap detection.
        lastX = (int) event.getRawX();
        lastY = (int) event.getRawY();
        downX = (int) event.getRawX();
        downY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        moved = true;
        // 获得鼠标移动的坐标
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // 更新浮动窗口位置参数
        window.layoutParams.x += (x - lastX);// 水平方向的移动
        window.layoutParams.y += (y - lastY);// 垂直方向的移动
        // 更新悬浮窗口数据
        window.windowManager.updateViewLayout(window.rootView, window.layoutParams);
        lastX = x;
        lastY = y;
        break;
      case MotionEvent.ACTION_UP:
        // 未拖动或移动距离很小时视为点击
        if (!moved || Math.abs((int) (event.getRawX()) - downX) < 20 && Math.abs((int) (event.getRawY()) - downY) < 20) {
						window.closeListener.onClick(window.rootView);
        }
        moved = false;
        break;
      default:
        break;
    }
    // Consuming every event keeps the following move and up events coming to this listener.
    return true;
  }

}
