/*
 * Process-wide holder of player state flags, created lazily on the first getDefault call; creating
 * it records a finish status and timestamp with PlayerReporter.
 */
package com.jd.lib.mylive.help;

import android.os.Build;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

/** 播放控制帮助类 */
public class PlayerHelper {

  private boolean ready = true;
  /** 数据上报 */
  private PlayerReporter tracker = PlayerReporter.getInstance();
  private static volatile PlayerHelper instance;
  private boolean paused;

  private PlayerHelper() {
    tracker.setStatus("finish");
    tracker.setSdkFinishTime(ExceptionReporter.getCurrentMicrosecond());
  }

  public static PlayerHelper getDefault() {
    if (Log.D) {
      Log.d("MMM", "PlayerHelp.getDefault()");
    }
    // Double-checked locking: the volatile field lets the unlocked read see a fully built
    // instance, and the second check inside the lock stops two threads from creating two.
    PlayerHelper inst = instance;
    if (inst == null) {
      synchronized (PlayerHelper.class) {
        inst = instance;
        if (inst == null) {
          inst = instance = new PlayerHelper();
        }
      }
    }
    return inst;
  }

  public final boolean ready() {
    return ready;
  }

  public final boolean paused() {
    return paused;
  }

  /** 是否大于等于4.4版本,19 */
  public static boolean isKitKatOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }
}
