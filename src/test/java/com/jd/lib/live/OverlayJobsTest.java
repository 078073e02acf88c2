/*
 * Opens rooms and drives the goods panel, cart icon, product card, author popup, float icon and
 * lottery XView, checking toasts, started intents and chat frames. Front is a small HTTP server
 * placed ahead of the API host through the live.api.host property. It lets a test force one
 * functionId to fail or answer with fixed JSON while every other call passes through, and
 * closeFront undoes it after each test. Helpers find panel rows, overlay icons and jump intents.
 */
package com.jd.lib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.adapter.PopWindowAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltetia.common.XView.StandInXView;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.server.ChatServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/** Jobs 15 to 22: goods panel, add to cart, jumps, shop follow, recommended card, author panel, float icon, lottery. */
public class OverlayJobsTest extends RoomTestBase {

    /** An API front the test puts before the stand-in server: answers set per functionId, the rest passed on. */
    static final class Front {
        /**
         * Keyed by functionId. A value starting with { is sent back as a 200 JSON body; any other
         * value is parsed as the HTTP status to return, with body {}.
         */
        static final Map<String, String> answers = new ConcurrentHashMap<>();
        static HttpServer server;
        static ExecutorService threads;
        /**
         * prior keeps the property value found at start so stop can put it back; real is where
         * unanswered calls go.
         */
        static String prior;
        static String real;

        static void start() throws Exception {
            prior = System.getProperty("live.api.host");
            real = prior == null ? "127.0.0.1:8098" : prior;
            threads = Executors.newCachedThreadPool();
            // Port 0 lets the system choose a free port, which is read back below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Front::handle);
            server.setExecutor(threads);
            server.start();
            // From here on, requests that take their host from live.api.host reach the front
            // instead of real.
            System.setProperty("live.api.host", "127.0.0.1:" + server.getAddress().getPort());
        }

        /**
         * Runs after every test, even ones that never called start; then only answers is cleared.
         */
        static void stop() {
            if (server != null) {
                if (prior == null) {
                    System.clearProperty("live.api.host");
                } else {
                    System.setProperty("live.api.host", prior);
                }
                server.stop(0);
                threads.shutdownNow();
                server = null;
            }
            answers.clear();
        }

        private static void handle(HttpExchange ex) throws IOException {
            String query = ex.getRequestURI().getRawQuery();
            // The greedy pattern keeps the value of the last functionId in the query, so
            // functionId=cartAdd&body=x gives cartAdd. A query without functionId comes back whole
            // and normally finds no answer.
            String answer = query == null ? null : answers.get(query.replaceAll("^.*functionId=([^&]*).*$", "$1"));
            // The request body is read before anything else, so it is consumed even when answered
            // and is available when forwarding.
            byte[] body = read(ex.getRequestBody());
            int status = 200;
            String type = "application/json; charset=utf-8";
            if (answer != null) {
                // Example: answer 503 sends status 503 with body {}. Text that is neither JSON nor
                // a number makes parseInt throw.
                status = answer.startsWith("{") ? 200 : Integer.parseInt(answer);
                body = (answer.startsWith("{") ? answer : "{}").getBytes("UTF-8");
            } else {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + real + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                // Only these two headers are copied to the forwarded call.
                for (String h : new String[]{"X-Pin", "Content-Type"}) {
                    if (ex.getRequestHeaders().getFirst(h) != null) {
                        c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
                    }
                }
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                status = c.getResponseCode();
                type = c.getContentType();
                // Status 400 and above come with an error stream instead of an input stream.
                body = read(status < 400 ? c.getInputStream() : c.getErrorStream());
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Stops when read returns -1 or 0. A null stream, which getErrorStream can return,
            // yields an empty array.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @After
    public void closeFront() {
        Front.stop();
        AdvertUtils.initData("", "");
    }

    /**
     * Returns null when the panel is not showing, which callers check.
     */
    static RecyclerView panel() {
        return (RecyclerView) byId(R.id.recycler_view);
    }

    /**
     * Waits for data, then scrolls one position at a time until the text is bound, since the
     * RecyclerView only creates views near the screen. It then climbs from the text view to the
     * direct child of the RecyclerView, which is the row's item view. A missing row fails with
     * text as the message.
     */
    static View row(String text) {
        waitFor(() -> panel() != null && ((PopWindowAdapter) panel().getAdapter()).getDataCount() > 0);
        for (int i = 0; findText(text) == null && panel() != null && i < panel().getAdapter().getItemCount(); i++) {
            panel().scrollToPosition(i);
            run(60);
        }
        View v = findText(text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertNotNull(text, v);
        return v;
    }

    /**
     * Lists the adapter's view type for each data item, or nothing when the panel is closed.
     */
    static List<Integer> rowTypes() {
        if (panel() == null) {
            return new ArrayList<>();
        }
        PopWindowAdapter adapter = (PopWindowAdapter) panel().getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            types.add(adapter.getItemViewTypeForPosition(i));
        }
        return types;
    }

    void openGoods(String room, String count) {
        goods(open(room), room, count);
    }

    /**
     * Waits until the badge shows count and the room has one chat viewer before tapping the goods
     * button, then runs 40 ms for the panel to open.
     */
    static void goods(Activity activity, String room, String count) {
        assertTrue(waitFor(() -> count.equals(text(R.id.leplayer_btn_items_num)) && ChatServer.viewers(room) == 1));
        activity.findViewById(R.id.leplayer_btn_items).performClick();
        run(40);
    }

    /** Closes the goods panel (a destroyed activity leaves it in the window list here) and the room. */
    static void leave(ActivityController<?> room) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        room.pause().stop().destroy();
    }

    static boolean ready(String room) {
        return waitFor(() -> ChatServer.viewers(room) == 1 && byId(R.id.leplayer_audience_layout) != null);
    }

    /**
     * Pops the next started intent, so each call consumes one jump.
     */
    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertJump(Intent jump, String des, String param, int from) {
        assertEquals("standin.intent.JUMP", jump.getAction());
        assertEquals(des, jump.getStringExtra("des"));
        assertTrue(jump.getStringExtra("params"), jump.getStringExtra("params").contains(param));
        // A missing from extra reads as -1 and fails.
        assertEquals(from, jump.getIntExtra("from", -1));
    }

    static boolean toasted(int count, String text) {
        // Matches the total toast count as well as the latest text, so each call pins both how
        // many toasts appeared and which came last.
        return waitFor(() -> ShadowToast.shownToastCount() == count && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches the audience bar's siblings from last to first for one placed below the bar with
     * the rule for side set. In these tests ALIGN_PARENT_LEFT finds the lottery entry and
     * ALIGN_PARENT_RIGHT the float icon.
     */
    View overlayIcon(int side) {
        View bar = activity.findViewById(R.id.leplayer_audience_layout);
        if (bar == null) {
            return null;
        }
        ViewGroup box = (ViewGroup) bar.getParent();
        for (int i = box.getChildCount() - 1; i >= 0; i--) {
            int[] rules = ((RelativeLayout.LayoutParams) box.getChildAt(i).getLayoutParams()).getRules();
            // getRules holds the anchor id under BELOW and a non-zero value for a parent alignment
            // that is set.
            if (rules[RelativeLayout.BELOW] == R.id.leplayer_audience_layout && rules[side] != 0) {
                return box.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the overlay image until it acts: it takes taps only once its picture has loaded. */
    boolean tapIcon(int side, BooleanSupplier done) {
        return waitFor(() -> {
            View icon = overlayIcon(side);
            // Taps on each poll only while done is false, so tapping stops as soon as the icon has
            // acted.
            if (icon != null && icon.isShown() && !done.getAsBoolean()) {
                icon.performClick();
            }
            return done.getAsBoolean();
        });
    }

    @Test
    public void goodsPanelShowsShopBannerGoodsErrorRetryAndEmpty() throws Exception {
        Front.start();
        // A 503 for liveCartDetail makes the first load fail; clearing answers lets the retry
        // reach the server.
        Front.answers.put("liveCartDetail", "503");
        openGoods("1001", "5");
        assertTrue(waitForText("获取商品信息失败"));
        Front.answers.clear();
        click("重新加载");
        assertTrue(waitForText("小厨旗舰店"));
        assertNull(findText("获取商品信息失败"));
        assertNotNull(findText("手工鲜肉水饺 1kg"));
        // One 10004 row, one 10005 row whose item has three children, then five 10003 rows,
        // matching the badge of 5.
        assertEquals(Arrays.asList(10004, 10005, 10003, 10003, 10003, 10003, 10003), rowTypes());
        assertEquals(3, ((ViewGroup) panel().findViewHolderForAdapterPosition(1).itemView).getChildCount());
        leave(controller);
        open("1002");
        assertTrue(ready("1002"));
        activity.findViewById(R.id.leplayer_btn_items).performClick();
        // With no goods the button only toasts and opens no panel. Once sendCartNumber sets the
        // badge to 0, the panel opens on an empty message without a retry button.
        assertEquals("主播尚未分享商品", ShadowToast.getTextOfLatestToast());
        ChatServer.sendCartNumber("1002");
        goods(activity, "1002", "0");
        assertTrue(waitForText("主播暂未分享商品"));
        assertNull(findText("重新加载"));
    }

    @Test
    public void cartIconAddsTellsRoomThenCartFullThenFailure() throws Exception {
        Front.start();
        openGoods("1001", "5");
        String[] rows = {"手工鲜肉水饺 1kg", "铸铁炒锅 32cm", "手工鲜肉水饺 1kg"};
        for (int i = 0; i < rows.length; i++) {
            row(rows[i]).findViewById(R.id.iv_video_pw_pf_cart).performClick();
            // Each add must produce the next toast, counted from 1.
            assertTrue(toasted(i + 1, "加入购物车成功"));
        }
        assertTrue(waitFor(() -> frames("viewer_add_product_to_cart").size() == 3));
        // Three successful adds send three chat frames with this content.
        assertEquals("已将宝贝添加至购物车", frames("viewer_add_product_to_cart").get(0).getJSONObject("body").getString("content"));
        row("铸铁炒锅 32cm").findViewById(R.id.iv_video_pw_pf_cart).performClick();
        // The fourth add is refused by the server with the cart-full message.
        assertTrue(toasted(4, "啊哦，购物车塞满了，先把选好的商品下单吧"));
        Front.answers.put("cartAdd", "503");
        row("铸铁炒锅 32cm").findViewById(R.id.iv_video_pw_pf_cart).performClick();
        assertTrue(toasted(5, "加入购物车失败"));
        run(300);
        // Neither the refusal nor the 503 failure sends a chat frame.
        assertEquals(3, frames("viewer_add_product_to_cart").size());
    }

    @Test
    public void goodsBannerAndShopRowsJumpTellRoomAndFloatTheVideo() {
        openGoods("1001", "5");
        // The video view must be in videoContainer before the tap, so its move to the floating
        // window can be checked.
        assertTrue(waitFor(() -> activity.<ViewGroup>findViewById(R.id.videoContainer).getChildAt(0) instanceof IjkVideoView));
        View video = activity.<ViewGroup>findViewById(R.id.videoContainer).getChildAt(0);
        row("手工鲜肉水饺 1kg").performClick();
        assertJump(next(), "productDetail", "100001", 4);
        assertTrue(waitFor(() -> frames("viewer_buy_product").size() == 1));
        assertEquals("正在去购买", frames("viewer_buy_product").get(0).getJSONObject("body").getString("content"));
        assertTrue(waitFor(() -> byId(R.id.fl_live_window_content) != null));
        // Opening goods details reports viewer_buy_product once and moves that same video view
        // into fl_live_window_content.
        assertEquals(byId(R.id.fl_live_window_content), video.getParent());
        ((ViewGroup) panel().findViewHolderForAdapterPosition(1).itemView).getChildAt(2).performClick();
        assertJump(next(), "m", "/page/activity1001", 4);
        row("小厨旗舰店").performClick();
        assertJump(next(), "jshopMain", "5001", 4);
        // The banner child and the shop row jump without sending another viewer_buy_product frame.
        assertEquals(1, frames("viewer_buy_product").size());
    }

    @Test
    public void followGoesThroughLoginThenFollowsAndLocksButton() {
        openGoods("1001", "5");
        View follow = row("小厨旗舰店").findViewById(R.id.iv_video_pw_shop_follow);
        assertFalse(follow.isSelected());
        // Without live.user.pin, the tap starts login tagged VideoLiveFollowShop and shows no
        // toast.
        System.clearProperty("live.user.pin");
        follow.performClick();
        Intent login = next();
        assertEquals("standin.intent.LOGIN", login.getAction());
        assertEquals("VideoLiveFollowShop", login.getStringExtra("tag"));
        assertEquals(0, ShadowToast.shownToastCount());
        System.setProperty("live.user.pin", "viewer1");
        follow.performClick();
        assertTrue(toasted(1, "关注成功"));
        assertTrue(follow.isSelected());
        // After a successful follow the button is selected and disabled, so it cannot be tapped
        // again.
        assertFalse(follow.isEnabled());
    }

    @Test
    public void recommendedProductSlidesInOpensGoodsPageAndFliesAway() {
        open("1001");
        assertTrue(ready("1001"));
        ChatServer.sendProduct("1001", "100001");
        assertTrue(waitForText("¥39.9"));
        View card = (View) findText("¥39.9").getParent();
        // The card slides in until translationX reaches 125 dp.
        assertTrue(waitFor(() -> card.getTranslationX() == DPIUtil.dip2px(125)));
        card.performClick();
        Intent product = next();
        assertEquals("standin.intent.PRODUCT", product.getAction());
        assertEquals(100001L, product.getLongExtra("id", 0));
        // Tapping opens the product page with the id as a long, and the card then leaves its
        // parent.
        assertTrue(waitFor(() -> card.getParent() == null));
    }

    @Test
    public void anchorTapOpensAuthorPopupWithReportJump() {
        open("1001");
        assertTrue(waitForText("美食小厨"));
        activity.findViewById(R.id.leplayer_anchor_layout).performClick();
        assertTrue(waitForText("每天一道家常菜"));
        assertEquals("美食小厨", text(R.id.tv_video_name));
        assertEquals("正在 北京 直播", text(R.id.tv_video_location));
        byId(R.id.tv_video_report).performClick();
        // The report entry jumps with from 0, unlike panel rows, which use 4.
        assertJump(next(), "m", "/page/report88", 0);
    }

    @Test
    public void floatIconShowsAndJumps() {
        open("1001");
        // Taps the right-hand icon until an activity start is pending, then checks that jump.
        assertTrue(tapIcon(RelativeLayout.ALIGN_PARENT_RIGHT, () -> shadowOf(activity).peekNextStartedActivity() != null));
        assertJump(next(), "m", "/page/float1001", 0);
    }

    @Test
    public void lotteryEntryOpensXViewWhoseCallbacksCloseBroadcastAndRemove() {
        open("1001");
        assertTrue(ready("1001"));
        // The left-hand lottery entry must be showing before the draw begins.
        assertTrue(waitFor(() -> overlayIcon(RelativeLayout.ALIGN_PARENT_LEFT) != null && overlayIcon(RelativeLayout.ALIGN_PARENT_LEFT).isShown()));
        ChatServer.send("1001", "begin_prize_draw", "{\"prize_draw_code\":\"L1001\"}");
        assertTrue(waitForText("主播发奖啦，一大波奖品来袭！"));
        View layout = activity.findViewById(R.id.leplayer_xview_layout);
        assertTrue(tapIcon(RelativeLayout.ALIGN_PARENT_LEFT, () -> layout.isShown()));
        assertTrue(waitForText("/page/lottery1001"));
        StandInXView xview = (StandInXView) activity.<ViewGroup>findViewById(R.id.leplayer_xview).getChildAt(0);
        // An empty request sends nothing, while broadcast sends one win_prize_draw frame carrying
        // the activity code.
        xview.request("");
        xview.request("{\"action\":\"broadcast\",\"activityCode\":\"L1001\"}");
        assertTrue(waitFor(() -> frames("win_prize_draw").size() == 1));
        assertEquals("L1001", frames("win_prize_draw").get(0).getJSONObject("body").getString("prize_draw_code"));
        // close hides the XView layout, a tap on the entry shows it again, and rmXviewEntry then
        // hides the entry itself.
        xview.close();
        assertEquals(View.GONE, layout.getVisibility());
        overlayIcon(RelativeLayout.ALIGN_PARENT_LEFT).performClick();
        assertEquals(View.VISIBLE, layout.getVisibility());
        ((StandInXView) activity.<ViewGroup>findViewById(R.id.leplayer_xview).getChildAt(0)).request("{\"action\":\"rmXviewEntry\"}");
        assertTrue(waitFor(() -> overlayIcon(RelativeLayout.ALIGN_PARENT_LEFT).getVisibility() == View.GONE));
    }
}
