/*
 * Spaces the product list rows and forces each row to span the full list width;
 * ShopPopupWindow.setup adds this decoration to its RecyclerView.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final ShopPopupWindow owner;

    ItemSpacingDecoration(ShopPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super has already zeroed outRect, so only rows after the first get a 1dp top gap. With
        // three rows, positions 1 and 2 are shifted down and position 0 sits flush; a view with no
        // adapter position (-1) also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = DPIUtil.dip2px(1);
        }

        // 设置宽，match_parent
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A row inflated without layout params gets WRAP_CONTENT height here before its width is
        // forced.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }
}
