/*
 * Checks ChatClient's reconnect loop against a port nothing listens on. It steps Robolectric's
 * main looper clock to confirm the 3 s spacing, the retry counter and the final stop.
 */
package com.jd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.lib.live.ChatJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The chat connection retries an unreachable server every 3 s, at most 10 times, then gives up. */
@RunWith(RobolectricTestRunner.class)
public class ChatReconnectTest {

    @Test
    public void retriesEveryThreeSecondsTenTimesThenStops() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing it at once leaves that port refusing
        // connections.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        AtomicInteger closes = new AtomicInteger();
        ChatClient client = new ChatClient("viewer1", "小明", "a2-viewer1", "1", "1.0.0", new ChatListener() {
            @Override
            public void onClosed(int code, String msg) {
                // Every failed connection must close with code 1.
                assertEquals(1, code);
                closes.incrementAndGet();
            }
        });
        ChatConnection connection = client.connection;
        connection.host = "127.0.0.1";
        connection.port = String.valueOf(port);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // For attempt n, retryCount already reads n. 2999 ms later it has not moved, and the
            // last 1 ms fires the next attempt.
            for (int n = 1; n <= 10; n++) {
                int attempts = n;
                assertEquals(n, connection.retryCount);
                assertTrue(ChatJobsTest.settle(() -> closes.get() == attempts));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
                assertEquals(n, connection.retryCount);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            // After the tenth failure the counter is back at 0, and a further 60 s brings no
            // eleventh close.
            assertEquals(0, connection.retryCount);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(10, closes.get());
            assertEquals(0, connection.retryCount);
        } finally {
            client.disconnect();
        }
    }
}
