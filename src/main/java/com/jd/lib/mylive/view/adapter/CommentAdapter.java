/*
 * Shows the live room's chat in a RecyclerView, one TextView per comment built in code.
 * addComments appends new entries and drops the oldest so the list stays within 100, and it makes
 * no notify call, so the caller refreshes the view. onBindViewHolder chooses background and HTML
 * text by the entity's type: 0 is user or anchor chat, 1 an add-to-cart notice, 2 grey text, 3
 * white text on the anchor background. The HTML for type 0 is built once and cached in the
 * entity's text field, so its random name colour stays the same on rebinding.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Oldest comment sits at index 0, which is why trimming removes from the front.
     */
    private List<CommentEntity> comments = new ArrayList<>();
    /**
     * Name colours for ordinary user chat lines, one picked at random per entity on its first
     * bind.
     */
    private String[] colors = new String[]{"#FFFA7F","#E2C4FF","#FFC08C"};

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public final void addComments(List<CommentEntity> comments) {
        if (comments != null) {
            // This is the number of oldest entries to drop so the total is at most 100; for
            // example, 95 held plus 10 new gives 5 removals, and a negative result skips the loop.
            // The size guard stops removal once the list is empty, so a single batch larger than
            // 100 is kept whole.
            int num = this.comments.size() + comments.size() - 100;//Max size
            for (int i = 0 ;i<num; i++) {
                if(this.comments.size() > 0)
                    this.comments.remove(0);
            }
            this.comments.addAll(comments);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a TextView made in code, limited to five lines with a trailing ellipsis,
        // sized to its content, with 10dp side padding and a 5dp gap below.
        TextView view = new TextView(context);
        view.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
        view.setMaxLines(5);
        view.setEllipsize(TextUtils.TruncateAt.END);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DPIUtil.dip2px(5);
        view.setLayoutParams(layoutParams);
        return new CommentAdapter.CommentViewHolder(view);
    }

    /**
     * Each branch sets both background and text, because rows are recycled; a type outside 0 to 3
     * leaves the recycled view showing whatever it last displayed.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CommentEntity commentEntity = comments.get(i);
        if(commentEntity.type == 0){
            if(commentEntity.isAnchor)
                viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_anchor_bg);
            else
                viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_user_bg);

            // Builds the markup only on the first bind, so later binds reuse the cached text and
            // keep the same colour.
            if(TextUtils.isEmpty(commentEntity.text)){
                Random random = new Random();
                int index = random.nextInt(3);
                String color = colors[index];
                // Anchors always get a white name; the emptiness check covers the colours array
                // entry.
                if (TextUtils.isEmpty(color) || commentEntity.isAnchor)
                    color = "#ffffff";
                // user-supplied text is escaped so it cannot inject markup
                commentEntity.text = "<font color='" + color + "'><b>" + TextUtils.htmlEncode(String.valueOf(commentEntity.user)) + "："
                        + "</b></font><font color='#ffffff'>" + TextUtils.htmlEncode(String.valueOf(commentEntity.content)) + "</font>";
            }

            ((TextView) viewHolder.itemView).setText(Html.fromHtml(commentEntity.text));
            ((TextView) viewHolder.itemView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        }else if(commentEntity.type == 2){
            // Type 2 shows only the content in grey over the user background and ignores the user
            // field.
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_user_bg);

            ((TextView) viewHolder.itemView).setText(Html.fromHtml("<font color='#BEBBB7'>" + commentEntity.content + "</font>"));
            ((TextView) viewHolder.itemView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        } else if (commentEntity.type == 1){
            // Type 1 shows the escaped user name followed by a fixed add-to-cart message on the
            // cart background.
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_cart_bg);

            ((TextView) viewHolder.itemView).setText(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(String.valueOf(commentEntity.user)) + " 已将宝贝添加至购物车</font>"));
            ((TextView) viewHolder.itemView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        } else if (commentEntity.type == 3) {
            // Type 3 shows the content in white on the anchor background.
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_anchor_bg);

            ((TextView) viewHolder.itemView).setText(Html.fromHtml("<font color='#ffffff'>" + commentEntity.content + "</font>"));
            ((TextView) viewHolder.itemView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        }
    }

    @Override
    public final int getItemCount() {
        // comments is created with the adapter and never reassigned, so this returns the list
        // size.
        return comments == null ? 0 : comments.size();
    }

    final class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View view) {
            super(view);
        }
    }
}
