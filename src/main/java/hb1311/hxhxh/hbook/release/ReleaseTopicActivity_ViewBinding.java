/*
 * Binds views of a ReleaseTopicActivity layout to the activity's fields and routes clicks on two
 * of them to its onViewClick method, then undoes all of it in unbind. The one-argument constructor
 * searches the window's decor view. The two-argument one looks up each required view by id, casts
 * it to the field's type, and keeps the clickable views so their listeners can be removed later. A
 * binding can be unbound only once.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;

public class ReleaseTopicActivity_ViewBinding implements Unbinder {
  private ReleaseTopicActivity target;

  private View view7f0804cd;

  private View view7f0800ce;

  public ReleaseTopicActivity_ViewBinding(ReleaseTopicActivity target) {
    // Lookups start at the decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseTopicActivity_ViewBinding(final ReleaseTopicActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.search_ed, "field 'editText' and method 'onViewClick'");
    target.editText = Utils.castView(view, R.id.search_ed, "field 'editText'", ClearEditText.class);
    // Kept so unbind can detach this view's listener.
    view7f0804cd = view;
    // Clicks are debounced, so a rapid repeat tap is dropped. Both the search box and cancel pass
    // the clicked view to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.topic_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.topic_vp, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view7f0800ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the exception above.
    this.target = null;

    target.editText = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.cancel = null;

    // Detaching the listeners drops their captured references to the activity.
    view7f0804cd.setOnClickListener(null);
    view7f0804cd = null;
    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
  }
}
