/*
 * Copies PrivacySettingActivity's three switch buttons and its blacklist row from the layout into
 * the activity's fields, and nulls them in unbind. Each lookup throws if the id is missing or the
 * view has the wrong type. No click listeners are set here. Because unbind clears target first, a
 * second call throws IllegalStateException.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import hb1311.hxhxh.hbook.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    this.target = target;

    target.comment_sb = Utils.findRequiredViewAsType(source, R.id.comment_sb, "field 'comment_sb'", SwitchButton.class);
    target.attention_sb = Utils.findRequiredViewAsType(source, R.id.attention_sb, "field 'attention_sb'", SwitchButton.class);
    target.nearby_sb = Utils.findRequiredViewAsType(source, R.id.nearby_sb, "field 'nearby_sb'", SwitchButton.class);
    target.blacklist_ll = Utils.findRequiredViewAsType(source, R.id.blacklist_ll, "field 'blacklist_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.comment_sb = null;
    target.attention_sb = null;
    target.nearby_sb = null;
    target.blacklist_ll = null;
  }
}
