/*
 * Connects a WithdrawActivity to its layout and later undoes that connection. The constructor
 * looks up thirteen views by resource id and stores them in the activity's fields. It then finds
 * six clickable views, keeps each one in this object and sends their clicks to the activity's
 * onViewClick. unbind clears the activity fields and detaches the listeners, and it may succeed
 * only once per instance.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lijiankun24.shadowlayout.ShadowLayout;

import hb1311.hxhxh.hbook.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes this field the guard against a second unbind.
     */
    private WithdrawActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener; the constructor assigns
     * all six, so unbind dereferences them without null checks.
     */
    private View view2131231113;
    private View view2131232399;
    private View view2131231972;
    private View view2131232393;
    private View view2131231317;
    private View view2131231512;

    /**
     * Binds against the window's decor view, so the activity's content must already be set or the
     * required lookups below throw.
     */
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted text names the field in that error.
        target.withdraw_name_tv = Utils.findRequiredViewAsType(source, R.id.withdraw_name_tv, "field 'withdraw_name_tv'", TextView.class);
        target.withdraw_avatar_iv = Utils.findRequiredViewAsType(source, R.id.withdraw_avatar_iv, "field 'withdraw_avatar_iv'", ImageView.class);
        target.gold_coin_tv = Utils.findRequiredViewAsType(source, R.id.gold_coin_tv, "field 'gold_coin_tv'", TextView.class);
        target.gold_bi_tv = Utils.findRequiredViewAsType(source, R.id.gold_bi_tv, "field 'gold_bi_tv'", TextView.class);
        target.income_data_time_tv = Utils.findRequiredViewAsType(source, R.id.income_data_time_tv, "field 'income_data_time_tv'", TextView.class);
        target.income_data_amount_tv = Utils.findRequiredViewAsType(source, R.id.income_data_amount_tv, "field 'income_data_amount_tv'", TextView.class);
        target.withdraw_data_time_tv = Utils.findRequiredViewAsType(source, R.id.withdraw_data_time_tv, "field 'withdraw_data_time_tv'", TextView.class);
        target.withdraw_data_amount_tv = Utils.findRequiredViewAsType(source, R.id.withdraw_data_amount_tv, "field 'withdraw_data_amount_tv'", TextView.class);
        target.settle_account_data_time_tv = Utils.findRequiredViewAsType(source, R.id.settle_account_data_time_tv, "field 'settle_account_data_time_tv'", TextView.class);
        target.exchange_book_coin_data_time_tv = Utils.findRequiredViewAsType(source, R.id.exchange_book_coin_data_time_tv, "field 'exchange_book_coin_data_time_tv'", TextView.class);
        target.exchange_book_coin_data_amount_tv = Utils.findRequiredViewAsType(source, R.id.exchange_book_coin_data_amount_tv, "field 'exchange_book_coin_data_amount_tv'", TextView.class);
        // The resource id differs from the field name; the quoted field name is what an error
        // would report.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.withdraw_rules_rlv, "field 'recyclerView'", RecyclerView.class);
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.exchange_book_coin_data_sl, "field 'shadowLayout'", ShadowLayout.class);
        // One local is reused for every clickable view; the field assignment after each lookup
        // keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view2131231512 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // being handled, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler passes the clicked view, so all six views share the single
                // onViewClick entry point.
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClick'");
        view2131232399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.income_data_rl, "method 'onViewClick'");
        view2131231972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_data_rl, "method 'onViewClick'");
        view2131232393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settle_account_data_rl, "method 'onViewClick'");
        view2131231317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_book_coin_data_rl, "method 'onViewClick'");
        view2131231113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the check above fails on every later call.
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.withdraw_name_tv = null;
        target.withdraw_avatar_iv = null;
        target.gold_coin_tv = null;
        target.gold_bi_tv = null;
        target.income_data_time_tv = null;
        target.income_data_amount_tv = null;
        target.withdraw_data_time_tv = null;
        target.withdraw_data_amount_tv = null;
        target.settle_account_data_time_tv = null;
        target.exchange_book_coin_data_time_tv = null;
        target.exchange_book_coin_data_amount_tv = null;
        target.recyclerView = null;
        target.shadowLayout = null;

        // The listener is removed before the reference is dropped; because the listeners capture
        // target, detaching them stops each view from holding on to the activity.
        view2131231512.setOnClickListener(null);
        view2131231512 = null;
        view2131232399.setOnClickListener(null);
        view2131232399 = null;
        view2131231972.setOnClickListener(null);
        view2131231972 = null;
        view2131232393.setOnClickListener(null);
        view2131232393 = null;
        view2131231317.setOnClickListener(null);
        view2131231317 = null;
        view2131231113.setOnClickListener(null);
        view2131231113 = null;
    }
}
