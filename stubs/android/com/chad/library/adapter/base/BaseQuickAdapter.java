// Stand-in for the BaseRecyclerViewAdapterHelper library, written for this project.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each data item to a row through convert. Optional rows: one header row and one footer row
 * (each holds all views added with addHeaderView / addFooterView), and an empty view shown in
 * place of the data when the data is empty. The load-more listener is called when the last data
 * row is bound.
 */
@SuppressWarnings("unchecked")
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x10000111;
    static final int FOOTER_VIEW = 0x10000222;
    static final int EMPTY_VIEW = 0x10000333;

    /** The adapter's Context, taken from the RecyclerView when rows are created. */
    protected Context mContext;
    List<T> data;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean headerWithEmpty;
    private boolean footerWithEmpty;
    private RequestLoadMoreListener loadMoreListener;
    private int pageSize = 1;
    private boolean loading;
    private boolean loadMoreEnded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    int getDefItemViewType(int index) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return layoutResId;
    }

    private boolean emptyShown() {
        return emptyLayout != null && data.isEmpty();
    }

    int headerCount() {
        return headerLayout != null && (!emptyShown() || headerWithEmpty) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int footerCount = footerLayout != null && (!emptyShown() || footerWithEmpty) ? 1 : 0;
        return headerCount() + (emptyShown() ? 1 : data.size()) + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerCount();
        if (index < 0) return HEADER_VIEW;
        if (index >= (emptyShown() ? 1 : data.size())) return FOOTER_VIEW;
        return emptyShown() ? EMPTY_VIEW : getDefItemViewType(index);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) view = detach(headerLayout);
        else if (viewType == FOOTER_VIEW) view = detach(footerLayout);
        else if (viewType == EMPTY_VIEW) view = detach(emptyLayout);
        else view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return;
        int index = position - headerCount();
        convert(holder, data.get(index));
        // Unlike the library, which adds its own load-more row at the end to show loading, failure
        // or the end of the data, this stub adds no row at all. Here loadMoreComplete and
        // loadMoreEnd only change the flags that gate the next request.
        if (index == data.size() - 1 && loadMoreListener != null && !loading && !loadMoreEnded && data.size() >= pageSize) {
            loading = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    private static View detach(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    private static LinearLayout rowLayout(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Adds a header view; all header views share one row, at adapter position 0. */
    public void addHeaderView(View header) {
        if (headerLayout == null) headerLayout = rowLayout(header);
        headerLayout.addView(detach(header));
        notifyDataSetChanged();
    }

    /** Adds a footer view; all footer views share one row, after the data. */
    public void addFooterView(View footer) {
        if (footerLayout == null) footerLayout = rowLayout(footer);
        footerLayout.addView(detach(footer));
        notifyDataSetChanged();
    }

    /** Shows this view as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(detach(emptyView));
        notifyDataSetChanged();
    }

    /** Sets the empty view, and whether the header and the footer stay shown beside it. */
    public void setEmptyView(boolean headerWithEmpty, boolean footerWithEmpty, View emptyView) {
        this.headerWithEmpty = headerWithEmpty;
        this.footerWithEmpty = footerWithEmpty;
        setEmptyView(emptyView);
    }

    /** Row animation set-up calls: the stand-in draws no row animations. */
    public void openLoadAnimation() {
    }

    public void isFirstOnly(boolean firstOnly) {
    }

    /** Replaces the data with this very list and lets load-more trigger again. */
    public void setNewData(List<? extends T> newData) {
        data = newData == null ? new ArrayList<T>() : (List<T>) newData;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /** Appends rows and ends the current load. */
    public void addData(List<? extends T> newData) {
        if (newData != null) data.addAll(newData);
        loading = false;
        notifyDataSetChanged();
    }

    /** The data item at a data index (headers not counted), or null outside the data. */
    public T getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Load-more triggers only once the data holds at least a page; this also re-enables it. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        loadMoreEnded = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /** No more data: load-more stops triggering until setNewData or setPageSize. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    /** Expands the expandable item at this adapter position: its sub-items are shown below it. */
    public void expand(int position, boolean animate) {
        T item = getItem(position - headerCount());
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) return;
        List<?> subItems = ((AbstractExpandableItem<?>) item).getSubItems();
        ((AbstractExpandableItem<?>) item).setExpanded(true);
        data.addAll(position - headerCount() + 1, (List<T>) subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
    }

    /** Collapses the expandable item at this adapter position. */
    public void collapse(int position) {
        T item = getItem(position - headerCount());
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) return;
        List<?> subItems = ((AbstractExpandableItem<?>) item).getSubItems();
        ((AbstractExpandableItem<?>) item).setExpanded(false);
        data.removeAll(subItems);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, subItems.size());
    }
}
