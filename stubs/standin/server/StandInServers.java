// Stand-in for the host app's servers: starts the shopping API server and the chat server in-process.
// Both compute their answers from stubs/standin/server/data.json and from the state they keep.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

public final class StandInServers {
    static final String DIR = "stubs/standin/server/";
    static JSONObject data;
    static long startTime;

    private StandInServers() {
    }

    /** Starts both servers once per class loader; later calls do nothing. */
    public static synchronized void start() {
        if (data != null) {
            return;
        }
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(new File(DIR + "data.json").toPath()), StandardCharsets.UTF_8));
            startTime = System.currentTimeMillis();
            ApiServer.start(host());
            ChatServer.open();
        } catch (Exception e) {
            data = null;
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /** Forgets the kept state: follows, carts, reports, like totals and received chat frames. */
    public static synchronized void reset() {
        ApiServer.reset();
        ChatServer.reset();
    }

    static String host() {
        return System.getProperty("live.api.host", "127.0.0.1:8098");
    }

    /** http://host:port of the API server, put in place of {base} in the data. */
    static String base() {
        return "http://" + host();
    }

    static JSONObject find(String table, String key, String value) {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; value != null && i < rows.size(); i++) {
            if (value.equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The JSON text with {base} replaced by the API server's address. */
    static String text(Object json) {
        return JSON.toJSONString(json).replace("{base}", base());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
