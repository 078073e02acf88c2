/*
 * Drives the room activity against ChatServer and checks both the frames it sends and what it
 * shows: auth and join with rejoin and heartbeat, incoming message types, anchor state changes,
 * comment sending and like batching. Helpers from RoomTestBase open rooms and find views; settle
 * and comment are shared with the other chat tests.
 */
package com.jd.lib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ChatServer;

/** Jobs 11 to 14: join the room's chat, receive its messages, send a comment, like. */
public class ChatJobsTest extends RoomTestBase {

    /**
     * Polls condition up to 250 times, sleeping 20 ms and idling the main looper each round, so
     * background work and what it posts to the looper both progress. It gives up after about 5 s
     * of real time and returns the last check.
     */
    public static boolean settle(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling rather than throwing.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Opens the input by tapping its hint, types text, sends it and returns what the EditText
     * actually held. That can differ from text when the field limits input.
     */
    static String comment(String text) {
        assertTrue(waitForText("说点什么…"));
        click("说点什么…");
        EditText edit = (EditText) byId(R.id.leplayer_comment_edit_text);
        edit.setText(text);
        String typed = edit.getText().toString();
        click("发送");
        return typed;
    }

    @Test
    public void joinAuthenticatesJoinsRejoinsAndBeats() {
        open("1001");
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 1));
        JSONObject auth = frames("auth").get(0).getJSONObject("body");
        assertEquals("customer", auth.getString("clientKind"));
        // netType must already be upper case.
        assertEquals(auth.getString("netType").toUpperCase(), auth.getString("netType"));
        assertEquals("viewer1", frames("auth").get(0).getJSONObject("from").getString("pin"));
        JSONObject join = frames("join_live_broadcast").get(0);
        assertEquals("1001", join.getJSONObject("body").getString("groupid"));
        assertEquals("小明", join.getJSONObject("body").getString("nickName"));
        assertTrue(join.getString("aid").startsWith("aid-"));

        // A drop from the server side is followed by a second auth and join without any outside
        // trigger.
        ChatServer.dropAll();
        assertTrue(waitFor(() -> frames("join_live_broadcast").size() == 2 && ChatServer.viewers("1001") == 1));
        assertEquals(2, frames("auth").size());

        ChatServer.dropAll();
        assertTrue(settle(() -> ChatServer.viewers("1001") == 0));
        // settle here only lets 300 ms of real time pass with the looper idled, before the
        // connectivity broadcast brings the third join.
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(settle(() -> frames("join_live_broadcast").size() == 3 && ChatServer.viewers("1001") == 1));

        // 50 s of looper time yields the first heartbeat. After 200 ms more there is exactly one,
        // and it carries the aid of the latest join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(settle(() -> frames("client_heartbeat").size() > 0));
        run(200);
        List<JSONObject> beats = frames("client_heartbeat");
        assertEquals(1, beats.size());
        assertEquals(frames("join_live_broadcast").get(2).getString("aid"), beats.get(0).getString("aid"));
    }

    @Test
    public void receivedMessagesFillListCountersNoticeAndBubble() {
        open("1001");
        assertTrue(waitForText("小明 进入直播间"));
        // 121人 is the audience count shown after joining. Each later server message then lands in
        // its own view, with the anchor's line prefixed by the anchor name.
        assertEquals("121人", text(R.id.leplayer_audience_num));
        ChatServer.sendAnchorMessage("1001", "今天包三鲜馅");
        ChatServer.send("1001", "anchor_send_notice", "{\"content\":\"八点整点抽奖\"}");
        ChatServer.send("1001", "anchor_cart_number", "{\"number\":\"7\"}");
        ChatServer.send("1001", "thumbs_up", "{\"thumbs_up_num\":\"60\"}");
        ChatServer.send("1001", "viewer_add_product_to_cart", "{\"nickName\":\"阿花\"}");
        assertTrue(waitForText("美食小厨：今天包三鲜馅"));
        assertTrue(waitForText("八点整点抽奖"));
        assertTrue(waitForText("阿花将宝贝加入购物车"));
        assertEquals("7", text(R.id.leplayer_btn_items_num));
        assertEquals("60", text(R.id.leplayer_btn_thumb_num));
        ChatServer.send("1001", "viewer_buy_product", "{\"nickName\":\"阿花\"}");
        assertTrue(waitForText("阿花正在去购买"));
    }

    @Test
    public void anchorSuspendResumeAndStop() {
        open("1001");
        assertTrue(waitFor(() -> playing() && ChatServer.viewers("1001") == 1));
        ChatServer.send("1001", "suspend_live_broadcast", null);
        assertTrue(waitForText("主播休息中，请稍候"));
        assertTrue(waitForText("刷新看看"));
        // Resuming removes the rest notice; stopping shows the end screen with its back button and
        // leaves the chat group.
        ChatServer.send("1001", "resume_live_broadcast", null);
        assertTrue(waitFor(() -> findText("主播休息中") == null));
        ChatServer.send("1001", "stop_live_broadcast", null);
        assertTrue(waitForText("直播结束啦"));
        assertTrue(waitForText("返回上一页"));
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 0));
    }

    @Test
    public void commentFromPopupReachesChatAndList() {
        open("1001");
        assertTrue(waitFor(() -> ChatServer.viewers("1001") == 1));
        comment("饺子看起来好香");
        assertTrue(waitFor(() -> frames("viewer_send_message").size() == 1));
        JSONObject body = frames("viewer_send_message").get(0).getJSONObject("body");
        assertEquals("饺子看起来好香", body.getString("content"));
        assertEquals("1001", body.getString("groupid"));
        assertTrue(waitForText("小明：饺子看起来好香"));
        // The send button is gone after sending, and 500 ms later there is still one frame, so
        // nothing is resent.
        assertNull(findText("发送"));
        run(500);
        assertEquals(1, frames("viewer_send_message").size());
    }

    @Test
    public void likeTapsCountUpAndGoToChatAsOneBatch() {
        open("1001");
        assertTrue(waitFor(() -> "121人".equals(text(R.id.leplayer_audience_num))));
        View thumb = activity.findViewById(R.id.leplayer_btn_thumb);
        for (int i = 0; i < 3; i++) {
            thumb.performClick();
        }
        // Taps raise the shown total at once, but the frame goes out later as one thumbs_up with
        // number 3. 500 ms on, the total still reads 38.
        assertEquals("38", text(R.id.leplayer_btn_thumb_num));
        assertFalse(frames("thumbs_up").size() > 0);
        assertTrue(waitFor(() -> frames("thumbs_up").size() == 1));
        assertEquals(3, frames("thumbs_up").get(0).getJSONObject("body").getIntValue("number"));
        run(500);
        assertEquals("38", text(R.id.leplayer_btn_thumb_num));
    }
}
