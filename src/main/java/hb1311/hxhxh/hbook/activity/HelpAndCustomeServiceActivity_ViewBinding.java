/*
 * Binds HelpAndCustomeServiceActivity's title bar, two lists and text input into its fields, and
 * sends taps on the submit view to onViewClick. unbind, allowed once, clears the fields and the
 * listener.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.TitleBar;

public class HelpAndCustomeServiceActivity_ViewBinding implements Unbinder {
  private HelpAndCustomeServiceActivity target;

  /**
   * The submit view has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View submitTvView;

  public HelpAndCustomeServiceActivity_ViewBinding(HelpAndCustomeServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndCustomeServiceActivity_ViewBinding(final HelpAndCustomeServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has a different type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.question_type_rlv = Utils.findRequiredViewAsType(source, R.id.question_type_rlv, "field 'question_type_rlv'", RecyclerView.class);
    target.help_content_ed = Utils.findRequiredViewAsType(source, R.id.help_content_ed, "field 'help_content_ed'", EditText.class);
    target.help_img_rlv = Utils.findRequiredViewAsType(source, R.id.help_img_rlv, "field 'help_img_rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClick'");
    submitTvView = view;
    // Debouncing drops repeat taps that arrive before the first is handled, so a double tap does
    // not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndCustomeServiceActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.question_type_rlv = null;
    target.help_content_ed = null;
    target.help_img_rlv = null;

    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
