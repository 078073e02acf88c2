/*
 * Bridges player SDK start-up callbacks into the shared PlayerHelper flags and the LiveReporter
 * singleton. A successful or failed CDE start sets the matching PlayerHelper flag and stamps the
 * reporter with a status and the current time, which reportSdkLoad later turns into an SDK load
 * time. A disconnect stamps status "retry" and calls the SDK init again with the application
 * instance. The core init callbacks only log in debug builds.
 */
package com.jd.lib.live.help;

import com.weltetia.common.BaseApplication;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.listener.OnInitCmfListener;

final class CmfInitListener implements OnInitCmfListener {

    /**
     * Helper whose flags and ltReporter field these callbacks write; it is handed in by
     * PlayerHelper's constructor.
     */
    final PlayerHelper playerHelper;

    CmfInitListener(PlayerHelper playerHelper) {
            this.playerHelper = playerHelper;
        }

        @Override
        public final void onCdeStartSuccess() {
            if (Log.D) {
                Log.e("MMM", "LeCloudPlayerConfig onCdeStartSuccess");
            }
            // PlayerHelper has no method that clears this flag, so it stays true even if a later
            // failure also sets isFailed.
            playerHelper.markStarted();
            playerHelper.ltReporter = LiveReporter.getInstance();
            playerHelper.ltReporter.setStatus("finish");
            playerHelper.ltReporter.setSdkFinishTime(ExceptionReporter.getCurrentMicrosecond());
        }

        @Override
        public final void onCdeStartFail() {
            if (Log.D) {
                Log.e("MMM", "LeCloudPlayerConfig onCdeStartFail");
            }
            playerHelper.markFailed();
            playerHelper.ltReporter = LiveReporter.getInstance();
            playerHelper.ltReporter.setStatus("fail");
            playerHelper.ltReporter.setSdkFinishTime(ExceptionReporter.getCurrentMicrosecond());
        }

        @Override
        public final void onCmfCoreInitSuccess() {
            if (Log.D) {
                Log.e("MMM", "LeCloudPlayerConfig onCmfCoreInitSuccess");
            }
        }

        @Override
        public final void onCmfCoreInitFail() {
            if (Log.D) {
                Log.e("MMM", "LeCloudPlayerConfig onCmfCoreInitFail");
            }
        }

        @Override
        public final void onCmfDisconnected() {
            if (Log.D) {
                Log.e("MMM", "LeCloudPlayerConfig onCmfDisconnected");
            }
            playerHelper.ltReporter = LiveReporter.getInstance();
            playerHelper.ltReporter.setStatus("retry");
            playerHelper.ltReporter.setSdkFinishTime(ExceptionReporter.getCurrentMicrosecond());
            // Init exceptions are printed and swallowed so the callback returns normally; the
            // "retry" status is already recorded before the attempt.
            try {
                LeCloudPlayerConfig.init(BaseApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
