/*
 * Base adapter that places an optional header view before, and an optional footer view after, a
 * subclass's data rows. It turns adapter positions into data positions by subtracting one when a
 * header exists, and it gives the header and footer their own view types, which subclass types
 * must not reuse. Subclasses supply the data count, the view type for each data position, holder
 * creation and binding. Header and footer holders only wrap the stored views and are never bound.
 */
package com.jd.lib.mylive.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 1000_1 is the integer 10001 written with a digit separator, and FOOTER_VIEW is 10002.
     */
    private static final int HEADER_VIEW = 1000_1;
    private static final int FOOTER_VIEW = 1000_2;
    private View headerView;
    private View footerView;

    public final void setFooterView(View view) {
        this.footerView = view;
    }

    /**
     * Wraps the stored header or footer view and passes every other type on to
     * onCreateItemViewHolder.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = new WrapperViewHolder(this.headerView);
                break;
            case FOOTER_VIEW:
                holder = new WrapperViewHolder(this.footerView);
                break;
            default:
                holder = onCreateItemViewHolder(viewType);
                break;
        }
        return holder;
    }

    /**
     * Header and footer rows are skipped, and other positions are shifted to data indices; for
     * example, with a header, adapter position 3 binds data item 2.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            switch (getItemViewType(position)) {
                case HEADER_VIEW:
                case FOOTER_VIEW:
                    break;
                default:
                    onBindItemViewHolder(holder, position - (this.headerView == null ? 0 : 1));
                    break;
            }
        }
    }

    /**
     * Adds one each for a present header and footer to the data count; for example, 5 items with
     * only a footer give 6.
     */
    public final int getItemCount() {
        int count = getDataCount();
        int headerCount = this.headerView == null ? 0 : 1;
        if (this.footerView == null) {
            count += headerCount;
        } else {
            count += headerCount + 1;
        }
        return count;
    }

    public abstract int getDataCount();

    @Override
    public final int getItemViewType(int position) {
        if (position == 0 && this.headerView != null) {
            return HEADER_VIEW;
        }
        // The last position counts as the footer only when one is set; for example, 5 items plus a
        // footer make position 5 the footer.
        if (position == getItemCount() - 1 && this.footerView != null) {
            return FOOTER_VIEW;
        }
        // Data positions go to the subclass already shifted past the header.
        return getItemViewTypeForPosition(position - (this.headerView == null ? 0 : 1));
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(int viewType);

    public abstract int getItemViewTypeForPosition(int position);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * 包装的ViewHolder
     */
    public final class WrapperViewHolder extends RecyclerView.ViewHolder {
        public WrapperViewHolder(View view) {
            super(view);
        }
    }
}
