/*
 * Binds GeneralSettingActivity's language RecyclerView (id Language_rlv) and TitleBar (id
 * title_bar) fields from the decor view or a given root view, and sets both back to null on
 * unbind.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class GeneralSettingActivity_ViewBinding implements Unbinder {
  private GeneralSettingActivity target;

  public GeneralSettingActivity_ViewBinding(GeneralSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeneralSettingActivity_ViewBinding(GeneralSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up by id and casts it to the field's type; the string
    // names the field in the error raised when the view is absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.Language_rlv, "field 'recyclerView'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    GeneralSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title_bar = null;
  }
}
