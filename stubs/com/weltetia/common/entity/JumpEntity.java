// Stand-in for the host app's jump target, parsed from the server JSON: {"des": ..., "params": {...}}.
package com.weltetia.common.entity;

import java.util.Map;

public class JumpEntity {

    public String des;
    public Map<String, Object> params;

    public Object getParamValue(String key) {
        return params == null ? null : params.get(key);
    }
}
