/*
 * Request holder whose constructor starts with an empty JSON object and the host read from
 * Configuration at construction time.
 */
package com.jd.lib.mylive.model.request;

import com.weltetia.jdsdk.config.Configuration;

import org.json.JSONObject;

/**
 * 用于接口请求参数
 */
public final class RequestParams {

    public String host;
    public String tag;
    public JSONObject params;

    public RequestParams() {
        this.params = new JSONObject();
        this.host = Configuration.getCommonNewHost();
    }
}
