// Stand-in for the host app's jump dispatcher: starts an Intent (action standin.intent.JUMP) that
// carries the jump's des and params and where it came from.
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.weltetia.common.entity.JumpEntity;

public class JumpUtil {

    public static void execJump(Context context, JumpEntity jump, int from) {
        if (jump == null) {
            return;
        }
        Intent intent = new Intent("standin.intent.JUMP");
        intent.putExtra("des", jump.des);
        intent.putExtra("params", JSON.toJSONString(jump.params));
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
