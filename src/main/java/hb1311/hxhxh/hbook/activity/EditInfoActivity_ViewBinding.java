/*
 * Binds EditInfoActivity's seven display fields and makes eight profile rows clickable, each tap
 * going to the activity's onViewClick. The display views and the clickable rows are separate: the
 * fields show values, while the rows are held only here, so onViewClick must branch on the row's
 * id. The constructor does all lookups in one pass. unbind, allowed once, nulls the fields and
 * then detaches the eight listeners.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  /**
   * One stored reference per clickable row; the activity has no fields for them, so unbind depends
   * on these to remove the listeners.
   */
  private View viewIvAvatarLl;

  private View viewChangeNameLl;

  private View viewQrCodeLl;

  private View viewChangeBookNumberLl;

  private View viewSexLl;

  private View viewBirthdayLl;

  private View viewCityLl;

  private View viewPersonalProfileLl;

  /**
   * Searches the decor view, so the content view must be set before this constructor is called.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type stops binding with an IllegalStateException naming the
    // quoted field, and the lookups after it do not run.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.change_name_tv = Utils.findRequiredViewAsType(source, R.id.change_name_tv, "field 'change_name_tv'", TextView.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.birthday_tv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthday_tv'", TextView.class);
    target.change_book_number_tv = Utils.findRequiredViewAsType(source, R.id.change_book_number_tv, "field 'change_book_number_tv'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.personal_profile_tv = Utils.findRequiredViewAsType(source, R.id.personal_profile_tv, "field 'personal_profile_tv'", TextView.class);
    // Taps land on the avatar row container, not on iv_avatar, which gets no listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar_ll, "method 'onViewClick'");
    viewIvAvatarLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The name row shows its value in change_name_tv but is clicked through change_name_ll.
    view = Utils.findRequiredView(source, R.id.change_name_ll, "method 'onViewClick'");
    viewChangeNameLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The QR code row has no matching display field; it is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.qr_code_ll, "method 'onViewClick'");
    viewQrCodeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Taps come from this row, while change_book_number_tv only displays the value.
    view = Utils.findRequiredView(source, R.id.change_book_number_ll, "method 'onViewClick'");
    viewChangeBookNumberLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The sex, birthday and city rows follow the same split between a clickable row and a display
    // text view.
    view = Utils.findRequiredView(source, R.id.sex_ll, "method 'onViewClick'");
    viewSexLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onViewClick'");
    viewBirthdayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_ll, "method 'onViewClick'");
    viewCityLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // onViewClick receives this row view itself, so the id it sees is personal_profile_ll, not
    // personal_profile_tv.
    view = Utils.findRequiredView(source, R.id.personal_profile_ll, "method 'onViewClick'");
    viewPersonalProfileLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw before it
    // touches any view.
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.change_name_tv = null;
    target.sex_tv = null;
    target.birthday_tv = null;
    target.change_book_number_tv = null;
    target.tv_city = null;
    target.personal_profile_tv = null;

    // The listeners hold the activity through the captured target, so they are removed together
    // with the stored views.
    viewIvAvatarLl.setOnClickListener(null);
    viewIvAvatarLl = null;
    viewChangeNameLl.setOnClickListener(null);
    viewChangeNameLl = null;
    viewQrCodeLl.setOnClickListener(null);
    viewQrCodeLl = null;
    viewChangeBookNumberLl.setOnClickListener(null);
    viewChangeBookNumberLl = null;
    viewSexLl.setOnClickListener(null);
    viewSexLl = null;
    viewBirthdayLl.setOnClickListener(null);
    viewBirthdayLl = null;
    viewCityLl.setOnClickListener(null);
    viewCityLl = null;
    viewPersonalProfileLl.setOnClickListener(null);
    viewPersonalProfileLl = null;
  }
}
