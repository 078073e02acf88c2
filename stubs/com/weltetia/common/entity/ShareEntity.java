// Stand-in for the host app's share data, parsed from the server JSON.
package com.weltetia.common.entity;

public class ShareEntity {

    public String title;
    public String content;
    public String url;
    public String avatar;
}
