// Stand-in for the host app's sign-in page: a signed-in user (live.user.pin set) goes straight to
// the callback with the caller's tag; otherwise the sign-in page is asked for with an Intent.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.login.ILogin;
import com.weltetia.common.login.LoginUserBase;

public class DeepLinkLoginHelper {

    public static void startLoginActivity(Context context, Bundle bundle, ILogin login, String tag) {
        if (!TextUtils.isEmpty(LoginUserBase.getUserPin())) {
            login.onSuccess(tag);
        } else {
            Intent intent = new Intent("standin.intent.LOGIN");
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra("tag", tag);
            context.startActivity(intent);
        }
    }
}
