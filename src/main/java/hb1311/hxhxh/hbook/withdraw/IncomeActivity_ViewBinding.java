/*
 * Binds IncomeActivity's total text, choose-date text and RecyclerView from a root view, and
 * routes clicks on the choose-date row to target.onViewClick() through a debouncing listener. The
 * row view is kept in a field so unbind can detach its listener. unbind clears every bound field
 * and may run only once per binding.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class IncomeActivity_ViewBinding implements Unbinder {
    private IncomeActivity target;

    private View view7f0800ed;

    public IncomeActivity_ViewBinding(IncomeActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
        this.target = target;

        View view;
        target.totalText = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'totalText'", TextView.class);
        target.chooseDateText = Utils.findRequiredViewAsType(source, R.id.choose_date_text, "field 'chooseDateText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.income_rlv, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.choose_date_rl, "method 'onViewClick'");
        // Kept only so unbind can remove this listener later.
        view7f0800ed = view;
        // The debouncing listener suppresses rapid repeat clicks before calling onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        IncomeActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalText = null;
        target.chooseDateText = null;
        target.recyclerView = null;

        view7f0800ed.setOnClickListener(null);
        view7f0800ed = null;
    }
}
