// Stand-in for the host app's share request: keeps the texts, link, icon and channels that the share panel passes on.
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {

    public final String title;
    public final String content;
    public final String url;
    public final String iconUrl;
    public String channels;
    public String titleTimeline;

    public ShareInfo(String title, String content, String friendsContent, String url, String timelineContent,
            String normalText, String iconUrl, Bitmap shareImage, String eventFrom) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }
}
