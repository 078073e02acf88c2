/*
 * Supplies a two-page ViewPager for the live room skin. Page 0 is an empty transparent view. Page
 * 1 inflates the skin layout and binds its views into fields of the owning LiveSkinView. Those
 * fields stay null until page 1 is instantiated, so owner code that touches the list, grid, header
 * or notice has to allow for their absence. After binding, the adapter replays state the owner
 * queued earlier: buffered comments, pending users, author info, the float and prize views, and
 * the pending notice, share and viewer texts.
 */
package com.jd.lib.mylive.view.widget;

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
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.adapter.CommentAdapter;
import com.jd.lib.mylive.view.adapter.ImageGridAdapter;
import com.weltetia.corelib.utils.Log;

final class LivePagerAdapter extends PagerAdapter {

    final LiveSkinView owner;

    LivePagerAdapter(LiveSkinView owner) {
        this.owner = owner;
    }

    @Override
    public final float getPageWidth(int position) {
        // Each page fills the pager's full width.
        return 1.0f;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, which instantiateItem returns as the key object.
        return view == object;
    }

    @Override
    public final int getCount() {
        // The count is fixed at two, so the pager only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The page view is removed only when the container is a ViewPager.
        if (viewGroup instanceof ViewPager) {
            viewGroup.removeView((View) object);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View inflate = null;
        // Page 0 is a blank transparent view with no controls on it.
        if (position == 0) {
            inflate = new View(owner.context);
            inflate.setLayoutParams(new ViewPager
                    .LayoutParams());
            inflate.setBackgroundColor(Color.TRANSPARENT);
        } else if (position == 1) {
            inflate = LayoutInflater.from(owner.context).inflate(R.layout
                    .activity_video_live_room_skin, null);
            // The layout root is a RelativeLayout and becomes floatContainer. The recommend-card
            // and bubble code adds its views to this container and removes them from it.
            owner.floatContainer = (RelativeLayout) inflate;
            if (Log.D) {
                Log.e("MMM", "screen : " + owner.layoutMode);
            }
            owner.commentEntry = (TextView) inflate.findViewById(R.id
                    .leplayer_comment_input);
            // The current layoutMode is applied to the comment entry as soon as that entry is
            // found.
            owner.updateCommentLayout(owner.layoutMode);
            owner.commentEntry.setOnClickListener(owner);
            owner.animationContainer = (RelativeLayout) inflate.findViewById
                    (R
                    .id.leplayer_thumbContainer);
            owner.productButton = (Button) inflate.findViewById(R.id
                    .leplayer_btn_items);
            owner.thumbsButton = (Button) inflate.findViewById(R.id
                    .leplayer_btn_thumb);
            owner.viewerCountText = (TextView) inflate.findViewById(R.id
                    .leplayer_audience_num);
            owner.shareCountText = (TextView) inflate.findViewById(R.id
                    .leplayer_btn_items_num);
            owner.likeCountText = (TextView) inflate.findViewById(R.id
                    .leplayer_btn_thumb_num);
            owner.audienceGridView = (GridView) inflate.findViewById(R.id
                    .leplayer_audience_gridview);
            owner.thumbsButton.setOnClickListener(owner);
            owner.productButton.setOnClickListener(owner);
            owner.nickText = (TextView) inflate.findViewById(R.id
                    .leplayer_core_comment_textview);
            // The cleanup handler is created only on the first binding. On later bindings it
            // already exists, so commentTask is not posted a second time.
            if (owner.cleanupHandler == null) {
                if (Log.D) {
                    Log.e("MMM", "mCoreCommentHandler = new Handler();");
                }
                owner.cleanupHandler = new Handler();
                owner.cleanupHandler.removeCallbacks(owner.commentTask);
                owner.cleanupHandler.post(owner.commentTask);
            }
            owner.recyclerView = (RecyclerView) inflate.findViewById(R.id
                    .leplayer_recycler_view);
            owner.updateRecyclerLayout(owner.layoutMode);
            owner.recyclerAdapter = new CommentAdapter
                    (owner.context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(owner.context);
            // Stacking from the end keeps the newest comments at the bottom of the list.
            linearLayoutManager.setStackFromEnd(true);
            owner.recyclerView.setLayoutManager(linearLayoutManager);
            owner.recyclerView.setAdapter(owner
                    .recyclerAdapter);
            owner.initFadeEffect();
            // Comments that CommentHandler buffered before the list existed are flushed here. The
            // list then scrolls to getItemCount() - 1, the index of the newest item.
            if (owner.comments != null && owner.comments.size() > 0) {
                owner.recyclerAdapter.addComments(owner.comments);
                owner.comments.clear();
                owner.recyclerAdapter.notifyDataSetChanged();
                if (Log.D) {
                    Log.d("MMM", "mCommentRecyclerAdapter.getItemCount() - 1 : " + (owner
                            .recyclerAdapter.getItemCount() - 1));
                }
                owner.recyclerView.smoothScrollToPosition(owner
                        .recyclerAdapter.getItemCount() - 1);
            }
            // The audience adapter is built over pendingUsers, and updateAudienceGrid is then
            // called with that same list.
            owner.audienceAdapter = new ImageGridAdapter(owner

                    .context, owner.pendingUsers);
            owner.audienceGridView.setAdapter(owner.audienceAdapter);
            owner.updateAudienceGrid(
                    owner.pendingUsers);
            owner.anchorLayout = (LinearLayout) inflate.findViewById(R.id
                    .leplayer_anchor_layout);
            // These header views are looked up inside anchorLayout, not the root, so anchorLayout
            // has to be bound first.
            owner.nameText = (TextView) owner.anchorLayout.findViewById(R.id.leplayer_title_anchor_name);
            owner.locationText = (TextView) owner.anchorLayout.findViewById(R.id.leplayer_title_anchor_location);
            owner.avatarView = (ImageView) owner.anchorLayout.findViewById(R.id.leplayer_title_anchor_img);
            // These listeners receive this adapter and reach the skin view through its owner
            // field.
            owner.anchorLayout.setOnClickListener(new AnchorClickListener(this));
            owner.refreshAuthorInfo();
            owner.marqueeContainer = (LinearLayout) inflate.findViewById(R.id
                    .leplayer_anchor_notice_layout);
            owner.noticeCloseButton = (SimpleDraweeView) inflate.findViewById(R.id
                    .leplayer_anchor_notice_close);
            owner.marqueeView = (MarqueeTextView) inflate.findViewById(R.id
                    .leplayer_anchor_notice_txt);
            owner.noticeCloseButton.setOnClickListener(new NoticeCloseListener(this));
            // The float icon, lottery entry, notice and count texts queued while the page did
            // not exist are applied now that the views are bound.
            owner.showFloatEntityView();
            owner.refreshPrizeView();
            if (!TextUtils.isEmpty(owner.pendingComment)) {
                owner.setMarqueeText(owner.pendingComment);
            }
            if (!TextUtils.isEmpty(owner.pendingShareCount)) {
                owner.setShareCount(owner.pendingShareCount);
            }
            if (!TextUtils.isEmpty(owner.pendingViewerCount)) {
                owner.setViewerCount(owner.pendingViewerCount);
            }
        }
        // The page is attached to the container and then returned, so isViewFromObject can match
        // it later.
        viewGroup.addView(inflate);
        return inflate;
    }
}
