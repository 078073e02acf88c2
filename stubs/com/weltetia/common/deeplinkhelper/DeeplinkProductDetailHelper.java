// Stand-in for the host app's product page: starts an Intent (action standin.intent.PRODUCT) with
// the caller's arguments (id, csku, source).
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeeplinkProductDetailHelper {

    public static void startProductDetail(Context context, Bundle bundle) {
        Intent intent = new Intent("standin.intent.PRODUCT");
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
