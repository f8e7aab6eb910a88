/*
 * Wires ChangeAvatarActivity to its layout. The constructor finds avatar_iv and two clickable
 * views under source and sends both clicks to onViewClick, which must tell them apart by view id.
 * unbind undoes all of this and may run only once; a second call throws.
 */
package hb1311.hxhxh.hbook.vip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ChangeAvatarActivity_ViewBinding implements Unbinder {
  private ChangeAvatarActivity target;

  private View ivBackView;

  private View changeAvatarTvView;

  public ChangeAvatarActivity_ViewBinding(ChangeAvatarActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAvatarActivity_ViewBinding(final ChangeAvatarActivity target, View source) {
    this.target = target;

    View view;
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // The debouncing listener drops a click that comes too soon after another, so one quick double
    // tap cannot run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_avatar_tv, "method 'onViewClick'");
    changeAvatarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_iv = null;

    // Clearing the listeners removes the anonymous classes' reference to the activity, so the
    // views no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    changeAvatarTvView.setOnClickListener(null);
    changeAvatarTvView = null;
  }
}
