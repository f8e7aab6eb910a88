/*
 * Callback for a tap on a list item, given its position.
 */
package hb1311.hxhxh.hbook.view;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
