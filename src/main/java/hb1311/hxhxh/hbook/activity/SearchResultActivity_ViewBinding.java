/*
 * Looks up the views of SearchResultActivity's layout, stores them in the activity's fields, and
 * sends clicks from five views to target.onViewClick. The constructor does all lookups and
 * listener wiring at once, and unbind later undoes both. Views that only carry a listener are kept
 * in private fields here, because unbind needs them to detach the listeners. The target field
 * shows whether the bindings are live: unbind clears it, and a second unbind call throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.JudgeNestedScrollView;
import hb1311.hxhxh.hbook.view.SlidingTabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null value means the bindings
   * have already been released.
   */
  private SearchResultActivity target;

  /**
   * These five views are held here, and not only through target fields, so unbind can remove their
   * click listeners. Three of them have no field on the activity at all.
   */
  private View searchEdView;

  private View icBackView;

  private View icSearchVideoLlView;

  private View icSearchScreenLlView;

  private View icSearchAudioLlView;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    // The content view must already be set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    // search_ed is found once as a plain View and then cast, because it serves both as the
    // editText field and as a click source. The same reference is kept in searchEdView.
    view = Utils.findRequiredView(source, R.id.search_ed, "field 'editText' and method 'onViewClick'");
    target.editText = Utils.castView(view, R.id.search_ed, "field 'editText'", ClearEditText.class);
    searchEdView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClick. The clicked view p0 is passed through
        // unchanged and is the only thing that tells the sources apart.
        target.onViewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.search_result_hide = Utils.findRequiredViewAsType(source, R.id.search_result_hide, "field 'search_result_hide'", LinearLayout.class);
    target.hide_ll = Utils.findRequiredViewAsType(source, R.id.hide_ll, "field 'hide_ll'", LinearLayout.class);
    target.classification_rl = Utils.findRequiredViewAsType(source, R.id.classification_rl, "field 'classification_rl'", RelativeLayout.class);
    target.classification_ll = Utils.findRequiredViewAsType(source, R.id.classification_ll, "field 'classification_ll'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.result_vp, "field 'viewPager'", ViewPager.class);
    target.tab_layout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout2, "field 'tab_layout2'", TabLayout.class);
    target.tab_layout3 = Utils.findRequiredViewAsType(source, R.id.tab_layout3, "field 'tab_layout3'", TabLayout.class);
    target.tab_layout2_video_tv = Utils.findRequiredViewAsType(source, R.id.tab_layout2_video_tv, "field 'tab_layout2_video_tv'", TextView.class);
    target.tab_layout2_audio_iv = Utils.findRequiredViewAsType(source, R.id.tab_layout2_audio_iv, "field 'tab_layout2_audio_iv'", ImageView.class);
    target.tab_layout2_audio_tv = Utils.findRequiredViewAsType(source, R.id.tab_layout2_audio_tv, "field 'tab_layout2_audio_tv'", TextView.class);
    target.tab_layout2_video_iv = Utils.findRequiredViewAsType(source, R.id.tab_layout2_video_iv, "field 'tab_layout2_video_iv'", ImageView.class);
    // ic_back and the three ic_search_*_ll views are bound only for their clicks, and no activity
    // field receives them.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClick'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_search_video_ll, "method 'onViewClick'");
    icSearchVideoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_search_screen_ll, "method 'onViewClick'");
    icSearchScreenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_search_audio_ll, "method 'onViewClick'");
    icSearchAudioLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // Fails fast on a second unbind, instead of hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the view tree. After this, any
    // use of these fields sees null.
    target.drawerLayout = null;
    target.scrollView = null;
    target.editText = null;
    target.tabLayout = null;
    target.search_result_hide = null;
    target.hide_ll = null;
    target.classification_rl = null;
    target.classification_ll = null;
    target.viewPager = null;
    target.tab_layout2 = null;
    target.tab_layout3 = null;
    target.tab_layout2_video_tv = null;
    target.tab_layout2_audio_iv = null;
    target.tab_layout2_audio_tv = null;
    target.tab_layout2_video_iv = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity through target.
    searchEdView.setOnClickListener(null);
    searchEdView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
    icSearchVideoLlView.setOnClickListener(null);
    icSearchVideoLlView = null;
    icSearchScreenLlView.setOnClickListener(null);
    icSearchScreenLlView = null;
    icSearchAudioLlView.setOnClickListener(null);
    icSearchAudioLlView = null;
  }
}
