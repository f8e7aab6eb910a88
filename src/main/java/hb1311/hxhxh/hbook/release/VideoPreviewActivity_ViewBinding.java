/*
 * Binds VideoPreviewActivity's video view field and attaches debounced click listeners to the back
 * and next views, each forwarding to the activity's onViewClick; unbind later clears the field and
 * detaches both listeners.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  private View view7f08042d;
  private View view7f0805c7;

  /**
   * With only the activity given, the window's decor view is the root searched for every id.
   */
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_preview_vv, "field 'videoView'", VideoView.class);
    // The click-only views are kept in fields only so unbind can remove their listeners;
    // findRequiredView throws if the id is absent from the root.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f08042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
    view7f0805c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;

    view7f08042d.setOnClickListener(null);
    view7f08042d = null;
    view7f0805c7.setOnClickListener(null);
    view7f0805c7 = null;
  }
}
