/*
 * Scroll listener that calls the abstract onLoadMore when scrolling stops with the list's final
 * item fully visible, after a forward scroll. onScrolled records the direction of the latest move,
 * and onScrollStateChanged reads it on reaching idle.
 */
package hb1311.hxhxh.hbook.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // This cast requires a LinearLayoutManager or subclass; any other manager throws
        // ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //当前RecyclerView的滑动状态
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //当前屏幕看到的子项中最后一个子项的position
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            //RecyclerView的总子项个数
            int totalItemCount = manager.getItemCount();
            // With 20 items, index 19 fully visible and a positive last dy, this fires.
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                onLoadMore();
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the most recent dy counts, so a final backward nudge cancels loading.
        isSlidingUpward = dy > 0 ? true : false;
    }

    public abstract void onLoadMore();
}
