/*
 * Connects BottomDialogPay's views to its fields and sends clicks on its two buttons to
 * target.onViewClick; unbind() undoes all of it. The constructor looks up every view by id in the
 * source view, so each id must exist in the inflated layout. unbind() may run only once, because
 * it clears target first.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class BottomDialogPay_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind() runs; null means the bindings are already cleared.
   */
  private BottomDialogPay target;

  /**
   * The same view is stored in the target's field, but a reference is also kept here so unbind()
   * can remove its click listener.
   */
  private View bottom_alipay_btn;

  private View bottom_wxpay_btn;

  public BottomDialogPay_ViewBinding(final BottomDialogPay target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_pay_rlv, "field 'recyclerView'", RecyclerView.class);
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_alipay_btn, "field 'bottom_alipay_btn' and method 'onViewClick'");
    target.bottom_alipay_btn = Utils.castView(view, R.id.bottom_alipay_btn, "field 'bottom_alipay_btn'", TextView.class);
    bottom_alipay_btn = view;
    // Butter Knife's debouncing listener drops a second click that arrives right after the first,
    // so a fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_wxpay_btn, "field 'bottom_wxpay_btn' and method 'onViewClick'");
    target.bottom_wxpay_btn = Utils.castView(view, R.id.bottom_wxpay_btn, "field 'bottom_wxpay_btn'", TextView.class);
    bottom_wxpay_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomDialogPay target = this.target;
    // A second unbind() call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.balance_tv = null;
    target.bottom_alipay_btn = null;
    target.bottom_wxpay_btn = null;

    // The anonymous listeners capture target, so they are removed to stop the views from holding
    // the dialog after unbinding.
    bottom_alipay_btn.setOnClickListener(null);
    bottom_alipay_btn = null;
    bottom_wxpay_btn.setOnClickListener(null);
    bottom_wxpay_btn = null;
  }
}
