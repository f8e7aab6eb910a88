/*
 * Lets a long press start dragging an item up, down, left or right, while swiping stays off. Each
 * move the helper reports goes to the ItemTouchListener given at construction as a pair of adapter
 * positions. The listener's boolean answer tells the helper whether the move took place.
 */
package hb1311.hxhxh.hbook.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动列表条目调整顺序（发布页图片排序）。适配器实现 ItemTouchListener 完成数据交换。
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener mAdapter;

    public RecycItemTouchHelperCallback(ItemTouchListener adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed, so an item can also move sideways in a grid. The zero
        // swipe flags agree with isItemViewSwipeEnabled returning false.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Positions are read at the moment of each move, so the listener sees the adapter's
        // current order rather than the order when the drag began.
        return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 由适配器实现：交换数据并刷新（notifyItemMoved），不能移动时返回 false
     */
    public interface ItemTouchListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
