/*
 * Binds TakePictureFragment's camera preview, record button, timer and control views under the
 * fragment's root view, routing six clicks to onViewClick, and clears them in unbind. Only a
 * two-argument constructor exists, so the caller must pass the inflated root view. Lookups throw
 * when an id is missing or the view has the wrong type.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.camera.AutoFitTextureView;

public class TakePictureFragment_ViewBinding implements Unbinder {
  private TakePictureFragment target;

  /**
   * Holders for the clickable views, kept so unbind can remove their listeners.
   */
  private View viewRlCamera;

  private View viewIcReleaseVideo34;

  private View viewVideoSwitchCamera;

  private View viewIcReleaseVideoClose;

  private View viewVideoDeleteLl;

  private View viewVideoOkLl;

  /**
   * Must run after the fragment's layout is inflated, since every view here is required.
   */
  public TakePictureFragment_ViewBinding(final TakePictureFragment target, View source) {
    this.target = target;

    View view;
    // video_texture must be the project's AutoFitTextureView in the layout, or the lookup fails.
    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    target.videoRecord = Utils.findRequiredViewAsType(source, R.id.video_record, "field 'videoRecord'", ImageView.class);
    // rl_camera is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rl_camera' and method 'onViewClick'");
    target.rl_camera = Utils.castView(view, R.id.rl_camera, "field 'rl_camera'", RelativeLayout.class);
    viewRlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_video_34, "field 'ic_release_video_34' and method 'onViewClick'");
    target.ic_release_video_34 = Utils.castView(view, R.id.ic_release_video_34, "field 'ic_release_video_34'", ImageView.class);
    viewIcReleaseVideo34 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_switch_camera, "field 'video_switch_camera' and method 'onViewClick'");
    target.video_switch_camera = Utils.castView(view, R.id.video_switch_camera, "field 'video_switch_camera'", LinearLayout.class);
    viewVideoSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // Close, delete and confirm have no fields; their listeners are reached only through the
    // holders.
    view = Utils.findRequiredView(source, R.id.ic_release_video_close, "method 'onViewClick'");
    viewIcReleaseVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_ll, "method 'onViewClick'");
    viewVideoDeleteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ok_ll, "method 'onViewClick'");
    viewVideoOkLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePictureFragment target = this.target;
    // A second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbind.
    target.videoTexture = null;
    target.videoRecord = null;
    target.rl_camera = null;
    target.ic_release_video_34 = null;
    target.video_switch_camera = null;
    target.videoTime = null;

    // Listeners are removed so the views stop referencing the fragment.
    viewRlCamera.setOnClickListener(null);
    viewRlCamera = null;
    viewIcReleaseVideo34.setOnClickListener(null);
    viewIcReleaseVideo34 = null;
    viewVideoSwitchCamera.setOnClickListener(null);
    viewVideoSwitchCamera = null;
    viewIcReleaseVideoClose.setOnClickListener(null);
    viewIcReleaseVideoClose = null;
    viewVideoDeleteLl.setOnClickListener(null);
    viewVideoDeleteLl = null;
    viewVideoOkLl.setOnClickListener(null);
    viewVideoOkLl = null;
  }
}
