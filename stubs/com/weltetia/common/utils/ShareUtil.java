// Stand-in for the host app's share panel: starts an Intent (action standin.intent.SHARE) that
// carries the share text, link, icon and channels.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public static void panel(Activity activity, ShareInfo info) {
        Intent intent = new Intent("standin.intent.SHARE");
        intent.putExtra("title", info.title);
        intent.putExtra("content", info.content);
        intent.putExtra("url", info.url);
        intent.putExtra("iconUrl", info.iconUrl);
        intent.putExtra("channels", info.channels);
        intent.putExtra("titleTimeline", info.titleTimeline);
        activity.startActivity(intent);
    }
}
