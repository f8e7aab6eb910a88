/*
 * Connects the eight view fields of ShareChartBottomFragment and sends clicks on the cancel, share
 * and save views to onViewClick, which tells them apart by view id. unbind() clears the fields and
 * removes the listeners, and may run only once.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ShareChartBottomFragment_ViewBinding implements Unbinder {
  private ShareChartBottomFragment target;

  /**
   * The three clickable views have no field in the target, so they are kept here only to let
   * unbind() remove their listeners.
   */
  private View tv_bottom_cancel;

  private View share_bottom_ll;

  private View save_ll;

  public ShareChartBottomFragment_ViewBinding(final ShareChartBottomFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, Butter Knife's Utils fails with an exception;
    // the description string names the field in that error.
    target.bottom_iv = Utils.findRequiredViewAsType(source, R.id.bottom_iv, "field 'bottom_iv'", ImageView.class);
    target.iv_bottom_iv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_iv, "field 'iv_bottom_iv'", ImageView.class);
    target.iv_bottom_head = Utils.findRequiredViewAsType(source, R.id.iv_bottom_head, "field 'iv_bottom_head'", ImageView.class);
    target.tv_bottom_name = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tv_bottom_name'", TextView.class);
    target.tv_bottom_detail = Utils.findRequiredViewAsType(source, R.id.tv_bottom_detail, "field 'tv_bottom_detail'", TextView.class);
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.qr_code_iv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qr_code_iv'", ImageView.class);
    // The description names only the method because this view is not stored in a field.
    view = Utils.findRequiredView(source, R.id.tv_bottom_cancel, "method 'onViewClick'");
    tv_bottom_cancel = view;
    // The debouncing listener drops a click that comes right after another, so one tap cannot save
    // or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_bottom_ll, "method 'onViewClick'");
    share_bottom_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_ll, "method 'onViewClick'");
    save_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareChartBottomFragment target = this.target;
    // A second unbind() call fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_iv = null;
    target.iv_bottom_iv = null;
    target.iv_bottom_head = null;
    target.tv_bottom_name = null;
    target.tv_bottom_detail = null;
    target.content_rl = null;
    target.parent = null;
    target.qr_code_iv = null;

    // Each anonymous listener captures target, so it is removed to free the fragment from these
    // views.
    tv_bottom_cancel.setOnClickListener(null);
    tv_bottom_cancel = null;
    share_bottom_ll.setOnClickListener(null);
    share_bottom_ll = null;
    save_ll.setOnClickListener(null);
    save_ll = null;
  }
}
