/*
 * Shortens titles to fit a pixel width using a TextPaint's measurements, and builds the live
 * banner title that wraps the text in fixed "正在 " and " 直播" words; it also posts a jump-off event
 * on the default EventBus.
 */
package com.jd.lib.mylive.help;

import android.text.TextPaint;

import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 文字处理
 */
public class TextEllipsizer {
  private static final String TAG = TextEllipsizer.class.getSimpleName();


  public static void notifyJumpOff() {
    EventBus.getDefault().post(new MessageEvent("eventType_jump_off"));
  }

  public static String ellipsizeWithEllipsis(String titleStr, TextPaint p, float availWid) {
    String title = titleStr;
    float titleWid = p.measureText(titleStr);
    if (availWid < titleWid) {
      int i = 0;
      float ellipsisWid = p.measureText("…");
      // Finds the longest prefix, at most length-1 chars, whose width leaves room for the
      // ellipsis; e.g. availWid 100, ellipsis 10 and prefix widths 30, 60, 95 stop at j=3 and keep
      // 2 chars. If even one char is too wide, i stays 0 and only the ellipsis is returned.
      for (int j = 1; j < titleStr.length(); j++) {
        float measureText = p.measureText(titleStr, 0, j);
        if (measureText > availWid - ellipsisWid) {
          break;
        } else {
          i = j;
        }
      }
      title = titleStr.substring(0, i);
      title = title + "…";
    }
    return title;
  }


  public static String ellipsizeWithDots(String titleStr, TextPaint p, float availWid) {
    String title = titleStr;
    float titleWid = p.measureText(titleStr);
    if (availWid < titleWid) {
      int i = 0;
      float dotsWid = p.measureText("...");
      // Same search as ellipsizeWithEllipsis, reserving the width of three ASCII dots instead.
      for (int j = 1; j < titleStr.length(); j++) {
        float measureText = p.measureText(titleStr, 0, j);
        if (measureText > availWid - dotsWid) {
          break;
        } else {
          i = j;
        }
      }
      title = titleStr.substring(0, i);
      title = title + "...";
    }
    return title;
  }



  public static String formatLiveTitle(String titleStr, TextPaint p) {
    final String title;
    float zhiBoWid = p.measureText(" 直播");
    float zhengZaiWid = p.measureText("正在 ");
    float screenWid = DPIUtil.getWidth();
    // 左右两侧各留出的宽度
    float sideWid = DPIUtil.dip2px(42.0f);
    // Space left for the title is the screen width minus 42 dp per side and the widths of the
    // prefix and suffix words.
    float availWid = screenWid - 2.0f * sideWid - zhengZaiWid - zhiBoWid;
    if (Log.D) {
      Log.d(TAG, "availWid= " + screenWid + "- " + sideWid + "*2  - " + zhengZaiWid + "  - " + zhiBoWid + "  " + "=" + availWid);
    }
    float titleWid = p.measureText(titleStr);
    if (titleWid > availWid) {
      title = ellipsizeWithEllipsis(titleStr, p, availWid);
    } else {
      title = titleStr;
    }
    return "正在 " + title + " 直播";

  }


}
