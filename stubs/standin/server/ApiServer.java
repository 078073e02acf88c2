// Stand-in for the host shopping app's API server (functions POSTed as /api?functionId=X with JSON params and
// header X-Pin), its report collector, image host and stream host. Answers are computed from data.json and kept state.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

final class ApiServer {
    static final Set<String> follows = ConcurrentHashMap.newKeySet();
    static final Map<String, Integer> carts = new ConcurrentHashMap<>();
    static final CopyOnWriteArrayList<JSONObject> reports = new CopyOnWriteArrayList<>();

    static void start(String host) throws Exception {
        int colon = host.lastIndexOf(':');
        HttpServer server = HttpServer.create(new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1))), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void reset() {
        follows.clear();
        carts.clear();
        reports.clear();
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String arg = query == null ? "" : URLDecoder.decode(query.replaceAll("^[^=]*=?([^&]*).*$", "$1"), "UTF-8");
            String body = read(ex.getRequestBody());
            String pin = ex.getRequestHeaders().getFirst("X-Pin");
            Object answer = null;
            if (path.equals("/api")) {
                JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                answer = function(arg, params, pin == null ? "" : pin);
            } else if (path.equals("/report")) {
                JSONObject report = new JSONObject();
                report.put("type", arg);
                report.put("report", JSON.parse(body));
                reports.add(report);
                answer = code("0");
            } else if (path.equals("/reports")) {
                answer = reports;
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                File file = new File(StandInServers.DIR + path.substring(1));
                if (file.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
                    return;
                }
            } else if (path.startsWith("/stream/")) {
                answer = StandInServers.data.getJSONObject("streams").getJSONObject(path.substring(8));
            }
            send(ex, answer == null ? 404 : 200, answer == null ? "{}" : StandInServers.text(answer));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "{}");
            } catch (IOException ignored) {
                ex.close();
            }
        }
    }

    /** The answer of one API function; null (HTTP 404) for an unknown function or author. */
    private static JSONObject function(String functionId, JSONObject params, String pin) {
        JSONObject room = StandInServers.find("rooms", "id", params.getString("id"));
        JSONObject answer = code("0");
        if ("liveDetail".equals(functionId)) {
            if (room != null && room.containsKey("subCode")) {
                answer.put("subCode", room.getString("subCode"));
            } else if (room != null) {
                answer.put("data", detail(room));
            }
        } else if ("liveCartDetail".equals(functionId)) {
            if (room != null && !goods(room).isEmpty()) {
                JSONObject data = new JSONObject();
                JSONObject shop = StandInServers.find("shops", "shopId", room.getString("shop"));
                if (shop != null) {
                    shop = (JSONObject) shop.clone();
                    shop.put("followed", follows.contains(pin + "|" + shop.getString("shopId")) ? 1 : 0);
                    shop.put("jump", jump("jshopMain", "shopId", shop.getString("shopId")));
                    data.put("shop", shop);
                }
                if (room.containsKey("banner")) {
                    data.put("activity", new JSONObject().fluentPut("style", "1").fluentPut("items", room.getJSONArray("banner")));
                }
                data.put("skuList", goods(room));
                answer.put("data", data);
            }
        } else if ("liveShopFollow".equals(functionId)) {
            String shopId = params.getString("shopId");
            boolean known = StandInServers.find("shops", "shopId", shopId) != null;
            if (known) {
                follows.add(pin + "|" + shopId);
            }
            answer.put("follow", known ? 1 : 0);
        } else if ("discoveryLiveAuthorList".equals(functionId)) {
            JSONObject author = StandInServers.find("authors", "id", params.getString("authorId"));
            if (author == null) {
                return null;
            }
            answer.putAll(author);
            answer.remove("id");
            answer.remove("pin");
            answer.remove("unionId");
            answer.put("srv", author.getString("id") + "_" + params.getString("position"));
        } else if ("personalInfo".equals(functionId)) {
            JSONObject user = StandInServers.find("users", "pin", pin);
            if (user == null) {
                answer = code("1");
            } else {
                answer.put("userInfoSns", new JSONObject().fluentPut("petName", user.getString("petName"))
                        .fluentPut("imgUrl", user.getString("headImg")).fluentPut("pin", pin));
            }
        } else if ("cartAdd".equals(functionId)) {
            int num = Math.max(1, params.getIntValue("num"));
            int held = carts.getOrDefault(pin, 0);
            int result = StandInServers.find("goods", "sku", params.getString("skuId")) == null ? 2
                    : held + num > StandInServers.data.getIntValue("cartCap") ? 1 : 0;
            if (result == 0) {
                carts.put(pin, held + num);
            }
            answer.put("resultCode", result);
            answer.put("cartNum", carts.getOrDefault(pin, 0));
        } else if ("liveCartReport".equals(functionId)) {
            // the advert id of the room's union for this sku, kept with the reports
            answer.put("unpl", params.getString("unionId") + "_" + params.getString("skuId"));
            reports.add(new JSONObject().fluentPut("type", functionId).fluentPut("report", params));
        } else {
            return null;
        }
        return answer;
    }

    /** liveDetail's data: the room's own fields, its author's, its goods count, play URL and share info. */
    private static JSONObject detail(JSONObject room) {
        JSONObject data = (JSONObject) room.clone();
        for (String key : new String[]{"author", "stream", "shop", "goods", "banner", "viewers", "likes"}) {
            data.remove(key);
        }
        JSONObject author = StandInServers.find("authors", "id", room.getString("author"));
        if (author != null) {
            data.put("authorId", author.getString("id"));
            data.put("pin", author.getString("pin"));
            data.put("unionId", author.getString("unionId"));
            data.put("userName", author.getString("userName"));
            data.put("userPic", author.getString("userPic"));
            data.put("userSynopsis", author.getString("synopsis"));
            data.put("location", author.getString("location"));
        }
        data.put("skuNum", goods(room).size());
        if (room.containsKey("stream")) {
            String url = "{base}/stream/" + room.getString("stream");
            if (room.getIntValue("status") == 3) {
                data.put("playBack", new JSONObject().fluentPut("videoUrl", url));
            } else {
                data.put("mPull", url);
            }
        }
        if (room.containsKey("buyVr")) {
            data.put("buyVr", JSON.toJSONString(room.get("buyVr")));
        }
        data.put("shareInfo", new JSONObject().fluentPut("title", room.getString("title")).fluentPut("content", room.getString("slogan"))
                .fluentPut("url", "{base}/page/live" + room.getString("id")).fluentPut("avatar", author == null ? null : author.getString("userPic")));
        return data;
    }

    /** The room's goods rows as liveCartDetail gives them; flash-sale times count down from the server start. */
    private static JSONArray goods(JSONObject room) {
        JSONArray list = new JSONArray();
        JSONArray skus = room.getJSONArray("goods");
        long elapsed = System.currentTimeMillis() - StandInServers.startTime;
        for (int i = 0; skus != null && i < skus.size(); i++) {
            JSONObject item = (JSONObject) StandInServers.find("goods", "sku", skus.getString(i)).clone();
            item.put("id", item.getString("sku"));
            item.put("jump", jump("productDetail", "skuId", item.getString("sku")));
            for (String key : new String[]{"start", "end"}) {
                if (item.containsKey(key + "In")) {
                    item.put(key + "RemainTime", String.valueOf(Math.max(0, item.getLongValue(key + "In") * 1000 - elapsed)));
                    item.remove(key + "In");
                }
            }
            list.add(item);
        }
        return list;
    }

    static JSONObject jump(String des, String key, String value) {
        return new JSONObject().fluentPut("des", des).fluentPut("params", new JSONObject().fluentPut(key, value));
    }

    private static JSONObject code(String code) {
        return new JSONObject().fluentPut("code", code);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
