/*
 * Callback that is handed a fragment's new visibility as a single boolean.
 */
package hb1311.hxhxh.hbook.fragment;

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visible);
}
