/*
 * Binds the six SwitchButton fields of NotifiSettingActivity to their views by id, taken from the
 * activity's decor view or a given root view, and sets all six back to null on unbind.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import hb1311.hxhxh.hbook.R;

public class NotifiSettingActivity_ViewBinding implements Unbinder {
  private NotifiSettingActivity target;

  public NotifiSettingActivity_ViewBinding(NotifiSettingActivity target) {
    // The one-argument form searches the whole window, so the layout must already be set;
    // otherwise the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public NotifiSettingActivity_ViewBinding(NotifiSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or its view is not a SwitchButton, so a layout that
    // lacks any of the six switches fails here rather than later.
    target.notice_followed_sb = Utils.findRequiredViewAsType(source, R.id.notice_followed_sb, "field 'notice_followed_sb'", SwitchButton.class);
    target.notice_commented_sb = Utils.findRequiredViewAsType(source, R.id.notice_commented_sb, "field 'notice_commented_sb'", SwitchButton.class);
    target.notice_be_at_sb = Utils.findRequiredViewAsType(source, R.id.notice_be_at_sb, "field 'notice_be_at_sb'", SwitchButton.class);
    target.notice_chat_message_sb = Utils.findRequiredViewAsType(source, R.id.notice_chat_message_sb, "field 'notice_chat_message_sb'", SwitchButton.class);
    target.notice_release_note_sb = Utils.findRequiredViewAsType(source, R.id.notice_release_note_sb, "field 'notice_release_note_sb'", SwitchButton.class);
    target.notice_recommend_note_sb = Utils.findRequiredViewAsType(source, R.id.notice_recommend_note_sb, "field 'notice_recommend_note_sb'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    NotifiSettingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice_followed_sb = null;
    target.notice_commented_sb = null;
    target.notice_be_at_sb = null;
    target.notice_chat_message_sb = null;
    target.notice_release_note_sb = null;
    target.notice_recommend_note_sb = null;
  }
}
