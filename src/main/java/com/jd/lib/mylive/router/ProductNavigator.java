/*
 * Opens the product detail page through the deep-link helper for a sku string, passing it as text
 * and, when numeric, also as a number.
 */
package com.jd.lib.mylive.router;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

public final class ProductNavigator extends BaseNavigator {
    public static void openProductDetail(Context ctx, String sku) {
        Bundle args = new Bundle();
        try {
            // A numeric sku is also passed as a long under "id", so "1001" gives 1001. A null or
            // non-numeric sku makes the parse throw, and the error is swallowed.
            args.putLong("id", Long.parseLong(sku));
        } catch (Throwable t) {
            // sku is not numeric; only "csku" is passed
        }
        args.putString("csku", sku);
        args.putSerializable("source", null);
        DeeplinkProductDetailHelper.startProductDetail(ctx, args);
    }
}
