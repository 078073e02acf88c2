/*
 * Creates and shows the author and shop popups anchored to a view, and returns the instance so
 * callers keep it and pass it back on the next call. A new popup is built only when none is passed
 * in and the anchor's context is a BaseActivity. In any other case the null argument is returned
 * as is and nothing is shown.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.widget.AuthorPopupWindow;
import com.jd.lib.mylive.view.widget.ShopPopupWindow;
import com.weltetia.common.BaseActivity;

public final class DialogHelper {

	public static AuthorPopupWindow showPopup(View anchor,
			AuthorPopupWindow popup, int liveType, String groupId,
			String authorId, String roomTag) {		
		if (popup == null) {
			if (anchor.getContext() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) anchor.getContext();
				if (activity != null) {
					popup = new AuthorPopupWindow(activity);
					popup.setup(activity, liveType, groupId,
							authorId, roomTag);
					// A newly built author popup is shown with true as the second argument, while
					// an existing one is reshown with false.
					popup.showAnchored(anchor, true);
				}
			}
		} else {
			popup.showAnchored(anchor, false);
		}
		return popup;
	}
	
	public static ShopPopupWindow showPopupWithTitle(View anchor,
			ShopPopupWindow popup, int liveType, String groupId,
			String anchorPin, String sourceId, String roomTag, int orientation) {		
		if (popup == null) {
			if (anchor.getContext() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) anchor.getContext();
				if (activity != null) {
					popup = new ShopPopupWindow(activity);
					popup.setup(activity, liveType, groupId,
							anchorPin, sourceId, roomTag, orientation);
					popup.showAt(anchor);
				}
			}
		} else {
			popup.showAt(anchor);
		}
		return popup;
	}
}
