/*
 * Binds RechargeActivity's views Butter Knife style: the constructor looks up the two lists and
 * the balance text into the activity's fields and puts debounced click listeners on the back,
 * recharge and customer-service views, all forwarding to onViewClick. unbind reverses this,
 * clearing the fields and the listeners. The one-argument constructor searches the window's decor
 * view, so the layout must already be set, because each required lookup throws if its id is
 * missing.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * References to the clickable views are kept only so that unbind can detach their listeners.
     */
    private View view7f080318;
    private View view7f0805de;
    private View view7f080423;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_rlv, "field 'recyclerView'", RecyclerView.class);
        target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
        target.payment_rlv = Utils.findRequiredViewAsType(source, R.id.payment_rlv, "field 'payment_rlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view7f080318 =
            view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap on recharge does not send two buy requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClick'");
        view7f0805de =
            view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_service_ll, "method 'onViewClick'");
        view7f080423 =
            view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.balance_tv = null;
        target.payment_rlv = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // classes.
        view7f080318.setOnClickListener(null);
        view7f080318 = null;
        view7f0805de.setOnClickListener(null);
        view7f0805de = null;
        view7f080423.setOnClickListener(null);
        view7f080423 = null;
    }
}
