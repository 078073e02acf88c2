/*
 * On tap, opens the detail page for one recommended product and notifies TextEllipsizer of the
 * jump. It then records a "LiveVideo_ShareProduct" click tagged roomTag_productId. Last, it
 * reports the product to CartReportHelper with extraTag, liveId and AdvertUtils.getSi().
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.help.CartReportHelper;
import com.jd.lib.mylive.help.TextEllipsizer;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.router.ProductNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ProductClickListener implements View.OnClickListener {

    final LiveSkinView          owner;
    final LiveRecommendProductEntity product;

    ProductClickListener(LiveSkinView owner, LiveRecommendProductEntity product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        try {
            ProductNavigator.openProductDetail(
                    owner.context, this.product.productId);
            TextEllipsizer.notifyJumpOff();
            JDMtaUtils.onClick(this.owner.context,
                    LiveSkinView.secPrefix(owner
                            .liveType) + "LiveVideo_ShareProduct",
                    VideoLiveRoomActivity.class.getSimpleName(), owner.roomTag + "_" + this
                            .product.productId);
            // The cast needs owner.context to be a BaseActivity. If it is not, the
            // ClassCastException is caught below, after navigation and tracking have already run.
            CartReportHelper.report(
                    (BaseActivity) this.owner.context, this.product.productId, this
                            .owner.extraTag, this.owner.liveId, AdvertUtils
                            .getSi());
        } catch (Exception e) {
            if (Log.D) {
                Log.e("MMMMM", "startProductDetailActivity error" + e.toString());
            }
            e.printStackTrace();
        }
    }
}
