/*
 * Binds CollectAlbumNoteActivity's seven view fields and connects six clickable views to its
 * single onViewClick handler through debouncing listeners. Two of the clickable views, tv_right
 * and management_tv, are also stored in activity fields. All six are held here so unbind can
 * detach them. Every lookup is required, so a layout missing any of these ids or using another
 * view type fails in the constructor.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class CollectAlbumNoteActivity_ViewBinding implements Unbinder {
  private CollectAlbumNoteActivity target;

  /**
   * Each of these holds a view whose click listener unbind must remove; the four without an
   * activity field are reachable only through this class.
   */
  private View tvRightView;
  private View managementTvView;
  private View ivBackView;
  private View ivShareView;
  private View bottomMoveTvView;
  private View bottomDelTvView;

  /**
   * Looks the views up in the activity's whole decor view.
   */
  public CollectAlbumNoteActivity_ViewBinding(CollectAlbumNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectAlbumNoteActivity_ViewBinding(final CollectAlbumNoteActivity target, View source
  ) {
    this.target = target;

    // The field name differs from its id collect_album_note_rlv; the id is what must exist in the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_album_note_rlv, "field 'recyclerView'", RecyclerView.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.management_ll = Utils.findRequiredViewAsType(source, R.id.management_ll, "field 'management_ll'", LinearLayout.class);
    // findRequiredView checks presence and castView then checks the type, because this view is
    // needed both as a TextView field and as a click source.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same two-step lookup as tv_right, for the other view that is both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.management_tv, "field 'management_tv' and method 'onViewClick'");
    target.management_tv = Utils.castView(view, R.id.management_tv, "field 'management_tv'", TextView.class);
    managementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // bottom_rl and bottom_total_num_tv are fields only; no clicks are attached to them.
    target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    target.bottom_total_num_tv = Utils.findRequiredViewAsType(source, R.id.bottom_total_num_tv, "field 'bottom_total_num_tv'", TextView.class);
    // iv_back, iv_share, bottom_move_tv and bottom_del_tv are bound for their clicks only, all
    // going to the same onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_move_tv, "method 'onViewClick'");
    bottomMoveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same pattern as the three before it; the handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bottom_del_tv, "method 'onViewClick'");
    bottomDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectAlbumNoteActivity target = this.target;
    // Unbinding works once only; target is nulled next, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven activity fields; after this, activity code that touches these views will
    // hit null.
    target.recyclerView = null;
    target.pullRefresh = null;
    target.management_ll = null;
    target.tv_right = null;
    target.management_tv = null;
    target.bottom_rl = null;
    target.bottom_total_num_tv = null;

    // Each listener captures the activity, so all six are detached to release that reference along
    // with the stored views.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    managementTvView.setOnClickListener(null);
    managementTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    bottomMoveTvView.setOnClickListener(null);
    bottomMoveTvView = null;
    bottomDelTvView.setOnClickListener(null);
    bottomDelTvView = null;
  }
}
