/*
 * Binds FanGroupActivity's price text, member-count text and list into its fields, and sends taps
 * on the member-count text to onViewClick. unbind, allowed once, clears the fields and removes
 * that listener.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class FanGroupActivity_ViewBinding implements Unbinder {
  private FanGroupActivity target;

  private View fanGroupJoinsTvView;

  public FanGroupActivity_ViewBinding(FanGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanGroupActivity_ViewBinding(final FanGroupActivity target, View source) {
    this.target = target;

    View view;
    target.fan_group_price_tv = Utils.findRequiredViewAsType(source, R.id.fan_group_price_tv, "field 'fan_group_price_tv'", TextView.class);
    // One lookup feeds both the field and the click listener; a missing id or a non-TextView view
    // throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.fan_group_joins_tv, "field 'fan_group_joins_tv' and method 'onViewClick'");
    target.fan_group_joins_tv = Utils.castView(view, R.id.fan_group_joins_tv, "field 'fan_group_joins_tv'", TextView.class);
    fanGroupJoinsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field name recyclerView maps to the layout id fan_group_rlv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fan_group_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FanGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan_group_price_tv = null;
    target.fan_group_joins_tv = null;
    target.recyclerView = null;

    // Removing the listener drops the reference to the activity that it captured.
    fanGroupJoinsTvView.setOnClickListener(null);
    fanGroupJoinsTvView = null;
  }
}
