/*
 * Assigns seven views of GradeActivity's layout to the activity's fields by ID: three
 * RecyclerViews, one ImageView and three TextViews. The one-argument constructor uses the activity
 * window's decor view as the search root, so it only works after the content view is set. unbind()
 * nulls the same seven fields and can run only once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class GradeActivity_ViewBinding implements Unbinder {
  private GradeActivity target;

  public GradeActivity_ViewBinding(GradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GradeActivity_ViewBinding(GradeActivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and type, so a layout without an ID, or with a different
    // view class, fails here rather than later when the field is used.
    target.grade_rlv = Utils.findRequiredViewAsType(source, R.id.grade_rlv, "field 'grade_rlv'", RecyclerView.class);
    target.condition_rlv1 = Utils.findRequiredViewAsType(source, R.id.condition_rlv1, "field 'condition_rlv1'", RecyclerView.class);
    target.condition_rlv2 = Utils.findRequiredViewAsType(source, R.id.condition_rlv2, "field 'condition_rlv2'", RecyclerView.class);
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.day_num_tv = Utils.findRequiredViewAsType(source, R.id.day_num_tv, "field 'day_num_tv'", TextView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
  }

  @Override
  public void unbind() {
    GradeActivity target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind() throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grade_rlv = null;
    target.condition_rlv1 = null;
    target.condition_rlv2 = null;
    target.avatar_iv = null;
    target.name_tv = null;
    target.day_num_tv = null;
    target.app_name = null;
  }
}
