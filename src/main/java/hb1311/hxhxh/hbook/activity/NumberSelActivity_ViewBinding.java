/*
 * Links NumberSelActivity's annotated fields to views found under a root view. Clicks on the
 * search icon and the back button go to onViewClick through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields,
 * detaches both listeners and drops the target, so a second call throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.SideBar;

public class NumberSelActivity_ViewBinding implements Unbinder {

    private NumberSelActivity target;
    private View im_chat_search_ic_view;
    private View iv_back_view;

    public NumberSelActivity_ViewBinding(NumberSelActivity target) {
        // Binds against the whole window, so the layout must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public NumberSelActivity_ViewBinding(final NumberSelActivity target, View source) {
        this.target = target;


        // Fails if the view is absent; the description string names the field and method for that
        // error.
        View view = Utils.findRequiredView(source, R.id.im_chat_search_ic, "field 'im_chat_search_ic' and method 'onViewClick'");
        target.im_chat_search_ic = Utils.castView(view, R.id.im_chat_search_ic, "field 'im_chat_search_ic'", ImageView.class);
        im_chat_search_ic_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ed_ll = Utils.findRequiredViewAsType(source, R.id.ed_ll, "field 'ed_ll'", LinearLayout.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textViewDialog, "field 'textView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.code_rlv, "field 'recyclerView'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.clv_search, "field 'search'", ClearEditText.class);
        // The back button has no field, so only its view is kept, which lets unbind remove its
        // listener.
        View view1 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        iv_back_view = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NumberSelActivity target = this.target;
        // Guards against unbinding twice, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.im_chat_search_ic = null;
        target.ed_ll = null;
        target.sideBar = null;
        target.textView = null;
        target.recyclerView = null;
        target.search = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        im_chat_search_ic_view.setOnClickListener(null);
        im_chat_search_ic_view = null;
        iv_back_view.setOnClickListener(null);
        iv_back_view = null;
    }
}
