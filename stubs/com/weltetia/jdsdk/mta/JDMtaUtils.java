// Stand-in for the host app's analytics: each event is logged with its parameters.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    public static void onClick(Context context, String eventId, String page, String param) {
        Log.i("JDMta", "click " + eventId + " page=" + page + " param=" + param);
    }

    public static void sendPagePv(Context context, Object page, String param, String pageId, String shopId) {
        Log.i("JDMta", "pv " + pageId + " page=" + page.getClass().getSimpleName() + " param=" + param
                + " shopId=" + shopId);
    }
}
