// Stand-in for the obfuscated websocket client API the chat code calls: the websocket and its observer.
package b.a.a;

import java.net.URI;

public interface c {
    /** Disconnects (normal close). */
    void a();

    /** True between open and close or failure. */
    boolean b();

    /** Sends one text frame. */
    void a(String text);

    /** Connects asynchronously; the observer hears of it on the main looper. */
    void a(URI uri, a_2 observer) throws j;

    interface a_2 {
        void a();

        void a(String payload);

        void a(a_3 code, String reason);

        enum a_3 { NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, INTERNAL_ERROR, SERVER_ERROR, RECONNECT }
    }
}
