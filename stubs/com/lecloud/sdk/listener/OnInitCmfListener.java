// Stand-in for the LeCloud SDK's start-up listener, as CmfInitListener implements it.
package com.lecloud.sdk.listener;

public interface OnInitCmfListener {
    void onCdeStartSuccess();

    void onCdeStartFail();

    void onCmfCoreInitSuccess();

    void onCmfCoreInitFail();

    void onCmfDisconnected();
}
