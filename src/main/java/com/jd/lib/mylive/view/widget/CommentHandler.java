/*
 * Batches incoming comments in the owner's comments list and flushes them into the recycler
 * adapter at most about once per 1500 ms. A what-1 message with arg1 of 1 starts a thumb float for
 * the drawable mapped from arg2, and one with arg1 of 2 carries a CommentEntity. A comment that
 * arrives less than 1500 ms after owner.startTime is buffered and a delayed what-3 message is
 * queued. Otherwise, or when that message fires, the buffer is flushed, startTime is reset and the
 * list scrolls to its last item.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.jd.lib.mylive.comment.anim.ThumbDrawableMapper;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.weltetia.corelib.utils.Log;

final class CommentHandler extends Handler {

    final LiveSkinView owner;

    CommentHandler(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        long currentTimeMillis;
        // The time is read once, so every branch compares against and stores the same timestamp.
        currentTimeMillis = System.currentTimeMillis();
        if (message.what == 1) {
            if (message.arg1 == 1) {
                owner.startThumbFloat(
                        ThumbDrawableMapper.getThumbResId(message.arg2));
            } else if (message.arg1 == 2 && (message.obj instanceof
                    CommentEntity)) {
                if (Log.D) {
                    Log.d("MMM", "000:" + ((CommentEntity) message.obj).user);
                }
                if (owner.recyclerAdapter != null && owner.recyclerView != null) {
                    if (Log.D) {
                        Log.d("MMM", "111:" + ((CommentEntity) message.obj).user);
                    }
                    owner.comments.add((CommentEntity) message.obj);
                    // Example: with startTime 10000, a comment at 10800 gives 800, which is under
                    // 1500, so it waits in comments. A comment at 11600 gives 1600 and is flushed
                    // at once.
                    if (currentTimeMillis - owner.startTime < 1500) {
                        if (Log.D) {
                            Log.d("MMM", "222:" + ((CommentEntity) message.obj).user);
                        }
                        if (owner.comments.size() == 1) {
                            if (Log.D) {
                                Log.d("MMM", "333:" + ((CommentEntity) message.obj).user);
                            }
                        }
                        // Each buffered comment queues another delayed flush. The first one to
                        // fire removes the others with removeMessages(3).
                        sendEmptyMessageDelayed(3, 1500);
                    } else {
                        // Any pending delayed flush is dropped, because this branch flushes right
                        // now.
                        removeMessages(3);
                        owner.startTime = currentTimeMillis;
                        if (owner.comments != null && owner.comments.size() > 0) {
                            owner.recyclerAdapter.addComments(owner.comments);
                            owner.comments.clear();
                        }
                        owner.recyclerAdapter.notifyDataSetChanged();
                        owner.recyclerView.smoothScrollToPosition(owner.recyclerAdapter.getItemCount() - 1);
                    }
                } else if (owner.comments != null) {
                    // Until the list views are bound, comments only accumulate here.
                    // LivePagerAdapter flushes this same list when it binds page 1.
                    owner.comments.add((CommentEntity) message.obj);
                }
            }
        } else if (message.what == 3) {
            removeMessages(3);
            owner.startTime = currentTimeMillis;
            if (owner.comments != null && owner.comments.size() > 0) {
                owner.recyclerAdapter.addComments(owner.comments);
                owner.comments.clear();
                owner.recyclerAdapter.notifyDataSetChanged();
                owner.recyclerView.smoothScrollToPosition(owner.recyclerAdapter.getItemCount() - 1);
            }
        }
    }
}
