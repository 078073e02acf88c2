/*
 * Builds one liveCartReport request carrying the sku id, union id, anchor pin and si as JSON
 * parameters, and queues it on the calling activity's async HTTP pool.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 推广上报: tells the server which live room (union id, anchor pin) led to a goods click or an add
 * to cart. The answer's unpl is handed to AdvertUtils by AdvertListener.
 */
public final class CartReportHelper {

    public static void report(BaseActivity activity, String skuId, String unionId, String anchorPin, String si) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCommonNewHost());
        setting.setFunctionId("liveCartReport");
        setting.putJsonParam("skuId", skuId);
        setting.putJsonParam("unionId", unionId);
        setting.putJsonParam("anchorPin", anchorPin);
        setting.putJsonParam("si", si);
        setting.setEffect(0);
        setting.setListener(new AdvertListener());
        // The request is queued rather than sent inline, so report returns at once and the answer
        // arrives later through AdvertListener.
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
