/*
 * Binds a GameFragment to its layout: the constructor finds five required views under the source
 * root and stores them in the fragment's fields, then attaches debounced click listeners to the
 * invest and withdraw containers, both forwarding to onViewClick. unbind reverses this by clearing
 * the fields and listeners; it throws if called a second time.
 */
package hb1311.hxhxh.hbook.game;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import hb1311.hxhxh.hbook.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  /**
   * Held so unbind can detach the click listener later; view7f0801bd below serves the same role
   * for the withdraw view.
   */
  private View view7f0801bc;

  private View view7f0801bd;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.cate_rlv = Utils.findRequiredViewAsType(source, R.id.cate_rlv, "field 'cate_rlv'", RecyclerView.class);
    target.gm_cin_tv = Utils.findRequiredViewAsType(source, R.id.gm_cin_tv, "field 'gm_cin_tv'", TextView.class);
    target.gm_rlv = Utils.findRequiredViewAsType(source, R.id.gm_rlv, "field 'gm_rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.game_invest_ll, "method 'onViewClick'");
    view7f0801bc = view;
    // Both listeners call the same handler, so onViewClick must tell the clicks apart by the id of
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_withdraw_ll, "method 'onViewClick'");
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any repeated unbind call fails the null check above.
    this.target = null;

    target.mBanner = null;
    target.flipper = null;
    target.cate_rlv = null;
    target.gm_cin_tv = null;
    target.gm_rlv = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
  }
}
