/*
 * Looks up ChangeBookNumberActivity's title bar, edit box and tip text view and writes them into
 * its fields, throwing if any id is missing or has another type. unbind nulls the fields and
 * throws if called again. No click listeners are attached here.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class ChangeBookNumberActivity_ViewBinding implements Unbinder {
  private ChangeBookNumberActivity target;

  public ChangeBookNumberActivity_ViewBinding(ChangeBookNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBookNumberActivity_ViewBinding(ChangeBookNumberActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // The field name editText differs from the layout id book_number_ed; the description string
    // uses the field name.
    target.editText = Utils.findRequiredViewAsType(source, R.id.book_number_ed, "field 'editText'", EditText.class);
    target.book_number_tp = Utils.findRequiredViewAsType(source, R.id.book_number_tp, "field 'book_number_tp'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeBookNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.editText = null;
    target.book_number_tp = null;
  }
}
