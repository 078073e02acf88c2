/*
 * Receives chat socket events for a LiveMessageHelper and turns them into helper state changes and
 * MessageCallback calls. On connect it marks the helper connected and sends an auth frame; an
 * auth_result carrying an aid then sets the aid and room group and joins the live stream.
 * Statistics and chat_group_message frames are decoded by their type fields and passed to the
 * helper's messageListener as plain strings. onClosed clears the connected flag so a later network
 * change can reconnect. Frames, handled or not, are also passed to the base class onMessage.
 */
package com.jd.lib.mylive.help;

import com.jd.chat.ChatListener;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播连接监听
 */
final class LiveMessageConnection extends ChatListener {

  final LiveMessageHelper helper;

  LiveMessageConnection(LiveMessageHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void onConnected(b.a.a.c webSocket) {
    super.onConnected(webSocket);
    if (Log.D) {
      Log.d("MMM", " ====>LiveMessageInter onConnected() : time -> " + System.currentTimeMillis());
    }
    // Set before the auth send, so LiveMessageHelper.onNetworkChanged will not start another
    // connect while this connection is up.
    helper.connected = true;
    if (Log.D) {
      Log.d("MMM", " ====>LiveMessageInter sendAuthInfo()");
    }
    // Auth carries the app client version and the helper's network type, upper-cased; networkType
    // must be non-null here or toUpperCase throws.
    helper.chatClient.sendAuth(UserUtil.getClientInfo().getDwAppClientVer(), helper.networkType.toUpperCase());
  }

  @Override
  public final void onMessage(JSONObject json) {
    // A null frame, or no registered listener, skips all decoding; the frame still goes to the
    // base class.
    if (json == null) {
      super.onMessage(json);
      return;
    }
    if (helper.messageListener == null) {
      super.onMessage(json);
      return;
    }
    if (Log.D) {
      Log.d("MM", json.toString());
    }

    // optString yields an empty string for a missing key, so a frame without a type matches no
    // branch and only reaches the final super call.
    String msgType = json.optString("type");
    if ("auth_result".equals(msgType)) {//认证成功
      String aid = json.optString("aid");
      // An auth_result with an empty or missing aid is ignored, so that frame never leads to
      // joining the stream.
      if (!TextUtils.isEmpty(aid)) {
        if (Log.D) {
          Log.d("MMM", "=======>LiveMessageInter auth_result : time -> " + System.currentTimeMillis());
        }
        // The aid and group id are set first so joinLiveStream runs with both in place; the group
        // is the helper's roomId.
        helper.chatClient.setAid(aid);
        helper.chatClient.setGroupId(helper.roomId);
        helper.chatClient.joinLiveStream();
      }
    } else if ("get_statistics_result".equals(msgType)) {
      JSONObject body = json.optJSONObject("body");
      if (body != null) {
        // The viewer count is forwarded as the raw total_viwer string, empty if absent.
        String count = body.optString("total_viwer");
        helper.messageListener.onViewerCount(count);
      }
    } else if ("chat_group_message".equals(msgType)) {
      JSONObject body = json.optJSONObject("body");
      if (body != null) {
        String type = body.optString("type");
        if ("join_live_broadcast".equals(type)) {
          // 加入直播的消息不处理
        } else if ("viewer_head_picture".equals(type)) {
          JSONArray array = body.optJSONArray("pictures");
          if (array != null) {
            int len = array.length();
            ArrayList<String> pictures = new ArrayList<String>();
            // Entries that lack imgurl are skipped; getJSONObject throws JSONException for a
            // non-object entry, which is only printed before the loop moves on.
            for (int i = 0; i < len; i++) {
              try {
                JSONObject opt = array.getJSONObject(i);
                if (opt != null) {
                  String imgurl = opt.optString("imgurl");
                  if (!TextUtils.isEmpty(imgurl)) {
                    pictures.add(imgurl);
                  }
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            // The list is delivered even when empty, e.g. a pictures array whose entries all lack
            // imgurl still yields a call with an empty list.
            helper.messageListener.onViewerHeadPictures(pictures);
          }
        } else if ("viewer_send_message".equals(type)) {
          String md5Pin = "";
          JSONObject from = json.optJSONObject("from");
          if (from != null) {
            md5Pin = from.optString("pinmd5");
          }
          String nickName = body.optString("nickName");
          String content = body.optString("content");

          if (Log.D) {
            Log.e("MMM", "viewer_send_message : " + md5Pin + " " + Md5Encrypt.md5(UserUtil.getWJLoginHelper().getPin()) + " " + UserUtil.getWJLoginHelper().getPin());
          }
          // A message whose sender pinmd5 is missing, or equals the MD5 of the current user's pin,
          // is treated as sent by this user and not forwarded; only other viewers' messages reach
          // onViewerMessage.
          if (TextUtils.isEmpty(md5Pin) || md5Pin.equals(Md5Encrypt.md5(UserUtil.getWJLoginHelper().getPin()))) {
            if (Log.D) {
              Log.e("MMM", "viewer_send_message by self");
            }
          } else {
            helper.messageListener.onViewerMessage(nickName, content);
          }
        } else if ("thumbs_up".equals(type)) {//点赞
          String count = body.optString("thumbs_up_num");
          helper.messageListener.onThumbCount(count);
        } else if ("viewer_follow_anchor".equals(type)) {//关注
          String nickName = body.optString("nickName");
          helper.messageListener.onViewerFollow();
        } else if ("anchor_cart_number".equals(type)) {//购物车人数
          String count = body.optString("number");
          helper.messageListener.onCartNumber(count);
        } else if ("anchor_add_product_to_cart".equals(type)) {//主播加入购物车
          JSONArray array = body.optJSONArray("product");
          if (array != null) {
            // Only the first product in the array is forwarded; later entries are ignored.
            JSONObject first = array.optJSONObject(0);
            if (first != null) {
              JSONObject price = first.optJSONObject("product_mobile_price");
              if (price != null) {
                // The price is the p field inside product_mobile_price; a product without that
                // object is dropped with only a debug log.
                helper.messageListener.onAddProductToCart(first.optString("product_id"), first.optString("product_name"), first.optString("product_url"), price.optString("p"));
              } else {
                if (Log.D) {
                  Log.e("MMM", "====> anchor_add_product_to_cart : no product_mobile_price");
                }
              }
            } else {
              if (Log.D) {
                Log.e("MMM", "====> anchor_add_product_to_cart : no product");
              }
            }
          } else {
            if (Log.D) {
              Log.e("MMM", "====> anchor_add_product_to_cart : no productList");
            }
          }

        } else if ("anchor_send_message".equals(type)) {//主播聊天信息
          String nickName = body.optString("nickName");
          String content = body.optString("content");
          helper.messageListener.onAnchorMessage(nickName, content);
        } else if ("leave_live_broadcast".equals(type)) {
          // Broadcast lifecycle types map one-to-one to onLeave, onSuspend, onStop and onResume,
          // with no payload.
          helper.messageListener.onLeave();
        } else if ("suspend_live_broadcast".equals(type)) {
          helper.messageListener.onSuspend();
        } else if ("stop_live_broadcast".equals(type)) {
          helper.messageListener.onStop();
        } else if ("resume_live_broadcast".equals(type)) {
          helper.messageListener.onResume();
        } else if ("viewer_add_product_to_cart".equals(type)) {
          String content = body.optString("content");
          String nickName = body.optString("nickName");
          helper.messageListener.onViewerAddProductToCart(nickName);

        } else if ("anchor_send_notice".equals(type)) {
          String content = body.optString("content");
          helper.messageListener.onAnchorNotice(content);
        } else if ("join_live_broadcast_summary".equals(type)) {
          String content = body.optString("content");
          helper.messageListener.onJoinSummary(content);
        } else if ("viewer_buy_product".equals(type)) {
          String content = body.optString("content");
          String nickName = body.optString("nickName");
          helper.messageListener.onViewerBuyProduct(nickName);
        } else if ("begin_prize_draw".equals(type)) {
          // Prize draw events pass prize_draw_code through; the win event also passes the winner's
          // nickName.
          String prizeDrawCode = body.optString("prize_draw_code");
          helper.messageListener.onBeginPrizeDraw(prizeDrawCode);//开始
        } else if ("win_prize_draw".equals(type)) {
          String prizeDrawCode = body.optString("prize_draw_code");
          String nickName = body.optString("nickName");
          helper.messageListener.onWinPrizeDraw(prizeDrawCode, nickName);
        }
      }
    } else if ("failure".equals(msgType)) {
      // Failure frames are only logged, in debug builds.
      if (Log.D) {
        Log.e("MMM", "\"type\": \"failure\" " + json.toString());
      }
    }

    super.onMessage(json);
  }

  @Override
  public final void onClosed(int code, String reason) {
    super.onClosed(code, reason);
    if (Log.D) {
      Log.d("MMM", " ====>LiveMessageInter onClose()");
    }
    // Clearing the flag lets LiveMessageHelper.onNetworkChanged reconnect on the next usable
    // network.
    helper.connected = false;
  }
}
