/*
 * Connects PersonalProfileActivity's three view fields to their layout views when constructed, and
 * nulls them again on unbind. It sets up no click listeners, because the activity attaches its
 * own.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
    private PersonalProfileActivity target;

    public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the given field description if its id is missing or has the wrong
     * class. The field editText is filled from personal_profile_ed.
     */
    public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.personal_profile_ed, "field \'editText\'", EditText.class);
        target.personal_profile_num_tv = Utils.findRequiredViewAsType(source, R.id.personal_profile_num_tv, "field \'personal_profile_num_tv\'", TextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field \'title_bar\'", TitleBar.class);
    }

    @Override
    public void unbind() {
        PersonalProfileActivity target = this.target;
        // Clearing target after the check makes a second unbind() throw rather than null the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.personal_profile_num_tv = null;
        target.title_bar = null;
    }
}
