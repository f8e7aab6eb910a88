/*
 * Wires a ReportNotesActivity to its layout views through Butter Knife. The constructor looks up
 * each required view by id, casts it and stores it in the activity's fields. It also routes clicks
 * on the submit view to the activity's onViewClick. unbind reverses this once, clearing the fields
 * and the click listener; a second call throws.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class ReportNotesActivity_ViewBinding implements Unbinder {
    private ReportNotesActivity target;

    private View view7f080534;

    public ReportNotesActivity_ViewBinding(ReportNotesActivity target) {
        // Binding from the window's decor view lets the one-argument form search the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReportNotesActivity_ViewBinding(final ReportNotesActivity target, View source) {
        this.target = target;

        target.reasons_for_reporting_tv = Utils.findRequiredViewAsType(source, R.id.reasons_for_reporting_tv, "field 'reasons_for_reporting_tv'", TextView.class);
        target.report_description_tv = Utils.findRequiredViewAsType(source, R.id.report_description_tv, "field 'report_description_tv'", TextView.class);
        target.report_description_num_tv = Utils.findRequiredViewAsType(source, R.id.report_description_num_tv, "field 'report_description_num_tv'", TextView.class);
        target.report_description_ed = Utils.findRequiredViewAsType(source, R.id.report_description_ed, "field 'report_description_ed'", EditText.class);
        View view;
        // The submit view is first found without a type, so the same reference can be cast into
        // the field and also kept for attaching and later removing the listener.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submit_tv' and method 'onViewClick'");
        target.submit_tv = Utils.castView(view, R.id.submit_tv, "field 'submit_tv'", TextView.class);
        view7f080534 = view;
        // DebouncingOnClickListener forwards clicks to doClick but ignores repeats arriving in
        // quick succession, so one burst of taps runs onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reasons_reporting_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportNotesActivity target = this.target;
        // Clearing target before the fields makes unbind one-shot: a second call sees null and
        // throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reasons_for_reporting_tv = null;
        target.report_description_tv = null;
        target.report_description_num_tv = null;
        target.report_description_ed = null;
        target.submit_tv = null;
        target.recyclerView = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        view7f080534.setOnClickListener(null);
        view7f080534 = null;
    }
}
