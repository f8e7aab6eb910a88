/*
 * Binds an InterestedActivity's RecyclerView and its go text by id, and sends debounced clicks on
 * the go text to onViewClick. unbind may run once; it nulls both fields and removes the listener.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class InterestedActivity_ViewBinding implements Unbinder {
  private InterestedActivity target;

  private View interestedGoView;

  @UiThread
  public InterestedActivity_ViewBinding(InterestedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestedActivity_ViewBinding(final InterestedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.interested_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.interested_go, "field 'interested_go' and method 'onViewClick'");
    target.interested_go = Utils.castView(view, R.id.interested_go, "field 'interested_go'", TextView.class);
    interestedGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.interested_go = null;

    // The listener is removed through the view kept in this binding, because the activity's
    // interested_go field was already nulled above.
    interestedGoView.setOnClickListener(null);
    interestedGoView = null;
  }
}
