/*
 * Looks up a TopicActivity's views by id, stores them in its fields and sends clicks on three of
 * them to its onViewClick. The constructor must run after the layout is set, since each required
 * lookup throws if its id is missing or has the wrong type. unbind reverses this by nulling the
 * fields and removing the listeners, and may run only once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.PagerSlidingTabStrip;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  /**
   * These keep the clickable views so unbind can detach their listeners without going through the
   * target's fields, which it clears first.
   */
  private View tvAttentionView;
  private View ivBackView;
  private View icMoreView;

  public TopicActivity_ViewBinding(TopicActivity target) {
    // Searches the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onViewClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    tvAttentionView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before an earlier one has been
    // handled, so a quick double tap triggers onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.topic_name_tv = Utils.findRequiredViewAsType(source, R.id.topic_name_tv, "field 'topic_name_tv'", TextView.class);
    target.topic_count_tv = Utils.findRequiredViewAsType(source, R.id.topic_count_tv, "field 'topic_count_tv'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.topic_psts, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_topic, "field 'viewPager'", ViewPager.class);
    // The back icon has no field on the target, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_more, "method 'onViewClick'");
    icMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_attention = null;
    target.topic_name_tv = null;
    target.topic_count_tv = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.strip = null;
    target.viewPager = null;

    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    icMoreView.setOnClickListener(null);
    icMoreView = null;
  }
}
