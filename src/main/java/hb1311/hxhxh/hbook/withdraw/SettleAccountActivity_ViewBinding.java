/*
 * Binds SettleAccountActivity's tip, account and action TextViews from a root view and clears them
 * again on unbind. No listeners are set here, since the activity attaches its own click handler in
 * init.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class SettleAccountActivity_ViewBinding implements Unbinder {
    private SettleAccountActivity target;

    public SettleAccountActivity_ViewBinding(SettleAccountActivity target) {
        // The decor-view root requires the content view to be set first, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    public SettleAccountActivity_ViewBinding(SettleAccountActivity target, View source) {
        this.target = target;

        target.settle_account_tip = Utils.findRequiredViewAsType(source, R.id.settle_account_tip, "field 'settle_account_tip'", TextView.class);
        target.settle_account_tv = Utils.findRequiredViewAsType(source, R.id.settle_account_tv, "field 'settle_account_tv'", TextView.class);
        target.settle_account_go = Utils.findRequiredViewAsType(source, R.id.settle_account_go, "field 'settle_account_go'", TextView.class);
    }

    @Override
    public void unbind() {
        SettleAccountActivity target = this.target;
        // Unbinding twice throws rather than clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settle_account_tip = null;
        target.settle_account_tv = null;
        target.settle_account_go = null;
    }
}
