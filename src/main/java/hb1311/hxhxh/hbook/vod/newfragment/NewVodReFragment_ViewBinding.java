/*
 * Connects NewVodReFragment's pullRefresh and recyclerView fields to the views with ids
 * pullRefresh and vod_re_rlv inside the given root view, and clears those fields on unbind.
 */
package hb1311.hxhxh.hbook.vod.newfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class NewVodReFragment_ViewBinding implements Unbinder {
    private NewVodReFragment target;

    public NewVodReFragment_ViewBinding(NewVodReFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another class; the
        // quoted string names the field in that error.
        target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_re_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewVodReFragment target = this.target;
        // Calling unbind a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefresh = null;
        target.recyclerView = null;
    }
}
