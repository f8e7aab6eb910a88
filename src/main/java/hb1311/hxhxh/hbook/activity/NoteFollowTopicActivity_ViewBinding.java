/*
 * Binds NoteFollowTopicActivity's tab strip and pager by id, typed as SlidingTabLayout and
 * ViewPager, with no click handlers. unbind nulls both fields and throws if called a second time.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

public class NoteFollowTopicActivity_ViewBinding implements Unbinder {
  private NoteFollowTopicActivity target;

  public NoteFollowTopicActivity_ViewBinding(NoteFollowTopicActivity target) {
    // Searches from the decor view, so the activity's content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NoteFollowTopicActivity_ViewBinding(NoteFollowTopicActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_follow, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoteFollowTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
