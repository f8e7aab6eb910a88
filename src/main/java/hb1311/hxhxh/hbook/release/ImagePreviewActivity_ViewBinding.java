/*
 * Connects ImagePreviewActivity's four view fields and its two click handlers to the views under a
 * layout root, and undoes that in unbind. The constructor throws if a required view is missing or
 * has the wrong type.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View view7f080480;
  private View view7f080481;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_vp, "field 'viewPager'", ViewPager.class);
    target.tag_list_ll = Utils.findRequiredViewAsType(source, R.id.tag_list_ll, "field 'tag_list_ll'", LinearLayout.class);
    target.tag_gv = Utils.findRequiredViewAsType(source, R.id.tag_gv, "field 'tag_gv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.add_tag_tv, "method 'onViewClick'");
    view7f080480 = view;
    // The debounced listener forwards the click to onViewClick, which tells the two buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_tv, "method 'onViewClick'");
    view7f080481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.viewPager = null;
    target.tag_list_ll = null;
    target.tag_gv = null;

    // Listeners are removed so the views no longer hold the activity.
    view7f080480.setOnClickListener(null);
    view7f080480 = null;
    view7f080481.setOnClickListener(null);
    view7f080481 = null;
  }
}
