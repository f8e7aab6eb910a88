/*
 * Looks up SetPasswordActivity's title bar and two password inputs by id and stores them in its
 * fields, throwing if any is missing or has the wrong type. unbind nulls them; because target is
 * cleared first, a second call throws IllegalStateException.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.new_pwd_et = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'new_pwd_et'", EditText.class);
    target.new_pwd_et2 = Utils.findRequiredViewAsType(source, R.id.new_pwd_et2, "field 'new_pwd_et2'", EditText.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.new_pwd_et = null;
    target.new_pwd_et2 = null;
  }
}
