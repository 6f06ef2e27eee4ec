/*
 * Maps each adapter position to a header, a list row or a footer. Headers take the first
 * headerViews.size() positions, footers the last footerViews.size(), and rows the rest. Header and
 * footer view types add the view's index to a fixed base, so onCreateViewHolder can fetch the view
 * back; all other types go to the Normal hooks. Every mutator calls notifyDataSetChanged, so the
 * whole list rebinds after each change.
 */
package com.tortemex.art.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T between header and footer views. Subclasses bind the list rows through the Normal
 * hooks, whose positions are list indexes (adapter position minus getHeaderViewCount()).
 * Footers are the last getItemCount() positions, so a subclass that counts extra rows itself
 * keeps them as list rows.
 */
public abstract class WrapperRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types start at 100000 and footer types at 200000, so subclass row types must stay
     * below 100000, or onCreateViewHolder takes them for headers or footers.
     */
    private static final int TYPE_HEADER = 100000;

    private static final int TYPE_FOOTER = 200000;

    protected Context context;

    protected List<T> list = new ArrayList<>();

    final List<View> headerViews = new ArrayList<>();

    final List<View> footerViews = new ArrayList<>();

    public WrapperRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemViewTypeNormal(int position);

    @Override
    public int getItemCount() {
        return headerViews.size() + list.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        // Example: 2 headers, 5 rows and 1 footer give 8 positions. Position 7 gives footer 7 - (8
        // - 1) = 0, type 200000. Position 4 gives -3 here, so it goes to getItemViewTypeNormal(2).
        int footer = position - (getItemCount() - footerViews.size());
        if (footer >= 0) {
            return TYPE_FOOTER + footer;
        }
        return getItemViewTypeNormal(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) { };
        }
        if (viewType >= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) { };
        }
        return onCreateViewHolderNormal(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already hold their final view, so only row positions are
        // bound.
        if (position >= headerViews.size() && position < getItemCount() - footerViews.size()) {
            onBindViewHolderNormal(holder, position - headerViews.size());
        }
    }

    /**
     * Returns the adapter's own list; changing it directly skips notifyDataSetChanged.
     */
    public List<T> getList() {
        return list;
    }

    /**
     * Copies the rows in, so the caller's list stays its own.
     */
    public void setList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setListMore(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * position is a list index from 0 to the list size, not an adapter position.
     */
    public void addItem(int position, T item) {
        list.add(position, item);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item; when none matches, the list still refreshes.
     */
    public void deleteItem(T item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(fullWidth(view));
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(fullWidth(view));
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /**
     * A view made in code or inflated without a parent has no layout params; it spans the list.
     */
    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
