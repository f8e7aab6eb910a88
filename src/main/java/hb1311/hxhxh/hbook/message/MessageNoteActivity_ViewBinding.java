/*
 * Looks up the activity's RecyclerView by id when constructed and nulls that field on unbind, so a
 * binding instance can be unbound only once.
 */
package hb1311.hxhxh.hbook.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class MessageNoteActivity_ViewBinding implements Unbinder {
    private MessageNoteActivity target;

    public MessageNoteActivity_ViewBinding(MessageNoteActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MessageNoteActivity_ViewBinding(MessageNoteActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_note_rlv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageNoteActivity target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
