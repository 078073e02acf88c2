/*
 * Checks the formatting and answer-handling rules beneath the room overlay: price strings from
 * PriceFormatter, the sale states of goods rows, capped and abbreviated counters, which rows the
 * goods panel keeps for a given liveCartDetail answer, and which toast each cart and follow answer
 * produces. The tests build on helpers from OverlayJobsTest and RoomTestBase: open starts the
 * room, goods is then called for room 1001, and row or rowTypes read the panel. Tests that script
 * answers call Front.start and put replies into Front.answers before the action that requests
 * them. closeFront stops Front after every test.
 */
package com.jd.lib.live;

import static com.jd.lib.live.OverlayJobsTest.goods;
import static com.jd.lib.live.OverlayJobsTest.row;
import static com.jd.lib.live.OverlayJobsTest.rowTypes;
import static com.jd.lib.live.OverlayJobsTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.live.OverlayJobsTest.Front;
import com.jd.lib.live.help.ShopFollowUtil;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.PriceFormatter;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.utils.AdvertUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.server.ChatServer;

/** Rules under the overlay jobs: price and count formats, the goods panel's legal-entity filter, cart and follow answers. */
public class OverlayRulesTest extends RoomTestBase {

    /**
     * JUnit runs this before RoomTestBase.closeRoom, so Front is stopped and AdvertUtils reset
     * before the room is torn down.
     */
    @After
    public void closeFront() {
        Front.stop();
        AdvertUtils.initData("", "");
    }

    /**
     * Returns the text only while the view is shown, so a hidden price or button reads as null and
     * tests can assertNull on it; a shown view with this id must be a TextView.
     */
    private static String shown(View row, int id) {
        View v = row.findViewById(id);
        return v.isShown() ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void pricesFallBackAndGoodsRowsShowSaleStates() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("¥39.90", PriceFormatter.formatPrice(app, "39.9", ""));
        // Each bad input doubles as the assertion message, so a failure names the value; with an
        // empty fallback, zero, negative, non-numeric, empty and null prices all give the same
        // text.
        for (String bad : new String[]{"0", "-5", "abc", "", null}) {
            assertEquals(bad, "暂无报价", PriceFormatter.formatPrice(app, bad, ""));
        }
        // A non-empty third argument replaces the default text for an unusable price.
        assertEquals("价格待定", PriceFormatter.formatPrice(app, "0", "价格待定"));
        goods(open("1001"), "1001", "5");
        View row = row("手工鲜肉水饺 1kg");
        assertEquals("¥39.90", shown(row, R.id.tv_video_pw_pf_price_new));
        assertEquals("¥59.90", shown(row, R.id.tv_video_pw_pf_price_old));
        // A row whose answer has no old price hides that label instead of showing it empty.
        assertNull(shown(row("铸铁炒锅 32cm"), R.id.tv_video_pw_pf_price_old));
        row = row("有机大米 5kg 限时秒杀");
        // The flash-sale row shows the sold percent and the buy label and hides its cart icon; the
        // upcoming row changes only the label, and the unsellable row has its cart icon disabled.
        assertEquals("已抢40%", shown(row, R.id.tv_video_pw_pf_stock_percent));
        assertEquals("去抢购", shown(row, R.id.tv_video_pw_pf_buy));
        assertFalse(row.findViewById(R.id.iv_video_pw_pf_cart).isShown());
        assertEquals("敬请期待", shown(row("进口橄榄油 1L 即将开抢"), R.id.tv_video_pw_pf_buy));
        assertFalse(row("限量刀具套装（暂不可售）").findViewById(R.id.iv_video_pw_pf_cart).isEnabled());
    }

    @Test
    public void countsAreCappedAndShownInWan() {
        open("1001");
        // waitFor is needed because the counters fill in after the room's data arrives; 121 is the
        // viewer count the room starts with.
        assertTrue(waitFor(() -> "121人".equals(text(R.id.leplayer_audience_num))));
        ChatServer.send("1001", "thumbs_up", "{\"thumbs_up_num\":\"9999\"}");
        // 9999 is shown as given while 12345 becomes 1.2万, so the 万 form is used above 9999 here.
        assertTrue(waitFor(() -> "9999".equals(text(R.id.leplayer_btn_thumb_num))));
        ChatServer.send("1001", "thumbs_up", "{\"thumbs_up_num\":\"12345\"}");
        assertTrue(waitFor(() -> "1.2万".equals(text(R.id.leplayer_btn_thumb_num))));
        ChatServer.send("1001", "anchor_cart_number", "{\"number\":\"250\"}");
        // The cart count is capped: 250 shows as 100, and 0 still shows as a visible 0 rather than
        // hiding the badge.
        assertTrue(waitFor(() -> "100".equals(text(R.id.leplayer_btn_items_num))));
        ChatServer.send("1001", "anchor_cart_number", "{\"number\":\"0\"}");
        assertTrue(waitFor(() -> "0".equals(text(R.id.leplayer_btn_items_num))));
        // Walks up from the viewer label to the enclosing LiveSkinView so setViewerCount can be
        // called directly; the loop relies on one being among its ancestors.
        View viewers = activity.findViewById(R.id.leplayer_audience_num);
        View skin = viewers;
        while (!(skin instanceof LiveSkinView)) {
            skin = (View) skin.getParent();
        }
        ((LiveSkinView) skin).setViewerCount("23456");
        // setViewerCount takes effect at once, with no waitFor: 23456 gives 2.3万人.
        assertEquals("2.3万人", text(R.id.leplayer_audience_num));
        ((LiveSkinView) skin).setViewerCount("0");
        // Visibility is read on the kept reference, because text() returns null for a view that is
        // not shown.
        assertEquals(View.GONE, viewers.getVisibility());
    }

    @Test
    public void panelDropsShopWithoutIdAndBannerUnderTwoItemsAndCutsBannerToThree() throws Exception {
        Front.start();
        String item = "{\"type\":2}";
        // The first answer has a shop without shopId, one activity item and two skus; only the two
        // sku rows (type 10003) remain, so neither the shop nor a one-item banner gets a row.
        Front.answers.put("liveCartDetail", "{\"code\":\"0\",\"data\":{\"shop\":{\"name\":\"无号店\"},\"activity\":{\"items\":[" + item
                + "]},\"skuList\":[{\"sku\":\"1\",\"title\":\"甲\",\"price\":\"1\"},{\"sku\":\"2\",\"title\":\"乙\",\"price\":\"2\"}]}}");
        goods(open("1001"), "1001", "5");
        assertTrue(waitFor(() -> rowTypes().equals(Arrays.asList(10003, 10003))));
        assertNull(findText("无号店"));
        String five = String.join(",", item, item, item, item, item);
        // The second answer gives the shop an id, five activity items and one sku; the panel then
        // holds two extra row types ahead of the single sku row.
        Front.answers.put("liveCartDetail", "{\"code\":\"0\",\"data\":{\"shop\":{\"shopId\":\"9\",\"name\":\"有号店\"},\"activity\":{\"items\":["
                + five + "]},\"skuList\":[{\"sku\":\"1\",\"title\":\"甲\",\"price\":\"1\"}]}}");
        // Clicking the goods button loads the panel again and picks up the new answer.
        activity.findViewById(R.id.leplayer_btn_items).performClick();
        assertTrue(waitFor(() -> rowTypes().equals(Arrays.asList(10004, 10005, 10003))));
        // The holder at position 1 exists only after layout, so the test waits for it before
        // counting; its item view holds 3 children although five items were sent.
        assertTrue(waitFor(() -> OverlayJobsTest.panel().findViewHolderForAdapterPosition(1) != null));
        assertEquals(3, ((ViewGroup) OverlayJobsTest.panel().findViewHolderForAdapterPosition(1).itemView).getChildCount());
    }

    @Test
    public void cartAndFollowAnswersPickTheirToasts() throws Exception {
        Front.start();
        goods(open("1001"), "1001", "5");
        // With resultCode 2 answered to cartAdd, the cart click shows the cart failure toast.
        Front.answers.put("cartAdd", "{\"resultCode\":2}");
        row("手工鲜肉水饺 1kg").findViewById(R.id.iv_video_pw_pf_cart).performClick();
        assertTrue(toasted(1, "加入购物车失败"));
        View follow = row("小厨旗舰店").findViewById(R.id.iv_video_pw_shop_follow);
        // {"follow":0} counts as a failed follow and leaves the button unselected; {"subCode":1}
        // counts as success, selects the button and disables it so it cannot be pressed again.
        Front.answers.put("liveShopFollow", "{\"follow\":0}");
        follow.performClick();
        assertTrue(toasted(2, "关注失败"));
        assertFalse(follow.isSelected());
        Front.answers.put("liveShopFollow", "{\"subCode\":1}");
        follow.performClick();
        assertTrue(toasted(3, "关注成功"));
        assertTrue(follow.isSelected());
        assertFalse(follow.isEnabled());
        // No viewer_add_product_to_cart frame reached ChatServer for the failed cart add.
        assertEquals(0, frames("viewer_add_product_to_cart").size());
        OverlayJobsTest.leave(controller);
        goods(open("1001"), "1001", "5");
        // A non-JSON body such as 503 is treated as a failure too, both through the panel button
        // in the reopened room and through ShopFollowUtil.followShop directly.
        Front.answers.put("liveShopFollow", "503");
        View again = row("小厨旗舰店").findViewById(R.id.iv_video_pw_shop_follow);
        again.performClick();
        assertTrue(toasted(4, "关注失败"));
        assertFalse(again.isSelected());
        // A two-slot array lets the anonymous listener record which callback ran, since captured
        // locals must be effectively final.
        boolean[] answer = new boolean[2];
        ShopFollowUtil.followShop(activity, "1001", "shop1001", new ShopFollowUtil.FollowListener() {
            public void onFollowDone() {
                answer[0] = true;
            }

            public void onFollowFailed() {
                answer[1] = true;
            }
        });
        // Waits for either callback, then requires that the failure one ran.
        assertTrue(waitFor(() -> answer[0] || answer[1]));
        assertTrue(answer[1]);
    }
}
