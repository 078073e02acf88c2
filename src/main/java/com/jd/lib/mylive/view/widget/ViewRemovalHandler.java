/*
 * Removes every floating image in the owner's animation container whose tag timestamp equals the
 * Long in the message, and marks each tag as no longer in use.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ViewRemovalHandler extends Handler {
    final LiveSkinView owner;

    ViewRemovalHandler(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        for (int i = 0; i < owner.animationContainer.getChildCount(); i++) {
            ImageView imageView = null;
            try {
                // A child that is not an ImageView throws a ClassCastException, which is
                // swallowed, leaving null so the child is skipped.
                imageView = (ImageView) owner.animationContainer.getChildAt(i);
            } catch (Exception e) {
            }
            if (imageView != null && ((LiveSkinView.FloatIconTag) imageView.getTag()).timestamp == (Long) msg.obj) {
                ((LiveSkinView.FloatIconTag) imageView.getTag()).inUse = false;
                owner.animationContainer.removeView(imageView);
                // Removing a child shifts later ones down by one, so the index steps back to check
                // the child that now sits at i.
                i--;
            }
        }
    }
}
