/*
 * Callbacks for tapping or deleting a list item, each given its position.
 */
package hb1311.hxhxh.hbook.view;

/**
 * 列表条目点击与删除
 */
public interface OnItemOtherClickListener {
    void onItemClick(int position);

    void onItemDelete(int position);
}
