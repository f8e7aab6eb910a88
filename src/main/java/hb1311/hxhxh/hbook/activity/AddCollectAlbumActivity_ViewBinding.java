/*
 * Binds five views of the collect-album screen (a title bar, two edit texts, a switch and a text
 * view) into AddCollectAlbumActivity's fields, and nulls them on unbind. The constructor must run
 * after the layout is in place, and each binding can be unbound once.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class AddCollectAlbumActivity_ViewBinding implements Unbinder {
  private AddCollectAlbumActivity target;

  public AddCollectAlbumActivity_ViewBinding(AddCollectAlbumActivity target) {
    // With no root given, the decor view is searched, which covers the whole window, including the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddCollectAlbumActivity_ViewBinding(AddCollectAlbumActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.title_ed = Utils.findRequiredViewAsType(source, R.id.collect_album_title_ed, "field 'title_ed'", EditText.class);
    target.content_ed = Utils.findRequiredViewAsType(source, R.id.collect_album_content_ed, "field 'content_ed'", EditText.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    target.del_tv = Utils.findRequiredViewAsType(source, R.id.collect_album_del_tv, "field 'del_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCollectAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the null check instead
    // of touching the activity again.
    this.target = null;

    target.titleBar = null;
    target.title_ed = null;
    target.content_ed = null;
    target.switch_button = null;
    target.del_tv = null;
  }
}
