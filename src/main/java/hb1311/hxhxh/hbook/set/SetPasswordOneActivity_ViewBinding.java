/*
 * Connects the four annotated fields of SetPasswordOneActivity to views in its layout, and
 * releases them again. The one-argument constructor searches from the window's decor view, so it
 * must run after setContentView. Each lookup throws if its view is missing or has another type.
 * unbind clears the fields and the target, and a second call throws.
 */
package hb1311.hxhxh.hbook.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class SetPasswordOneActivity_ViewBinding implements Unbinder {
    private SetPasswordOneActivity target;

    public SetPasswordOneActivity_ViewBinding(SetPasswordOneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordOneActivity_ViewBinding(SetPasswordOneActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
        target.code_ed = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'code_ed'", EditText.class);
        target.get_code_tv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPasswordOneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields, so any later unbind call hits the exception
        // above.
        this.target = null;

        target.title_bar = null;
        target.phone_tv = null;
        target.code_ed = null;
        target.get_code_tv = null;
    }
}
