/*
 * Binds the two RecyclerView fields of VodStarListFragment to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VodStarListFragment_ViewBinding implements Unbinder {

    private VodStarListFragment target;

    public VodStarListFragment_ViewBinding(VodStarListFragment target, View source) {
        this.target = target;

        // Both ids must resolve to RecyclerViews. The quoted text names the field in the error
        // raised when a lookup fails.
        target.star_data_rlv = Utils.findRequiredViewAsType(source, R.id.star_data_rlv, "field 'star_data_rlv'", RecyclerView.class);
        target.star_list_rlv = Utils.findRequiredViewAsType(source, R.id.star_list_rlv, "field 'star_list_rlv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VodStarListFragment target = this.target;
        // Because target is nulled below, a second unbind call throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.star_data_rlv = null;
        target.star_list_rlv = null;
    }
}
