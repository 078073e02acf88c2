/*
 * Shows a live session's shop, banner and product list in a PopupWindow, either along the bottom
 * or as a square panel on the right. setup must run first: it stores the session values, builds
 * the LiveRequest that reports back to this window, and wires the three state views and the list.
 * showAt displays the window, switches to loading and executes the request. onSuccess and onError
 * then pass a parsed list or an error to ShowResultTask or ShowErrorTask on the UI thread. Adapter
 * clicks return through the public handlers, which act only while the window is showing.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CartReportHelper;
import com.jd.lib.mylive.help.ShopFollowHelper;
import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.jd.lib.mylive.model.request.RequestParams;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.request.LiveRequest;
import com.jd.lib.mylive.view.adapter.PopWindowAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商品列表布局
 *
 */
public final class ShopPopupWindow extends PopupWindow implements LiveRequest.ResultCallback {

    /**
     * Set in setup and used by the helper tasks and listeners for toasts, UI-thread posting and
     * jumps; it stays null until setup runs.
     */
    BaseActivity activity;
    private int displayMode = 0;    // 为 1 时靠右显示，否则从底部显示
    /**
     * traceId and traceSource feed CartReportHelper; the report is skipped whenever traceSource is
     * empty, as it is by default.
     */
    private String traceId = "";
    private String traceSource = "";
    /**
     * Created in setup around request; it is executed by showAt and RetryClickListener and
     * cancelled by OutsideTouchListener.
     */
    LiveRequest presenter;
    private int liveType;
    private String sessionId;
    private RequestParams request;

    Context context;
    /**
     * exceptionView, contentView and loadingView are mutually exclusive states; showLoading,
     * ShowErrorTask and ShowResultTask each leave exactly one of them visible.
     */
    View exceptionView;
    View contentView;
    View loadingView;
    private View maskView;
    SimpleDraweeView tipImage;
    TextView tipText1;
    TextView tipText2;
    Button tipButton;
    private RecyclerView recyclerView;
    PopWindowAdapter adapter;
    private TextView footerView;
    private RelativeLayout topView;
    private FrameLayout flContent;
    /**
     * Prefix of the click-tracking parameters, joined with an underscore: pageTag live with skuId
     * 123 gives live_123.
     */
    private String pageTag = "";

    public ShopPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public final void setup(BaseActivity activity, int liveType, String sessionId, String traceId, String traceSource, String pageTag, int scene) {

        this.activity = activity;
        this.liveType = liveType;
        this.sessionId = sessionId;
        this.traceId = traceId;
        this.traceSource = traceSource;
        this.pageTag = pageTag;

        // scene is stored as displayMode, which both the adapter and the sizing below read.
        this.displayMode = scene;

        // A fresh request and presenter are created on each setup call, and the presenter reports
        // back to this window through onSuccess and onError.
        request = new RequestParams();
        presenter = new LiveRequest(request);
        presenter.setCallback(this);

        // content
        View contentView = ImageUtil.inflate(context, R.layout.view_video_popwindow, null);
        setContentView(contentView);

        // showLoading and the result tasks dereference these views, which is why setup must come
        // before showAt.
        this.contentView = getContentView().findViewById(R.id.content_view);
        this.flContent = (FrameLayout) getContentView().findViewById(R.id.fl_content);
        this.loadingView = getContentView().findViewById(R.id.loading_view);
        this.maskView = getContentView().findViewById(R.id.mask_view);
        this.exceptionView = getContentView().findViewById(R.id.exception_view);
        loadingView.setBackgroundColor(Color.parseColor("#ffffff"));
        // The tip image, texts and button belong to the shared exception layout; ShowErrorTask and
        // ShowResultTask each fill them differently.
        tipImage = (SimpleDraweeView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipText1 = (TextView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tipText2 = (TextView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipButton = (Button) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_button);

        // 顶部view
        topView = (RelativeLayout) getContentView().findViewById(R.id.top_view);
        topView.setVisibility(View.GONE);

        // 商品列表
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.parseColor("#F3F5F7"));
        adapter = new PopWindowAdapter(this, displayMode);
        // AutoHeightLayoutManager sets footerView's height on each measure from the adapter's item
        // types.
        recyclerView.setLayoutManager(new AutoHeightLayoutManager(this.activity, recyclerView));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        footerView = new TextView(this.activity);
        footerView.setBackgroundColor(Color.parseColor("#00000000"));
        // The footer starts 40dp tall, the same minimum the layout manager keeps when it resizes
        // it.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(40)));
        footerView.setText(this.activity.getResources().getString(R.string.video_pw_list_end_text));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        footerView.setTextColor(Color.parseColor("#CCCCCC"));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);

        // In right-side mode the content frame becomes a square whose side is the display height
        // minus the top of the visible frame. For example, a display height of 1080 px with the
        // frame starting at 60 px gives a 1020 × 1020 px panel aligned to the right edge.
        if (displayMode == 1) {
            Rect rect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            if (flContent != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtil.getDefaultDisplay().getHeight() - rect.top, DPIUtil.getDefaultDisplay().getHeight() - rect.top);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                String model = android.os.Build.MODEL;
                if (Log.D) Log.d("MMM", "===> model : " + model);
                // For one specific device model only, the panel is pushed down by the status bar
                // height.
                if ("SM-N9006".equals(model)) {
                    lp.topMargin = getStatusBarHeight();
                }
                flContent.setLayoutParams(lp);
            }

        } else {
            // Both modes make the popup itself fill the screen; only right-side mode resizes the
            // content frame.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // On older platform versions, PopupWindow reacts to outside touches and dismissal only
        // with a non-null background, so an empty BitmapDrawable is set before outside touch and
        // focus are enabled.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // Touches on the mask around the panel dismiss the window and cancel the request.
        maskView.setOnTouchListener(new OutsideTouchListener(this));

        // The request is tagged and keyed by the session id; if putting the id throws
        // JSONException, the trace is printed and params go out without it.
        request.tag = "liveCartDetail";
        try {
            request.params.put("id", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and resolves it
     * to pixels; any exception, or a null activity, yields 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (activity != null) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public final void showAt(View anchorView) {
        // update() runs first so that a window already showing applies any changed attributes.
        update();
        // The window is shown only when it is not already showing, the anchor and activity are
        // present and the activity is not finishing. The loading state and request below run in
        // every case, so calling showAt on a visible window reloads its list.
        if (!isShowing() && anchorView != null && activity != null && !activity.isFinishing()) {
            // Gravity RIGHT with zero offsets places the panel against the right edge; BOTTOM
            // places it along the bottom.
            if (displayMode == 1) {
                showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
            } else {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }

        showLoading();
        if (presenter != null) {
            presenter.execute(activity);
        }
    }

    final void showLoading() {
        contentView.setVisibility(View.GONE);
        exceptionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // Removes the old rows and gives the adapter an empty list, so ShowResultTask starts from
        // a cleared adapter.
        recyclerView.removeAllViews();
        adapter.setItems(new ArrayList());

        update();
    }

    @Override
    public final void onSuccess(JSONObjectProxy result) {
        // Builds one mixed list in display order: the shop if present and legal, then the banner
        // if present and legal, then every parsed product without a legality check. For example,
        // data with a legal shop, no activity and three skus yields four items, with the shop
        // first. A null result or missing data gives an empty list, which ShowResultTask shows as
        // the empty state.
        final List data = new ArrayList<>();
        if (result != null) {
            JSONObjectProxy dataObj = result.getJSONObjectOrNull("data");
            if (dataObj != null) {
                JSONObjectProxy shopObj = dataObj.getJSONObjectOrNull("shop");
                if (shopObj != null) {
                    VideoPWShopEntity pwShopEntity = JDJSON.parseObject(shopObj.toString(), VideoPWShopEntity.class);
                    if (pwShopEntity.isLegal()) {
                        data.add(pwShopEntity);
                    }
                }
                JSONObjectProxy bannerObj = dataObj.getJSONObjectOrNull("activity");
                if (bannerObj != null) {
                    BannerEntity bannerEntity = JDJSON.parseObject(bannerObj.toString(), BannerEntity.class);
                    if (bannerEntity.isLegal()) {
                        data.add(bannerEntity);
                    }
                }
                JSONArrayPoxy goodsArray = dataObj.getJSONArrayOrNull("skuList");
                if (goodsArray != null) {
                    List<VideoPWGoodsEntity> goodsEntities = JDJSON.parseArray(goodsArray.toString(), VideoPWGoodsEntity.class);
                    data.addAll(goodsEntities);
                }
            }
        }

        // This method touches no views itself; all view changes are posted to the UI thread
        // through ShowResultTask.
        activity.runOnUiThread(new ShowResultTask(this, data));
    }

    @Override
    public final void onError() {
        // The error state and its retry button are built in ShowErrorTask on the UI thread.
        activity.runOnUiThread(new ShowErrorTask(this));
    }

    public final void jumpToEntity(JumpEntity entity) {
        // Like the other click handlers, this does nothing unless the activity is set, the window
        // is showing and the input is non-null.
        if (activity != null && isShowing() && entity != null) {
            // 埋点
            JDMtaUtils.onClick(activity, "LiveVideo_Shop", activity.getClass().getSimpleName(), (pageTag + "_" + entity.getParamValue("shopId")));
            // The click is logged with pageTag and the entity's shopId, giving live_88 for shop
            // 88. The jump starts after logging, and TextEllipsizer is notified after that.
            JumpUtil.execJump(activity, entity, 4);
            TextEllipsizer.notifyJumpOff();
        }
    }

    public final void followShop(ImageView followButton, VideoPWShopEntity shopEntity) {
        if (activity != null && isShowing() && followButton != null) {
            // A shop already marked followed (1) is skipped, so taps after a success send no
            // second request; FollowSuccessTask sets this flag.
            if (1 != shopEntity.followed) {
                // 埋点
                JDMtaUtils.onClick(activity, "LiveVideo_ConcernShop", activity.getClass().getSimpleName(), (pageTag + "_" + shopEntity.shopId));
                // The callback keeps the entity and button so the success task can update both.
                ShopFollowHelper.followShop(activity, sessionId, shopEntity.shopId, new FollowCallback(this, shopEntity, followButton));
            }
        }
    }

    public final void addToCart(String skuId) {
        if (activity != null && isShowing()) {
            // The cart report needs both a trace source and a sku id; the tracking click and the
            // cart request below are sent even when it is skipped.
            if (!TextUtils.isEmpty(traceSource) && !TextUtils.isEmpty(skuId)) {
                CartReportHelper.report(activity, skuId, traceSource, traceId, AdvertUtils.getSi());
            }
            // 埋点
            JDMtaUtils.onClick(activity, "LiveVideo_AddToCart", activity.getClass().getSimpleName(), (pageTag + "_" + skuId));
            // Each tap adds one unit of the sku, and AddToCartListener turns the result into a
            // toast.
            CartSkuSummary sku = new CartSkuSummary(skuId, 1);
            ShoppingBaseController.addSingleProductToCart(activity, sku, false, false, true, new AddToCartListener(this));
        }
    }

    public final void onProductClick(final JumpEntity entity, String skuId, String type) {
        if (activity != null && isShowing() && entity != null) {
            // When no skuId is passed, the entity's skuId parameter is used, but only if it is a
            // String; otherwise skuId stays empty and the report is skipped.
            if (TextUtils.isEmpty(skuId) && (entity.getParamValue("skuId") instanceof String)) {
                skuId = (String) entity.getParamValue("skuId");
            }
            if (!TextUtils.isEmpty(traceSource) && !TextUtils.isEmpty(skuId)) {
                CartReportHelper.report(activity, skuId, traceSource, traceId, AdvertUtils.getSi());
            }

            // 埋点
            JDMtaUtils.onClick(activity, "LiveVideo_Product", activity.getClass().getSimpleName(), (pageTag + "_" + skuId + "_" + type));
            // Listeners are told a viewer is buying before the jump starts. The tracking parameter
            // joins pageTag, skuId and type, giving live_123_2 for pageTag live, skuId 123 and
            // type 2.
            EventBus.getDefault().post(new MessageEvent("EVENTTYPE_VIEWER_BUY_PRODUCT"));
            JumpUtil.execJump(activity, entity, 4);
            TextEllipsizer.notifyJumpOff();
        }
    }

    public final void onBannerClick(BannerEntity.BannerItem bannerItem) {
        if (activity != null && isShowing() && bannerItem != null && bannerItem.jump != null) {
            String key = "";
            String parameter = "";
            // Each banner type picks a tracking key and parameter; types 2 and 8 share the product
            // key, and 8 also appends promotionId. The parameter stays empty when the needed jump
            // value is missing. For example, type 2 with pageTag live and skuId 55 gives live_55_,
            // with a trailing underscore. Unknown types are logged with an empty key and parameter
            // but still jump.
            switch (bannerItem.type) {
                case 2:
                    // banner 商品
                    key = "LiveVideo_OperateProduct";
                    if (bannerItem.jump.getParamValue("skuId") != null) {
                        parameter = (pageTag + "_" + bannerItem.jump.getParamValue("skuId") + "_");
                    }
                    break;
                case 3:
                    // banner 商家
                    key = "LiveVideo_OperateShop";
                    if (bannerItem.jump.getParamValue("shopId") != null) {
                        parameter = (pageTag + "_" + bannerItem.jump.getParamValue("shopId"));
                    }
                    break;
                case 4:
                    // banner 优惠券
                    key = "LiveVideo_OperateCoupon";
                    parameter = pageTag;
                    break;
                case 5:
                    // banner 活动
                    key = "LiveVideo_OperateActivity";
                    if (bannerItem.jump.getParamValue("url") != null) {
                        parameter = (pageTag + "_" + bannerItem.jump.getParamValue("url"));
                    }
                    break;
                case 8:
                    // banner 商品（带促销）
                    key = "LiveVideo_OperateProduct";
                    if (bannerItem.jump.getParamValue("skuId") != null) {
                        parameter = (pageTag + "_" + bannerItem.jump.getParamValue("skuId") + "_" + bannerItem.promotionId);
                    }
                    break;
                default:
                    break;
            }
            JDMtaUtils.onClick(activity, key, activity.getClass().getSimpleName(), parameter);
            JumpUtil.execJump(activity, bannerItem.jump, 4);
            TextEllipsizer.notifyJumpOff();
        }
    }

    /**
     * Sizes the footer so the rows plus footer fill 428dp: each view type 10003 counts 125dp, each
     * 10004 counts 75dp and other types count nothing. For example, two 10003 rows and one 10004
     * row leave 428 − 250 − 75 = 103dp for the footer. Four 10003 rows would leave a negative
     * value, so the footer falls back to the minimum.
     */
    private final class AutoHeightLayoutManager extends LinearLayoutManager {
        RecyclerView recyclerView;
        PopWindowAdapter adapter;
        /**
         * Floor for the footer height, equal to the footer's initial 40dp.
         */
        float minHeight = DPIUtil.dip2px(40);

        public AutoHeightLayoutManager(Context context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // The adapter is re-read on each measure; with no data the footer keeps its previous
            // height.
            adapter = (PopWindowAdapter) recyclerView.getAdapter();
            float total = 0.0f;

            if (adapter.getDataCount() != 0) {
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    switch (adapter.getItemViewTypeForPosition(i)) {
                        case 10003:
                            total += DPIUtil.dip2px(125);
                            break;
                        case 10004:
                            total += DPIUtil.dip2px(75);
                            break;
                        default:
                            break;
                    }
                }
                float height = DPIUtil.dip2px(428) - total;
                height = Math.max(minHeight, height);

                ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                layoutParams.height = (int) height;
                footerView.setLayoutParams(layoutParams);
            }

            setMeasuredDimension(widthSpec, heightSpec);
        }
    }
}
