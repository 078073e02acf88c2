// Stand-in for the host app's XView description: the page URL.
package com.weltetia.common.XView;

public class XViewEntity {

    public String url;
}
