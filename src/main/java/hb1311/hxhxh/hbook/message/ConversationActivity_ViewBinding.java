/*
 * Butter Knife binding for ConversationActivity's chat screen: it fills the activity's view
 * fields, wires ten clickable views to the single onViewClick handler, and unbind undoes both.
 * Nine views are bound only as fields, four are both fields and click targets, and six are click
 * targets with no field kept. Each lookup is a required one, so a layout missing any of these ids
 * throws during binding instead of leaving a null field for later code to trip over.
 */
package hb1311.hxhxh.hbook.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hb1311.hxhxh.hbook.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View viewIcTalkExpression;

  private View viewIcTalkAdd;

  private View viewIcSendTv;

  private View viewIvMore;

  private View viewIcTalkPhotograph;

  private View viewIcTalkAlbum;

  private View viewSendTv;

  private View viewIcTalkDelete;

  private View viewParent;

  private View viewIvBack;

  /**
   * Binds against the decor view, so setContentView must already have been called or every
   * required lookup fails.
   */
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup also casts, so an id that points at a different widget class throws, and
    // the quoted field name in the message identifies which binding broke.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rlv, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.chat_ed, "field 'editText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.face_rlv = Utils.findRequiredViewAsType(source, R.id.face_rlv, "field 'face_rlv'", RecyclerView.class);
    target.face_rl = Utils.findRequiredViewAsType(source, R.id.face_rl, "field 'face_rl'", RelativeLayout.class);
    target.photo_rl = Utils.findRequiredViewAsType(source, R.id.photo_rl, "field 'photo_rl'", RelativeLayout.class);
    target.more_rl = Utils.findRequiredViewAsType(source, R.id.more_rl, "field 'more_rl'", RelativeLayout.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depended on this view.
    view = Utils.findRequiredView(source, R.id.ic_talk_expression, "field 'ic_talk_expression' and method 'onViewClick'");
    target.ic_talk_expression = Utils.castView(view, R.id.ic_talk_expression, "field 'ic_talk_expression'", ImageView.class);
    viewIcTalkExpression = view;
    // Each listener passes the clicked view to onViewClick, so the activity tells the buttons
    // apart by view id inside one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_add, "field 'ic_talk_add' and method 'onViewClick'");
    target.ic_talk_add = Utils.castView(view, R.id.ic_talk_add, "field 'ic_talk_add'", ImageView.class);
    viewIcTalkAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_send_tv, "field 'ic_send_tv' and method 'onViewClick'");
    target.ic_send_tv = Utils.castView(view, R.id.ic_send_tv, "field 'ic_send_tv'", TextView.class);
    viewIcSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Photograph, album, send, delete, parent and back get no field; their View is kept here only
    // so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.ic_talk_photograph, "method 'onViewClick'");
    viewIcTalkPhotograph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_album, "method 'onViewClick'");
    viewIcTalkAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onViewClick'");
    viewSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_talk_delete, "method 'onViewClick'");
    viewIcTalkDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The root R.id.parent view also routes to onViewClick, so taps on empty space reach the same
    // handler as the buttons.
    view = Utils.findRequiredView(source, R.id.parent, "method 'onViewClick'");
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already cleared click
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the activity holds no views once unbind returns.
    target.recyclerView = null;
    target.editText = null;
    target.refreshLayout = null;
    target.bottom_ll = null;
    target.face_rlv = null;
    target.face_rl = null;
    target.photo_rl = null;
    target.more_rl = null;
    target.name_tv = null;
    target.ic_talk_expression = null;
    target.ic_talk_add = null;
    target.ic_send_tv = null;
    target.iv_more = null;

    // Each click view drops its listener, which holds the activity, before this binding releases
    // its own reference.
    viewIcTalkExpression.setOnClickListener(null);
    viewIcTalkExpression = null;
    viewIcTalkAdd.setOnClickListener(null);
    viewIcTalkAdd = null;
    viewIcSendTv.setOnClickListener(null);
    viewIcSendTv = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIcTalkPhotograph.setOnClickListener(null);
    viewIcTalkPhotograph = null;
    viewIcTalkAlbum.setOnClickListener(null);
    viewIcTalkAlbum = null;
    viewSendTv.setOnClickListener(null);
    viewSendTv = null;
    viewIcTalkDelete.setOnClickListener(null);
    viewIcTalkDelete = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
