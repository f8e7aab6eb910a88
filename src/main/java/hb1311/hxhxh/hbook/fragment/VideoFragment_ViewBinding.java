/*
 * Binds views from an inflated layout into a VideoFragment's fields and routes clicks on six views
 * to its onClick, then undoes both on unbind. The constructor looks up each view by id in the
 * source view, stores typed views in the fragment, and keeps its own reference to each clickable
 * view. unbind clears the fragment's fields and detaches those listeners, and may run only once.
 */
package hb1311.hxhxh.hbook.fragment;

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

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can clear its fields; a null value means the bindings are already
   * cleared.
   */
  private VideoFragment target;

  /**
   * Each clickable view is kept only so unbind can detach its listener, because most of them have
   * no field in the fragment.
   */
  private View ivMoreView;
  private View likeLlView;
  private View collectLlView;
  private View commentLlView;
  private View unlockNoteVideoLlView;
  private View icVideoReplayView;

  /**
   * Each required lookup throws if the id is missing from source or the view is not of the
   * expected type, so a layout change surfaces here rather than as a later null.
   */
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    View view;
    // iv_more is both a fragment field and a click target, so it is found once untyped, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession; the clicked
    // view is passed on so onClick can tell the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.unlock_note_ll = Utils.findRequiredViewAsType(source, R.id.unlock_note_ll, "field 'unlock_note_ll'", LinearLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    // This container and the four after it are click targets only, so the fragment gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClick'");
    likeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_ll, "method 'onClick'");
    collectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onClick'");
    commentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_note_video_ll, "method 'onClick'");
    unlockNoteVideoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_video_replay, "method 'onClick'");
    icVideoReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second call fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.like_iv = null;
    target.iv_more = null;
    target.like_tv = null;
    target.collect_iv = null;
    target.collect_tv = null;
    target.comment_tv = null;
    target.unlock_note_ll = null;
    target.bottom_ll = null;
    target.title_rl = null;
    target.mVerticalViewpager = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the fragment after unbind.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    likeLlView.setOnClickListener(null);
    likeLlView = null;
    collectLlView.setOnClickListener(null);
    collectLlView = null;
    commentLlView.setOnClickListener(null);
    commentLlView = null;
    unlockNoteVideoLlView.setOnClickListener(null);
    unlockNoteVideoLlView = null;
    icVideoReplayView.setOnClickListener(null);
    icVideoReplayView = null;
  }
}
