/*
 * Connects ChangeNameActivity's three view fields to the views with matching ids, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view. Each lookup is
 * required, so a layout missing any of these ids or using another view type fails during binding.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.change_name_ed, "field 'editText'", EditText.class);
    target.change_name_tp = Utils.findRequiredViewAsType(source, R.id.change_name_tp, "field 'change_name_tp'", TextView.class);
        // TitleBar is looked up by the same call and gets the same type check as the standard
        // widgets.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChangeNameActivity target = this.target;
    // Unbinding works once only: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.change_name_tp = null;
      target.title_bar = null;
  }
}
