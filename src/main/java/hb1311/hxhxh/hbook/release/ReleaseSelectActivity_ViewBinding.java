/*
 * Fills the select activity's view fields from its layout and clears them again. The one-argument
 * constructor searches the activity's window decor view and passes it to the two-argument
 * constructor, which looks up eleven views by id through Butter Knife and stores each in a field.
 * unbind nulls those same fields, and a second call fails.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ReleaseSelectActivity_ViewBinding implements Unbinder {
  private ReleaseSelectActivity target;

  /**
   * Binding from the activity itself only works after its content view is set, because the lookups
   * search the decor view.
   */
  public ReleaseSelectActivity_ViewBinding(ReleaseSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseSelectActivity_ViewBinding(ReleaseSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is not of the given class; that string is used only in the error message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.photo_album_rl = Utils.findRequiredViewAsType(source, R.id.photo_album_rl, "field 'photo_album_rl'", RelativeLayout.class);
    target.photo_album_tv = Utils.findRequiredViewAsType(source, R.id.photo_album_tv, "field 'photo_album_tv'", TextView.class);
    target.photo_album_iv = Utils.findRequiredViewAsType(source, R.id.photo_album_iv, "field 'photo_album_iv'", ImageView.class);
    target.take_video_rl = Utils.findRequiredViewAsType(source, R.id.take_video_rl, "field 'take_video_rl'", RelativeLayout.class);
    target.take_video_tv = Utils.findRequiredViewAsType(source, R.id.take_video_tv, "field 'take_video_tv'", TextView.class);
    target.take_video_iv = Utils.findRequiredViewAsType(source, R.id.take_video_iv, "field 'take_video_iv'", ImageView.class);
    target.take_picture_rl = Utils.findRequiredViewAsType(source, R.id.take_picture_rl, "field 'take_picture_rl'", RelativeLayout.class);
    target.take_picture_tv = Utils.findRequiredViewAsType(source, R.id.take_picture_tv, "field 'take_picture_tv'", TextView.class);
    target.take_picture_iv = Utils.findRequiredViewAsType(source, R.id.take_picture_iv, "field 'take_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReleaseSelectActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    // After this, the activity's view fields are null, so code using them must not run after
    // unbind.
    target.frameLayout = null;
    target.bottom_ll = null;
    target.photo_album_rl = null;
    target.photo_album_tv = null;
    target.photo_album_iv = null;
    target.take_video_rl = null;
    target.take_video_tv = null;
    target.take_video_iv = null;
    target.take_picture_rl = null;
    target.take_picture_tv = null;
    target.take_picture_iv = null;
  }
}
