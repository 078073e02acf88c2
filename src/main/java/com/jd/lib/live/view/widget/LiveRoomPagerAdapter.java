/*
 * Supplies the two pages of the live room's ViewPager: page 0 is an empty transparent View and
 * page 1 is the inflated skin layout. Building page 1 fills many view fields on the owning
 * LiveRoomSkin and wires their clicks back to the owner or to the anchor and notice listeners. It
 * also attaches the comment and audience adapters, then replays comments, notice, room info and
 * room data already held on the owner. The owner's view fields are filled only once position 1 has
 * been instantiated.
 */
package com.jd.lib.live.view.widget;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.live.R;
import com.jd.lib.live.view.adapter.AudienceAdapter;
import com.jd.lib.live.view.adapter.CommentRecyclerAdapter;
import com.weltetia.corelib.utils.Log;

final class LiveRoomPagerAdapter extends PagerAdapter {
    final LiveRoomSkin owner;

    LiveRoomPagerAdapter(LiveRoomSkin owner) {
        this.owner = owner;
    }

    /**
     * Fixed at two pages, so instantiateItem only ever sees positions 0 and 1.
     */
    public final int getCount() {
        return 2;
    }

    /**
     * instantiateItem returns the page View itself as the key object, so an identity comparison is
     * enough.
     */
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public final float getPageWidth(int position) {
        return 1.0f;
    }

    /**
     * The key object is the page View, so it is removed directly; a container that is not a
     * ViewPager is left unchanged.
     */
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (container instanceof ViewPager) {
            container.removeView((View) object);
        }
    }


    public final Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        // 透明的View
        if (position == 0) {
            // A transparent page draws nothing over what lies behind it.
            v = new View(owner.context);
            v.setLayoutParams(new ViewPager.LayoutParams());
            v.setBackgroundColor(Color.TRANSPARENT);
        } else if (position == 1) {
            v = LayoutInflater.from(owner.context)
                    .inflate(R.layout.activity_video_live_room_skin, null);

            // The inflated root is cast to RelativeLayout, so the layout's root element must be
            // one.
            owner.skinLayout = (RelativeLayout) v;

            if (Log.D) {
                Log.e("MMM", "screen : " + owner.screenType);
            }
            owner.commentInput = (TextView) v
                    .findViewById(R.id.leplayer_comment_input);

            owner.adjustCommentInput(owner.screenType);
            // The owner is the click listener here and for the thumb and items buttons below, so
            // its onClick must tell these views apart.
            owner.commentInput
                    .setOnClickListener(owner);


            //点赞布局
            owner.thumbContainer = (RelativeLayout) v.findViewById(R.id
                    .leplayer_thumbContainer);

            //商品按钮
            owner.itemsButton = (Button) v
                    .findViewById(R.id.leplayer_btn_items);
            //点赞按钮
            owner.thumbButton = (Button) v
                    .findViewById(R.id.leplayer_btn_thumb);

            owner.audienceNum = (TextView) v
                    .findViewById(R.id.leplayer_audience_num);

            //商品数字
            owner.itemsNum = (TextView) v
                    .findViewById(R.id.leplayer_btn_items_num);
            //点赞数字
            owner.thumbNum = (TextView) v
                    .findViewById(R.id.leplayer_btn_thumb_num);


            //成员列表
            owner.audienceGridView = (GridView) v
                    .findViewById(R.id.leplayer_audience_gridview);


            //赞 逻辑
            owner.thumbButton.setOnClickListener(owner);
            owner.itemsButton.setOnClickListener(owner);


            owner.coreCommentText = (TextView) v
                    .findViewById(R.id.leplayer_core_comment_textview);


            // The handler is created and the core-comment runnable posted only when no handler
            // exists yet, so building this page again does not start a second copy of that task.
            if (owner.coreCommentHandler == null) {
                if (Log.D) {
                    Log.e("MMM", "mCoreCommentHandler = new Handler();");
                }
                owner.coreCommentHandler = new Handler();
                //移除任务
                owner.coreCommentHandler.removeCallbacks(owner.coreCommentRunnable);
                //投递任务
                owner.coreCommentHandler.post(owner.coreCommentRunnable);
            }
            owner.commentRecyclerView = (RecyclerView) v
                    .findViewById(R.id.leplayer_recycler_view);
            //初始化 滑动 评论布局
            owner.adjustCommentList(owner.screenType);
            // A new adapter is made each time this page is built, so this adapter starts without
            // the items an earlier instance showed.
            owner.commentRecyclerAdapter = new CommentRecyclerAdapter(owner.context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(owner.context);
            // Stacking from the end keeps the newest comments at the bottom, in view.
            layoutManager.setStackFromEnd(true);
            owner.commentRecyclerView.setLayoutManager(layoutManager);
            owner.commentRecyclerView.setAdapter(owner.commentRecyclerAdapter);

            owner.loadComments();


            // Comments that reached the owner before this list existed are moved into the new
            // adapter, and the buffer is cleared so they are not added twice. The list then
            // scrolls to the last item, e.g. to position 4 when 5 comments are present.
            if (owner.pendingComments != null && owner.pendingComments.size() > 0) {
                owner.commentRecyclerAdapter.addComments(owner.pendingComments);
                owner.pendingComments.clear();
                owner.commentRecyclerAdapter.notifyDataSetChanged();
                if (Log.D) {
                    Log.d("MMM", "mCommentRecyclerAdapter.getItemCount() - 1 : " + (owner.commentRecyclerAdapter.getItemCount() - 1));
                }
                owner.commentRecyclerView.smoothScrollToPosition(owner.commentRecyclerAdapter.getItemCount() - 1);
            }

            //初始化 成员列表
            owner.audienceAdapter = new AudienceAdapter(owner.context, owner.audienceList);
            // The audience adapter is built over the owner's audienceList, and updateAudience is
            // then called with that same list.
            owner.audienceGridView.setAdapter(owner.audienceAdapter);
            owner.updateAudience(owner.audienceList);
            owner.anchorLayout = (LinearLayout) v.findViewById(R.id.leplayer_anchor_layout);
            owner.anchorName = (TextView) owner.anchorLayout.findViewById(R.id
                    .leplayer_title_anchor_name);
            owner.anchorLocation = (TextView) owner.anchorLayout.findViewById(R.id
                    .leplayer_title_anchor_location);
            owner.anchorImage = (ImageView) owner.anchorLayout.findViewById(R.id
                    .leplayer_title_anchor_img);
            //锚点
            owner.anchorLayout.setOnClickListener(new AnchorClickListener(this));
            //判断是否显示锚点布局
            owner.updateAnchorVisibility();

            //直播公告
            owner.noticeLayout = (LinearLayout) v.findViewById(R.id
                    .leplayer_anchor_notice_layout);

            //关闭按钮
            owner.noticeClose = (SimpleDraweeView) v.findViewById(R.id
                    .leplayer_anchor_notice_close);

            //跑马灯文字
            owner.noticeText = (MarqueeTextView) v.findViewById(R.id
                    .leplayer_anchor_notice_txt);
            //关闭按钮
            owner.noticeClose.setOnClickListener(new NoticeCloseListener(this));

            // Notice and skin state are refreshed only after every view field above is assigned.
            owner.updateNoticeState();
            owner.updateSkinState();


            // Values the owner already holds are replayed so that data set before this page was
            // built still appears; null or empty strings are skipped by TextUtils.isEmpty.
            if (!TextUtils.isEmpty(owner.notice)) {
                owner.showNotice(owner.notice);
            }

            if (!TextUtils.isEmpty(owner.roomInfo)) {
                owner.setRoomInfo(owner.roomInfo);
            }
            if (!TextUtils.isEmpty(owner.roomData)) {
                owner.setRoomData(owner.roomData);
            }
        }

        // Pages of both positions are added to the container before returning, which is what lets
        // destroyItem remove them later.
        container.addView(v);
        return v;
    }
}
