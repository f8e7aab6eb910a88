/*
 * Binds AvatarNickActivity's four view fields and sends taps on the avatar image and the go text
 * view to the activity's onViewClick. unbind clears the fields and detaches both listeners, and
 * may run only once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AvatarNickActivity_ViewBinding implements Unbinder {
  private AvatarNickActivity target;

  /**
   * Stored so unbind can detach the listeners; the activity also holds these two views as
   * avatar_iv and avatar_nick_go.
   */
  private View viewAvatarIv;

  private View viewAvatarNickGo;

  public AvatarNickActivity_ViewBinding(AvatarNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AvatarNickActivity_ViewBinding(final AvatarNickActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched with findRequiredView and then cast, so one lookup serves
    // both the field and the listener. A missing id or a wrong type throws IllegalStateException
    // naming the field.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv' and method 'onViewClick'");
    target.avatar_iv = Utils.castView(view, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    viewAvatarIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nike_name_ed = Utils.findRequiredViewAsType(source, R.id.nike_name_ed, "field 'nike_name_ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.avatar_nick_go, "field 'avatar_nick_go' and method 'onViewClick'");
    target.avatar_nick_go = Utils.castView(view, R.id.avatar_nick_go, "field 'avatar_nick_go'", TextView.class);
    viewAvatarNickGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // btn_login_picture_add is bound as a field only; this class does not route taps on it
    // anywhere.
    target.btn_login_picture_add = Utils.findRequiredViewAsType(source, R.id.btn_login_picture_add, "field 'btn_login_picture_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvatarNickActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_iv = null;
    target.nike_name_ed = null;
    target.avatar_nick_go = null;
    target.btn_login_picture_add = null;

    viewAvatarIv.setOnClickListener(null);
    viewAvatarIv = null;
    viewAvatarNickGo.setOnClickListener(null);
    viewAvatarNickGo = null;
  }
}
