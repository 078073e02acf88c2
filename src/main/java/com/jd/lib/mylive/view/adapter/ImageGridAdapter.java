/*
 * Grid adapter that shows up to four image URLs, each in a SimpleDraweeView, and uses a default
 * author picture for empty URLs, while loading and on load failure. setItems copies at most the
 * first four entries into its own list, so later changes to the caller's list do not reach the
 * grid, and a null list leaves the current items unchanged. setItems makes no notify call. Row
 * views are reused through a ViewHolder kept in each view's tag.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();

    public ImageGridAdapter(Context context, List<String> imgs) {
        this.context = context;
        setItems(imgs);
    }

    public final void setItems(List<String> imgs) {
        if (imgs != null) {
            List<String> temp;
            // The subList view is only read here, and its entries are copied into items before the
            // method returns.
            if (imgs.size() > 4) {
                temp = imgs.subList(0, 4);
            }else{
                temp = imgs;
            }
            items.clear();
            items.addAll(temp);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range indices return an empty string instead of throwing; for example, with 4
        // items, index 4 or -1 takes that branch.
        return i >= 0 && i <= items.size() - 1 ? items.get(i) : "";
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates the item layout only when no recycled view is given, and keeps the holder in
        // the tag so the lookup by id runs once per view.
        if (convertView == null) {
            convertView = ImageUtil.inflate(this.context, R.layout.activity_video_live_room_grid_view_item, null);
            holder = new ViewHolder();
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.leplayer_grid_view_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads items directly, so positions must stay within getCount, without the bounds check
        // getItem has.
        String str = this.items.get(i);
        if (!TextUtils.isEmpty(str)) {
            JDImageUtils.displayImage(str, holder.imageView, new JDDisplayImageOptions().showImageOnFail(R.drawable.goodstuff_default_author_img).showImageForEmptyUri(R.drawable.goodstuff_default_author_img).showImageOnLoading(R.drawable.goodstuff_default_author_img));
        } else {
            // Empty URLs skip loading and set the placeholder directly, so a recycled view does
            // not keep showing the previous image.
            holder.imageView.setImageResource(R.drawable.goodstuff_default_author_img);
        }
        return convertView;
    }

    private final class ViewHolder {
        SimpleDraweeView imageView;

        private ViewHolder() {
        }
    }

}
