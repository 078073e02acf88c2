/*
 * Lets a floating view be dragged by shifting its window layout params on each finger move, and
 * treats a short press as a click. Raw screen coordinates are used so the view's own movement does
 * not shift the reference point.
 */
package com.jd.lib.live.help;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    private int lastX = 0;
    private int lastY = 0;
    private boolean moved = false;

    private int downX = 0;
    private int downY = 0;

    final FloatingView holder;

    DragTouchListener(FloatingView holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moved = true;
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Adds only the delta since the previous event, so the view keeps its offset from
                // the finger: last x 100 and now 112 moves params.x by 12.
                holder.params.x += x - lastX;
                holder.params.y += y - lastY;
                holder.windowManager.updateViewLayout(holder.view, holder.params);
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A click fires when no move happened or the finger ended within 20 px of the down
                // point on both axes: down (100,100) and up (110,105) clicks, while up (130,100)
                // is only a drag.
                if (!moved || (Math.abs((int) event.getRawX() - downX) < 20 && Math.abs((int) event.getRawY() - downY) < 20)) {
                    holder.clickListener.onClick(holder.view);
                }
                // Cleared so the next gesture starts fresh; returning true consumes every event so
                // the later move and up events keep arriving.
                moved = false;
                break;
            }
            default:
                break;
        }
        return true;
    }
}
