/*
 * Wires PictureEditingActivity's view fields and the click handler shared by twelve views to the
 * views under a layout root, and clears them again in unbind. Each lookup throws an exception
 * naming the field or method when the id is missing or the view has another type, so the layout
 * and the field types must stay in step. Every click goes to the single onViewClick, which has to
 * tell the views apart by id. Two views, tv_finish and release_note_ll, are both stored as fields
 * and used as click targets.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.view.RichEditText;

public class PictureEditingActivity_ViewBinding implements Unbinder {
  private PictureEditingActivity target;

  /**
   * Each of these holders keeps a click target only so unbind can remove its listener.
   */
  private View viewTvFinish;

  private View viewReleaseNoteLl;

  private View viewIcBack4;

  private View viewSaveDraftLl;

  private View viewEditLocationLl;

  private View viewSavePhotoLl;

  private View viewPayNoteLl;

  private View viewFanGroupNoteLl;

  private View viewIcReleaseEditTopicLl;

  private View viewIcReleaseEditTips;

  private View viewContentAtLl;

  private View viewContentEmojiLl;

  public PictureEditingActivity_ViewBinding(PictureEditingActivity target) {
    // Takes the decor view as root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PictureEditingActivity_ViewBinding(final PictureEditingActivity target, View source) {
    this.target = target;

    View view;
    // Plain field lookups: found and type-checked in one step, with no listener.
    target.photo_rlv = Utils.findRequiredViewAsType(source, R.id.photo_rlv, "field 'photo_rlv'", RecyclerView.class);
    target.title_ed = Utils.findRequiredViewAsType(source, R.id.title_ed, "field 'title_ed'", EditText.class);
    target.location_iv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
    target.pay_note_iv = Utils.findRequiredViewAsType(source, R.id.pay_note_iv, "field 'pay_note_iv'", ImageView.class);
    target.pay_note_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_note_price_tv, "field 'pay_note_price_tv'", TextView.class);
    // Looked up once and then cast, so the same view instance serves as the field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onViewClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    viewTvFinish = view;
    // Debounced, so rapid repeat taps do not reach onViewClick more than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fan_group_note_iv = Utils.findRequiredViewAsType(source, R.id.fan_group_note_iv, "field 'fan_group_note_iv'", ImageView.class);
    // content_ed must be the project's RichEditText in the layout, not a plain EditText, or the
    // lookup fails.
    target.content_ed = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'content_ed'", RichEditText.class);
    target.tv_less_num = Utils.findRequiredViewAsType(source, R.id.tv_less_num, "field 'tv_less_num'", TextView.class);
    target.save_photo_iv = Utils.findRequiredViewAsType(source, R.id.save_photo_iv, "field 'save_photo_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.release_note_ll, "field 'release_note_ll' and method 'onViewClick'");
    // release_note_ll must be a TextView in the layout despite its name, or castView throws.
    target.release_note_ll = Utils.castView(view, R.id.release_note_ll, "field 'release_note_ll'", TextView.class);
    viewReleaseNoteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ic_release_edit_topic = Utils.findRequiredViewAsType(source, R.id.ic_release_edit_topic, "field 'ic_release_edit_topic'", ImageView.class);
    target.tv_release_edit_topic = Utils.findRequiredViewAsType(source, R.id.tv_release_edit_topic, "field 'tv_release_edit_topic'", TextView.class);
    target.tv_release_edit_topic_tip = Utils.findRequiredViewAsType(source, R.id.tv_release_edit_topic_tip, "field 'tv_release_edit_topic_tip'", TextView.class);
    target.face_rlv = Utils.findRequiredViewAsType(source, R.id.face_rlv, "field 'face_rlv'", RecyclerView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    // Views with no field are kept only in the private holders, for unbind.
    view = Utils.findRequiredView(source, R.id.ic_back4, "method 'onViewClick'");
    viewIcBack4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_draft_ll, "method 'onViewClick'");
    viewSaveDraftLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_location_ll, "method 'onViewClick'");
    viewEditLocationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_photo_ll, "method 'onViewClick'");
    viewSavePhotoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_note_ll, "method 'onViewClick'");
    viewPayNoteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fan_group_note_ll, "method 'onViewClick'");
    viewFanGroupNoteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The topic row container takes the click, while the topic icon and texts bound above are
    // fields only.
    view = Utils.findRequiredView(source, R.id.ic_release_edit_topic_ll, "method 'onViewClick'");
    viewIcReleaseEditTopicLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_edit_tips, "method 'onViewClick'");
    viewIcReleaseEditTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_at_ll, "method 'onViewClick'");
    viewContentAtLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_emoji_ll, "method 'onViewClick'");
    viewContentEmojiLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureEditingActivity target = this.target;
    // A second call throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbind.
    target.photo_rlv = null;
    target.title_ed = null;
    target.location_iv = null;
    target.pay_note_iv = null;
    target.pay_note_price_tv = null;
    target.tv_finish = null;
    target.fan_group_note_iv = null;
    target.content_ed = null;
    target.tv_less_num = null;
    target.save_photo_iv = null;
    target.release_note_ll = null;
    target.ic_release_edit_topic = null;
    target.tv_release_edit_topic = null;
    target.tv_release_edit_topic_tip = null;
    target.face_rlv = null;
    target.content_ll = null;

    // Listeners are detached and holders dropped so the views no longer reach the target.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewReleaseNoteLl.setOnClickListener(null);
    viewReleaseNoteLl = null;
    viewIcBack4.setOnClickListener(null);
    viewIcBack4 = null;
    viewSaveDraftLl.setOnClickListener(null);
    viewSaveDraftLl = null;
    viewEditLocationLl.setOnClickListener(null);
    viewEditLocationLl = null;
    viewSavePhotoLl.setOnClickListener(null);
    viewSavePhotoLl = null;
    viewPayNoteLl.setOnClickListener(null);
    viewPayNoteLl = null;
    viewFanGroupNoteLl.setOnClickListener(null);
    viewFanGroupNoteLl = null;
    viewIcReleaseEditTopicLl.setOnClickListener(null);
    viewIcReleaseEditTopicLl = null;
    viewIcReleaseEditTips.setOnClickListener(null);
    viewIcReleaseEditTips = null;
    viewContentAtLl.setOnClickListener(null);
    viewContentAtLl = null;
    viewContentEmojiLl.setOnClickListener(null);
    viewContentEmojiLl = null;
  }
}
