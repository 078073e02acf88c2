// Stand-in for the host app's share request: texts, link, icon and the chosen channels.
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {

    public final String title;
    public final String content;
    public final String friendsContent;
    public final String url;
    public final String timelineContent;
    public final String normalText;
    public final String iconUrl;
    public final Bitmap shareImage;
    public final String eventFrom;
    public String channels;
    public String titleTimeline;

    public ShareInfo(String title, String content, String friendsContent, String url, String timelineContent,
            String normalText, String iconUrl, Bitmap shareImage, String eventFrom) {
        this.title = title;
        this.content = content;
        this.friendsContent = friendsContent;
        this.url = url;
        this.timelineContent = timelineContent;
        this.normalText = normalText;
        this.iconUrl = iconUrl;
        this.shareImage = shareImage;
        this.eventFrom = eventFrom;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }
}
