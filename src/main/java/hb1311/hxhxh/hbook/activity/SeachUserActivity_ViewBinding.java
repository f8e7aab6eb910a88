/*
 * Looks up the search screen's four views by id from a source view and assigns them to
 * SeachUserActivity's fields, failing if any is missing or of the wrong type. unbind clears those
 * fields once; no listeners are attached, so there is nothing else to detach.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class SeachUserActivity_ViewBinding implements Unbinder {
    private SeachUserActivity target;

    public SeachUserActivity_ViewBinding(SeachUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source makes findRequiredViewAsType throw, so the layout must contain
     * all four views.
     */
    public SeachUserActivity_ViewBinding(SeachUserActivity target, View source) {
        this.target = target;

        target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", ClearEditText.class);
        target.cancel_attetion = Utils.findRequiredViewAsType(source, R.id.cancel_attetion, "field 'cancel_attetion'", TextView.class);
        target.searchFoundRlv = Utils.findRequiredViewAsType(source, R.id.search_found_rlv, "field 'searchFoundRlv'", RecyclerView.class);
        target.searchLlOne = Utils.findRequiredViewAsType(source, R.id.search_ll_one, "field 'searchLlOne'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SeachUserActivity target = this.target;
        // Because target is nulled before the fields are cleared, a second call to unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEd = null;
        target.cancel_attetion = null;
        target.searchFoundRlv = null;
        target.searchLlOne = null;
    }
}
