/*
 * Fades the top of the comment list. onDraw opens an offscreen layer before the items are drawn.
 * onDrawOver paints a gradient band across the top with the given Xfermode, so it blends with the
 * item pixels, and then restores the layer. The paint, the gradient and the saved layer count all
 * live on the owner.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class XfermodeDecoration extends RecyclerView.ItemDecoration {

    final LiveSkinView owner;
    final Xfermode     xfermode;

    XfermodeDecoration(LiveSkinView owner, Xfermode xfermode) {
        this.owner = owner;
        this.xfermode = xfermode;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        this.owner.fadePaint.setXfermode(this.xfermode);
        this.owner.fadePaint.setShader(this.owner.fadeGradient);
        // The band runs from x 0 to the list's right edge and from y 0 to a fixed 200 pixels,
        // whatever the list's height.
        canvas.drawRect(0.0f, 0.0f, recyclerView.getRight(), 200.0f, this.owner
                .fadePaint);
        // The Xfermode is cleared before restoring, because onDraw passes the same fadePaint to
        // saveLayer.
        this.owner.fadePaint.setXfermode(null);
        canvas.restoreToCount(this.owner.layerSaveCount);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // The layer opens before items draw, and its save count is stored in layerSaveCount for
        // onDrawOver to restore. These two methods must stay paired.
        this.owner.layerSaveCount = canvas.saveLayer(0.0f, 0.0f, recyclerView.getWidth(),
                recyclerView.getHeight(), this.owner.fadePaint, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
    }
}
