// Stand-in for the host app's request description: function id, host, JSON params, timeouts and
// the listener; it also sends itself (POST http://<host>/api?functionId=<id>, JSON body).
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpSetting implements HttpGroup.HttpSettingParams {

    private String functionId;
    private String host;
    private boolean post = true;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int attempts = 1;
    private JSONObject jsonParams = new JSONObject();
    private HttpGroup.HttpTaskListener listener;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /** Loading effect of the host UI; the stand-in shows none. */
    public void setEffect(int effect) {
    }

    /** Cache mode of the host toolbox; the stand-in does not cache. */
    public void setCacheMode(int cacheMode) {
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    @Override
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    HttpGroup.HttpTaskListener getListener() {
        return listener;
    }

    int getAttempts() {
        return attempts;
    }

    /** One attempt; runs on a background thread. */
    HttpResponse execute() throws HttpError {
        try {
            URL url = new URL("http://" + host + "/api?functionId=" + URLEncoder.encode(functionId, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("X-Pin", LoginUserBase.getUserPin());
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(jsonParams.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new HttpError(code, null);
            }
            String text = read(connection.getInputStream());
            connection.disconnect();
            return new HttpResponse(text, new JSONObjectProxy(text));
        } catch (IOException | JSONException e) {
            throw new HttpError(0, e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
