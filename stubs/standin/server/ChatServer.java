// Stand-in for the live chat server: the https locate (127.0.0.1:443, certificate stubs/chat.jks) and the websocket
// (127.0.0.1:80) with auth, group join, group broadcast, like totals, viewer count and avatars; plus the anchor's side
// (send to a room), the frames a room received and a drop of all connections, for tests and runs.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ChatServer extends WebSocketServer {
    static ChatServer ws;
    static final Map<String, Integer> likes = new ConcurrentHashMap<>();
    static final List<JSONObject> frames = new CopyOnWriteArrayList<>();
    static final AtomicInteger aids = new AtomicInteger();
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failure;

    /** One client: who it is (from the socket URL's wskey or pin), its aid and joined room. */
    static final class Peer {
        String pin, aid, room;
    }

    private ChatServer() {
        super(new InetSocketAddress("127.0.0.1", 80));
    }

    static void open() throws Exception {
        ws = new ChatServer();
        ws.setReuseAddr(true);
        ws.setConnectionLostTimeout(0);
        ws.start();
        ws.started.await(10, TimeUnit.SECONDS);
        if (ws.failure != null) {
            throw ws.failure;
        }
        // The library's selector can end a write just as a worker queues the next frame and leave that frame
        // waiting; asking for the write again sends it.
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "chat-flush");
            thread.setDaemon(true);
            return thread;
        }).scheduleWithFixedDelay(ws::flush, 20, 20, TimeUnit.MILLISECONDS);
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream("stubs/chat.jks")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer locate = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        locate.setHttpsConfigurator(new HttpsConfigurator(ssl));
        locate.createContext("/locate", ex -> {
            JSONObject tcp = new JSONObject().fluentPut("ips", new JSONArray().fluentAdd(ws.getAddress().getAddress().getHostAddress()))
                    .fluentPut("port", String.valueOf(ws.getPort())).fluentPut("protocol", "ws");
            ApiServer.send(ex, 200, new JSONObject().fluentPut("tcp", new JSONArray().fluentAdd(tcp)).toJSONString());
        });
        locate.start();
    }

    static void reset() {
        likes.clear();
        frames.clear();
    }

    /** Sends an anchor-side group message of body type {@code type} (body fields as JSON text, may be null) to a room. */
    public static int send(String room, String type, String bodyJson) {
        JSONObject body = bodyJson == null ? new JSONObject() : JSON.parseObject(bodyJson);
        body.put("type", type);
        JSONObject author = author(room);
        return ws.toRoom(room, group(StandInServers.md5(author == null ? room : author.getString("pin")), body), null);
    }

    /** anchor_send_message with the anchor's name from the data. */
    public static int sendAnchorMessage(String room, String text) {
        JSONObject author = author(room);
        return send(room, "anchor_send_message", new JSONObject().fluentPut("nickName", author == null ? "" : author.getString("userName"))
                .fluentPut("content", text).toJSONString());
    }

    /** anchor_add_product_to_cart for a sku of the goods data. */
    public static int sendProduct(String room, String sku) {
        JSONObject item = StandInServers.find("goods", "sku", sku);
        JSONObject product = new JSONObject().fluentPut("product_id", sku).fluentPut("product_name", item.getString("title"))
                .fluentPut("product_url", item.getString("img")).fluentPut("product_mobile_price", new JSONObject().fluentPut("p", item.getString("price")));
        return send(room, "anchor_add_product_to_cart", new JSONObject().fluentPut("product", new JSONArray().fluentAdd(product)).toJSONString());
    }

    /** anchor_cart_number with the number of goods the room has in the data. */
    public static int sendCartNumber(String room) {
        JSONObject row = StandInServers.find("rooms", "id", room);
        JSONArray goods = row == null ? null : row.getJSONArray("goods");
        return send(room, "anchor_cart_number", new JSONObject().fluentPut("number", String.valueOf(goods == null ? 0 : goods.size())).toJSONString());
    }

    /** The frames clients sent (auth, join, messages, likes, heartbeats) that belong to the room; all frames for null. */
    public static List<JSONObject> received(String room) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : frames) {
            if (room == null || room.equals(entry.getString("room"))) {
                list.add(entry.getJSONObject("frame"));
            }
        }
        return list;
    }

    /** Number of open connections that joined the room. */
    public static int viewers(String room) {
        int n = 0;
        for (WebSocket c : ws.getConnections()) {
            n += room.equals(roomOf(c)) ? 1 : 0;
        }
        return n;
    }

    private void flush() {
        for (WebSocket c : getConnections()) {
            if (!((WebSocketImpl) c).outQueue.isEmpty()) {
                onWriteDemand(c);
            }
        }
    }

    /** Closes every connection with code 1001 (not a normal close, so clients reconnect). */
    public static void dropAll() {
        for (WebSocket c : ws.getConnections()) {
            c.close(1001, "dropped");
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        String uri = handshake.getResourceDescriptor();
        for (String pair : uri.substring(uri.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception ignored) {
            }
        }
        JSONObject user = StandInServers.find("users", "a2", query.get("wskey"));
        Peer peer = new Peer();
        peer.pin = user != null ? user.getString("pin") : query.containsKey("pin") ? query.get("pin") : String.valueOf(query.get("wskey"));
        conn.setAttachment(peer);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Peer peer = conn.getAttachment();
        JSONObject frame = JSON.parseObject(text);
        JSONObject body = frame.getJSONObject("body");
        String room = body != null && body.containsKey("groupid") ? body.getString("groupid") : peer.room;
        frames.add(new JSONObject().fluentPut("room", room).fluentPut("frame", frame));
        String type = frame.getString("type");
        if ("auth".equals(type)) {
            peer.aid = "aid-" + aids.incrementAndGet();
            conn.send(new JSONObject().fluentPut("id", frame.getString("id")).fluentPut("type", "auth_result").fluentPut("aid", peer.aid).toJSONString());
        } else if ("chat_group_message".equals(type) && body != null) {
            if (room == null || peer.aid == null || !peer.aid.equals(frame.getString("aid"))) {
                conn.send(new JSONObject().fluentPut("id", frame.getString("id")).fluentPut("type", "failure").toJSONString());
                return;
            }
            String md5 = StandInServers.md5(peer.pin);
            String kind = body.getString("type");
            if ("join_live_broadcast".equals(kind)) {
                peer.room = room;
                String nick = body.getString("nickName");
                conn.send(text(group(md5, new JSONObject().fluentPut("type", "thumbs_up").fluentPut("thumbs_up_num", String.valueOf(likes(room, 0))))));
                statistics(room);
                toRoom(room, group(md5, new JSONObject().fluentPut("type", "join_live_broadcast_summary")
                        .fluentPut("content", (nick == null || nick.isEmpty() ? "商城用户" : nick) + " 进入直播间")), null);
            } else if ("thumbs_up".equals(kind)) {
                int total = likes(room, body.getIntValue("number"));
                toRoom(room, group(md5, new JSONObject().fluentPut("type", "thumbs_up").fluentPut("thumbs_up_num", String.valueOf(total))), null);
            } else {
                toRoom(room, group(md5, body), conn);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer peer = conn.getAttachment();
        String room = peer == null ? null : peer.room;
        if (room != null) {
            peer.room = null;
            statistics(room);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** The running like total of a room, from the data's likes plus what viewers sent. */
    private static int likes(String room, int add) {
        return likes.compute(room, (k, v) -> {
            JSONObject row = StandInServers.find("rooms", "id", k);
            return (v != null ? v : row == null ? 0 : row.getIntValue("likes")) + add;
        });
    }

    /** Viewer count (the data's viewers plus the joined connections) and the joined viewers' avatars, to the room. */
    private synchronized void statistics(String room) {
        JSONObject row = StandInServers.find("rooms", "id", room);
        JSONArray pictures = new JSONArray();
        for (WebSocket c : getConnections()) {
            if (room.equals(roomOf(c))) {
                JSONObject user = StandInServers.find("users", "pin", ((Peer) c.getAttachment()).pin);
                pictures.add(new JSONObject().fluentPut("imgurl", user != null ? user.getString("headImg") : "{base}/img/avatar.png"));
            }
        }
        int total = (row == null ? 0 : row.getIntValue("viewers")) + pictures.size();
        JSONObject count = new JSONObject().fluentPut("type", "get_statistics_result")
                .fluentPut("body", new JSONObject().fluentPut("total_viwer", String.valueOf(total)));
        toRoom(room, count, null);
        toRoom(room, group("", new JSONObject().fluentPut("type", "viewer_head_picture").fluentPut("pictures", pictures)), null);
    }

    private int toRoom(String room, JSONObject frame, WebSocket except) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (c != except && c.isOpen() && room.equals(roomOf(c))) {
                c.send(text(frame));
                n++;
            }
        }
        return n;
    }

    private static JSONObject group(String pinmd5, JSONObject body) {
        return new JSONObject().fluentPut("id", UUID.randomUUID().toString()).fluentPut("type", "chat_group_message")
                .fluentPut("from", new JSONObject().fluentPut("pinmd5", pinmd5)).fluentPut("body", body);
    }

    private static String text(JSONObject frame) {
        return StandInServers.text(frame);
    }

    private static String roomOf(WebSocket c) {
        Peer peer = c.getAttachment();
        return peer == null ? null : peer.room;
    }

    private static JSONObject author(String room) {
        JSONObject row = StandInServers.find("rooms", "id", room);
        return row == null ? null : StandInServers.find("authors", "id", row.getString("author"));
    }
}
