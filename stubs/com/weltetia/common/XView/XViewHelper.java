// Stand-in for the host app's XView factory: a StandInXView for the given container.
package com.weltetia.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

public class XViewHelper {

    public static IXView createXView(Activity activity, ViewGroup container, String pageName, XViewEntity entity,
            XViewCallBackAdapter callback) {
        return new StandInXView(activity, container, entity, callback);
    }
}
