// Stand-in for the host app's toast helper: real Toasts.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** type 1 = failure, 2 = success (the host draws an icon for it; the stand-in shows text). */
    public static void showToastInCenter(Context context, byte type, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
