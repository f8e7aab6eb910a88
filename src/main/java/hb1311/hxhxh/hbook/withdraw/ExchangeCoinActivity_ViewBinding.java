/*
 * ButterKnife binding for ExchangeCoinActivity. The constructor finds the RecyclerView with id
 * exchange_coin_rlv in the given view, defaulting to the window's decor view, and stores it in the
 * activity's recyclerView field. unbind clears that field again.
 */
package hb1311.hxhxh.hbook.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ExchangeCoinActivity_ViewBinding implements Unbinder {
    private ExchangeCoinActivity target;

    public ExchangeCoinActivity_ViewBinding(ExchangeCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeCoinActivity_ViewBinding(ExchangeCoinActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_coin_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExchangeCoinActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
