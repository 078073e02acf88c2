// Stand-in for the host app's HTTP answer: the body text and its parsed JSON object.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class HttpResponse {

    private final String text;
    private final JSONObjectProxy json;

    HttpResponse(String text, JSONObjectProxy json) {
        this.text = text;
        this.json = json;
    }

    public JSONObjectProxy getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return text;
    }
}
