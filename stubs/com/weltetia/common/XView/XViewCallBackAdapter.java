// Stand-in for the host app's XView callback, with empty defaults.
package com.weltetia.common.XView;

public class XViewCallBackAdapter {

    public void onXViewDisplayed() {
    }

    public void onError(int errorCode) {
    }

    public void onXVivewClosed() {
    }

    public void onCloseButtonClicked() {
    }

    public void onXViewRequest(XViewRequest request) {
    }
}
