/*
 * Uses extra ChatClient connections beside the room's own to check rules under the chat jobs.
 * viewer builds such a client, which authenticates and joins room 1001 by itself.
 */
package com.jd.lib.live;

import static com.jd.lib.live.ChatJobsTest.comment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.jd.chat.ChatClient;
import com.jd.chat.ChatListener;

import org.json.JSONObject;
import org.junit.Test;

import standin.server.ChatServer;

/** Rules under the chat jobs: the self-filter and viewer count, like batching and totals, comment input. */
public class ChatRulesTest extends RoomTestBase {

    static ChatClient viewer(String pin, String nick) {
        // The one-slot array lets the anonymous listener reach the client being built, since a
        // local variable cannot be read inside its own initializer.
        ChatClient[] client = new ChatClient[1];
        client[0] = new ChatClient(pin, nick, "a2-" + pin, "1", "1.0.0", new ChatListener() {
            @Override
            public void onConnected(b.a.a.c socket) {
                // The client authenticates as soon as its socket connects, and joins only after
                // auth_result hands back an aid.
                client[0].sendAuth("1.0.0", "WIFI");
            }

            @Override
            public void onMessage(JSONObject msg) {
                if ("auth_result".equals(msg.optString("type"))) {
                    client[0].setAid(msg.optString("aid"));
                    client[0].setGroupId("1001");
                    client[0].joinLiveStream();
                }
            }
        });
        return client[0];
    }

    @Test
    public void ownPinMessagesAreDroppedOthersShownAndCounted() {
        open("1001");
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 1));
        // self shares the room's pin viewer1 and other does not. With both joined, the count reads
        // 123人 and the grid holds three avatars.
        ChatClient self = viewer("viewer1", "小明");
        ChatClient other = viewer("viewer2", "阿花");
        try {
            assertTrue(waitFor(() -> "123人".equals(text(R.id.leplayer_audience_num))
                    && ((GridView) activity.findViewById(R.id.leplayer_audience_gridview)).getAdapter().getCount() == 3));
            self.sendMessage("我用另一台手机说的");
            // The server receives self's message, yet after other's line shows and 300 ms more
            // pass, the room still does not show it.
            assertTrue(waitFor(() -> frames("viewer_send_message").size() == 1));
            other.sendMessage("阿花来了");
            assertTrue(waitForText("阿花：阿花来了"));
            run(300);
            assertNull(findText("我用另一台手机说的"));
        } finally {
            self.disconnect();
            other.disconnect();
        }
    }

    @Test
    public void likesOfEachSecondGoAsOneFrameAndTotalNeverDrops() {
        open("1001");
        assertTrue(waitFor(() -> "121人".equals(text(R.id.leplayer_audience_num))));
        View thumb = activity.findViewById(R.id.leplayer_btn_thumb);
        thumb.performClick();
        thumb.performClick();
        // Two taps in the same second go as one frame of 2; the third tap goes in a later frame of
        // 1.
        assertTrue(waitFor(() -> frames("thumbs_up").size() == 1));
        thumb.performClick();
        assertTrue(waitFor(() -> frames("thumbs_up").size() == 2));
        assertEquals(2, frames("thumbs_up").get(0).getJSONObject("body").getIntValue("number"));
        assertEquals(1, frames("thumbs_up").get(1).getJSONObject("body").getIntValue("number"));
        assertEquals("38", text(R.id.leplayer_btn_thumb_num));
        // A server total of 30 is below the shown 38 and is ignored; 40 is taken.
        ChatServer.send("1001", "thumbs_up", "{\"thumbs_up_num\":\"30\"}");
        run(300);
        assertEquals("38", text(R.id.leplayer_btn_thumb_num));
        ChatServer.send("1001", "thumbs_up", "{\"thumbs_up_num\":\"40\"}");
        assertTrue(waitFor(() -> "40".equals(text(R.id.leplayer_btn_thumb_num))));
    }

    @Test
    public void commentIsCappedAt100AndBlankIsNotSent() {
        open("1001");
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 1));
        // A blank comment closes the input without sending a frame.
        comment("   ");
        assertNull(findText("发送"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            text.append(i % 10);
        }
        // 120 digits are typed, the field keeps 100, and exactly those 100 are sent in a single
        // frame.
        assertEquals(text.substring(0, 100), comment(text.toString()));
        assertTrue(waitFor(() -> frames("viewer_send_message").size() > 0));
        run(300);
        assertEquals(1, frames("viewer_send_message").size());
        assertEquals(text.substring(0, 100), frames("viewer_send_message").get(0).getJSONObject("body").getString("content"));
    }
}
