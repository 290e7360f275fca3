// Stand-in for AndroidX RecyclerView: a FrameLayout holding a ScrollView around a vertical
// LinearLayout. All item views are built at once from the adapter (one row per item with a
// LinearLayoutManager, rows of weighted cells with a GridLayoutManager).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {

    /** Scrolls the item views; its scroll changes are reported to the scroll listeners. */
    final ScrollView scrollView;
    /** Holds the item views (list mode) or the rows of cells (grid mode). */
    final LinearLayout content;
    /** Item views by adapter position. */
    final ArrayList<View> itemViews = new ArrayList<>();

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final SimpleItemAnimator itemAnimator = new SimpleItemAnimator();
    private Adapter<?> adapter;
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(RecyclerView.this, 0);
                }
            }
        });
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        rebuild();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        rebuild();
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Stops scrolling before a data-set change; nothing to stop here. */
    public void stopScroll() {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Drops the item views only; the ScrollView and its LinearLayout stay. */
    @Override
    public void removeAllViews() {
        content.removeAllViews();
        itemViews.clear();
    }

    /** Creates and binds a view for every adapter position. */
    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            if (spanCount == 1) {
                View item = adapter.build(content, position);
                content.addView(item);
                itemViews.add(item);
                continue;
            }
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = adapter.build(row, position);
            // Each cell takes an equal share of the row's width and keeps its own height and margins.
            ViewGroup.LayoutParams params = item.getLayoutParams();
            LinearLayout.LayoutParams cell = params instanceof ViewGroup.MarginLayoutParams
                    ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            cell.width = 0;
            cell.weight = 1f;
            row.addView(item, cell);
            itemViews.add(item);
        }
    }

    /** Position of the last item whose top is above the bottom edge of the scrolled window, or -1. */
    int findLastVisiblePosition() {
        int bottom = scrollView.getScrollY() + scrollView.getHeight();
        int last = -1;
        for (int position = 0; position < itemViews.size(); position++) {
            View item = itemViews.get(position);
            int top = item.getTop();
            if (item.getParent() != content) {
                top += ((View) item.getParent()).getTop();
            }
            if (top >= bottom) {
                break;
            }
            last = position;
        }
        return last;
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        /** The RecyclerView this adapter is set on. */
        RecyclerView host;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** The RecyclerView builds its item views again. */
        public final void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }

        View build(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
