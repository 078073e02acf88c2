// Stand-in for the obfuscated websocket client API: the connection, over okhttp-ws 3.4.2. Observer calls are posted
// to the main looper, sends and closes run on a worker thread, and the same object connects again after a close.
package b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

public class d implements c {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "websocket-writer");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Connection current;

    @Override
    public void a(URI uri, c.a_2 observer) throws j {
        if (b()) throw new j("already connected");
        Request request;
        try {
            request = new Request.Builder().url(uri.toString()).build();
        } catch (RuntimeException e) {
            throw new j("bad websocket URI " + uri);
        }
        Connection connection = new Connection(observer);
        current = connection;
        WebSocketCall.create(CLIENT, request).enqueue(connection);
    }

    @Override
    public boolean b() {
        Connection connection = current;
        return connection != null && connection.socket != null;
    }

    @Override
    public void a(final String text) {
        Connection connection = current;
        final WebSocket socket = connection != null ? connection.socket : null;
        if (socket == null) return;
        WRITER.execute(() -> {
            try {
                socket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
            } catch (IOException | IllegalStateException e) {
                // the reader reports the broken connection
            }
        });
    }

    @Override
    public void a() {
        Connection connection = current;
        final WebSocket socket = connection != null ? connection.socket : null;
        if (socket == null) return;
        connection.closing = true;
        connection.socket = null;
        WRITER.execute(() -> {
            try {
                socket.close(1000, "");
            } catch (IOException | IllegalStateException e) {
                // already closed
            }
        });
    }

    private final class Connection implements WebSocketListener {
        final c.a_2 observer;
        volatile WebSocket socket;
        volatile boolean opened, closing, ended;

        Connection(c.a_2 observer) {
            this.observer = observer;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            opened = true;
            main.post(observer::a);
        }

        @Override
        public void onMessage(ResponseBody body) throws IOException {
            final String text = body.string();
            main.post(() -> observer.a(text));
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
            end(code == 1000 || closing ? c.a_2.a_3.NORMAL : c.a_2.a_3.CONNECTION_LOST, reason);
        }

        @Override
        public void onFailure(IOException e, Response response) {
            end(closing ? c.a_2.a_3.NORMAL : opened ? c.a_2.a_3.CONNECTION_LOST : c.a_2.a_3.CANNOT_CONNECT, String.valueOf(e));
        }

        private synchronized void end(final c.a_2.a_3 code, final String reason) {
            if (ended) return;
            ended = true;
            socket = null;
            main.post(() -> observer.a(code, reason));
        }
    }
}
