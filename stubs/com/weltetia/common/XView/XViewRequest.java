// Stand-in for a request the XView page sends to its host: JSON text.
package com.weltetia.common.XView;

public class XViewRequest {

    public String requestParams;
}
