/*
 * Wires four view fields of a RecommendFragment to views looked up by id under a given root view,
 * and clears them again on unbind. The constructor must run before unbind, and unbind works only
 * once, because it nulls the stored target and a second call finds null and throws.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required variant, which fails at bind time if the id is
    // absent from the root view or the view is not of the given class, rather than leaving a null
    // field.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_rlv, "field 'recyclerView'", RecyclerView.class);
    target.recommend_date_tv = Utils.findRequiredViewAsType(source, R.id.recommend_date_tv, "field 'recommend_date_tv'", TextView.class);
    target.recommend_date_ll = Utils.findRequiredViewAsType(source, R.id.recommend_date_ll, "field 'recommend_date_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling its fields is what makes any later unbind call hit the
    // guard above.
    this.target = null;

    target.pullRefresh = null;
    target.recyclerView = null;
    target.recommend_date_tv = null;
    target.recommend_date_ll = null;
  }
}
