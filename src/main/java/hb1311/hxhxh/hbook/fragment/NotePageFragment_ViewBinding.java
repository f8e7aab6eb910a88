/*
 * Copies views from a given root view into a NotePageFragment's view fields, and clears them again
 * on unbind. The constructor looks up each view by its layout id, checking its type where a cast
 * is needed. unbind nulls the same four fields and works only once.
 */
package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class NotePageFragment_ViewBinding implements Unbinder {

    private NotePageFragment target;

    public NotePageFragment_ViewBinding(NotePageFragment target, View source) {
        this.target = target;

        // Each required lookup throws instead of leaving the field null when the id is absent from
        // source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_rlv, "field 'recyclerView'", RecyclerView.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.ll_no_note = Utils.findRequiredViewAsType(source, R.id.ll_no_note, "field 'll_no_note'", LinearLayout.class);
        target.go_top_iv = Utils.findRequiredViewAsType(source, R.id.go_top_iv, "field 'go_top_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.recyclerView = null;
        target.v_line = null;
        target.ll_no_note = null;
        target.go_top_iv = null;
    }
}
