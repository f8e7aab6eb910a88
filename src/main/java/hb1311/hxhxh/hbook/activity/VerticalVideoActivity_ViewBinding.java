/*
 * Binds VerticalVideoActivity's views. Eleven activity fields are filled from the layout by id and
 * checked type. Eight views get debounced click listeners that all call the activity's onClick,
 * which has to tell them apart by id. Only iv_more is both a field and a click target; the other
 * clicked views are held solely in this binding. unbind reverses both halves and throws if called
 * twice.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.VerticalViewPager;

public class VerticalVideoActivity_ViewBinding implements Unbinder {
  private VerticalVideoActivity target;

  /**
   * The view* fields keep each view that got a listener, so unbind can clear it.
   */
  private View viewIvMore;

  private View viewIvBack;

  private View viewEditLl;

  private View viewCommentLl;

  private View viewCollectLl;

  private View viewLikeLl;

  private View viewIcVideoReplay;

  private View viewUnlockNoteVideoLl;

  public VerticalVideoActivity_ViewBinding(VerticalVideoActivity target) {
    // Searches from the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it. A missing id or wrong view type
   * throws during construction.
   */
  public VerticalVideoActivity_ViewBinding(final VerticalVideoActivity target, View source) {
    this.target = target;

    View view;
    // Display-only fields are found and cast in one step. Nothing is kept here for them because
    // they have no listener.
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    // iv_more is found once, cast to ImageView, stored on the activity, and given the same onClick
    // listener as the other views.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.bottom_line_iv = Utils.findRequiredViewAsType(source, R.id.bottom_line_iv, "field 'bottom_line_iv'", ImageView.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.unlock_note_ll = Utils.findRequiredViewAsType(source, R.id.unlock_note_ll, "field 'unlock_note_ll'", LinearLayout.class);
    // The field is mVerticalViewpager but the id is verticalviewpager. The layout must hold the
    // project's VerticalViewPager there.
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    // The remaining seven views are click targets only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_ll, "method 'onClick'");
    viewEditLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    viewCommentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_ll, "method 'onClick'");
    viewCollectLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClick'");
    viewLikeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_video_replay, "method 'onClick'");
    viewIcVideoReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // unlock_note_video_ll is listened to, while unlock_note_ll above is only a field. They are
    // separate ids.
    view = Utils.findRequiredView(source, R.id.unlock_note_video_ll, "method 'onClick'");
    viewUnlockNoteVideoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: drops the activity reference, nulls its eleven fields, and detaches
   * the eight listeners.
   */
  @Override
  public void unbind() {
    VerticalVideoActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so later code on the activity must not use
    // them.
    target.collect_tv = null;
    target.like_tv = null;
    target.collect_iv = null;
    target.like_iv = null;
    target.comment_tv = null;
    target.iv_more = null;
    target.bottom_ll = null;
    target.bottom_line_iv = null;
    target.title_rl = null;
    target.unlock_note_ll = null;
    target.mVerticalViewpager = null;

    // Clearing each listener removes the captured reference to the activity held by the view tree.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEditLl.setOnClickListener(null);
    viewEditLl = null;
    viewCommentLl.setOnClickListener(null);
    viewCommentLl = null;
    viewCollectLl.setOnClickListener(null);
    viewCollectLl = null;
    viewLikeLl.setOnClickListener(null);
    viewLikeLl = null;
    viewIcVideoReplay.setOnClickListener(null);
    viewIcVideoReplay = null;
    viewUnlockNoteVideoLl.setOnClickListener(null);
    viewUnlockNoteVideoLl = null;
  }
}
