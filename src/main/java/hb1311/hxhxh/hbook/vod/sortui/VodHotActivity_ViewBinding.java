package hb1311.hxhxh.hbook.vod.sortui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class VodHotActivity_ViewBinding implements Unbinder {
  private VodHotActivity target;

  public VodHotActivity_ViewBinding(VodHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodHotActivity_ViewBinding(VodHotActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vod_list_rlv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VodHotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
  }
}
