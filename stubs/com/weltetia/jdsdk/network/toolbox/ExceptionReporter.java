// Stand-in for the host app's report channel: each report is POSTed off the main thread to
// http://<live.api.host>/report?type=<type>; the stand-in server keeps it.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import com.weltetia.jdsdk.config.Configuration;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExceptionReporter {

    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ExceptionReporter");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The current time in seconds, as a decimal string (e.g. "1700000000.123"). */
    public static String getCurrentMicrosecond() {
        return BigDecimal.valueOf(System.currentTimeMillis(), 3).toPlainString();
    }

    public static void reportLive(final String type, final String json, final String flag) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://" + Configuration.getCommonNewHost() + "/report?type="
                            + URLEncoder.encode(type, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    Log.i("ExceptionReporter", "report " + type + " flag=" + flag + " -> " + code);
                } catch (IOException e) {
                    Log.e("ExceptionReporter", "report " + type + " failed: " + e);
                }
            }
        });
    }
}
