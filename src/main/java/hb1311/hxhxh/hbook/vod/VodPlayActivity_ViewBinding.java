/*
 * Binds VodPlayActivity for Butter Knife. The constructor finds the player, the text views, the
 * images and the two lists under the root view, stores fourteen of them in the activity's fields,
 * and attaches a debounced click listener to eleven views. All eleven listeners call the
 * activity's single onViewClick(View). The viewXxx fields keep each clickable view, including the
 * six that have no field in the activity, so that unbind() can detach their listeners after
 * nulling the activity's fields. unbind() may run only once.
 */
package hb1311.hxhxh.hbook.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class VodPlayActivity_ViewBinding implements Unbinder {
  private VodPlayActivity target;

  /**
   * Each of these eleven fields keeps a view whose click listener unbind() must remove; for the
   * six views bound only for clicks, it is the binding's only handle on the view.
   */
  private View viewTvTag;

  private View viewVodPlayAdIv;

  private View viewVodLikeIv;

  private View viewVodCollectIv;

  private View viewVodPlayAdImg;

  private View viewVodFeedbackLl;

  private View viewVodShareIv;

  private View viewVodDownIv;

  private View viewIcVideoReplay;

  private View viewUnlockNoteVideoLl;

  private View viewVodCommentLl;

  public VodPlayActivity_ViewBinding(VodPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodPlayActivity_ViewBinding(final VodPlayActivity target, View source) {
    this.target = target;

    View view;
    // The player is read as JzvdStdCollectView, so the layout's vod_pale_jz element must be that
    // class or a subclass, or the type check throws.
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.vod_pale_jz, "field 'jzvdStd'", JzvdStdCollectView.class);
    target.unlock_note_ll = Utils.findRequiredViewAsType(source, R.id.unlock_note_ll, "field 'unlock_note_ll'", LinearLayout.class);
    target.vod_name_tv = Utils.findRequiredViewAsType(source, R.id.vod_name_tv, "field 'vod_name_tv'", TextView.class);
    target.vod_data_tv = Utils.findRequiredViewAsType(source, R.id.vod_data_tv, "field 'vod_data_tv'", TextView.class);
    target.vod_serial_num_tv = Utils.findRequiredViewAsType(source, R.id.vod_serial_num_tv, "field 'vod_serial_num_tv'", TextView.class);
    // A view that needs both a field and a click is found once, cast into its field, remembered
    // for unbind() and then given its listener. The description string names the field and the
    // method only for the error message.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onViewClick'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    viewTvTag = view;
    // Butter Knife's DebouncingOnClickListener drops any click that arrives before its posted
    // re-enable has run. That flag is shared by every such listener, so two bound views tapped in
    // quick succession produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same method, so onViewClick must tell the views apart by
        // the view it receives. Each listener captures target, which is why unbind() removes it.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_play_ad_iv, "field 'vod_play_ad_iv' and method 'onViewClick'");
    target.vod_play_ad_iv = Utils.castView(view, R.id.vod_play_ad_iv, "field 'vod_play_ad_iv'", ImageView.class);
    viewVodPlayAdIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vod_like_tv = Utils.findRequiredViewAsType(source, R.id.vod_like_tv, "field 'vod_like_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vod_like_iv, "field 'vod_like_iv' and method 'onViewClick'");
    target.vod_like_iv = Utils.castView(view, R.id.vod_like_iv, "field 'vod_like_iv'", ImageView.class);
    viewVodLikeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vod_comment_tv = Utils.findRequiredViewAsType(source, R.id.vod_comment_tv, "field 'vod_comment_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vod_collect_iv, "field 'vod_collect_iv' and method 'onViewClick'");
    target.vod_collect_iv = Utils.castView(view, R.id.vod_collect_iv, "field 'vod_collect_iv'", ImageView.class);
    viewVodCollectIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.actor_rlv = Utils.findRequiredViewAsType(source, R.id.vod_play_actor_rlv, "field 'actor_rlv'", RecyclerView.class);
    target.related_rlv = Utils.findRequiredViewAsType(source, R.id.vod_related_rlv, "field 'related_rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vod_play_ad_img, "field 'playAdImg' and method 'onViewClick'");
    target.playAdImg = Utils.castView(view, R.id.vod_play_ad_img, "field 'playAdImg'", ImageView.class);
    viewVodPlayAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The six views from here on are bound only for clicks, so the description mentions just the
    // method; there is no field to fill.
    view = Utils.findRequiredView(source, R.id.vod_feedback_ll, "method 'onViewClick'");
    viewVodFeedbackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_share_iv, "method 'onViewClick'");
    viewVodShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_down_iv, "method 'onViewClick'");
    viewVodDownIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_video_replay, "method 'onViewClick'");
    viewIcVideoReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_note_video_ll, "method 'onViewClick'");
    viewUnlockNoteVideoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_comment_ll, "method 'onViewClick'");
    viewVodCommentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VodPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fourteen fields nulled here match the fourteen set in the constructor; a field added
    // there must also be cleared here.
    target.jzvdStd = null;
    target.unlock_note_ll = null;
    target.vod_name_tv = null;
    target.vod_data_tv = null;
    target.vod_serial_num_tv = null;
    target.tv_tag = null;
    target.vod_play_ad_iv = null;
    target.vod_like_tv = null;
    target.vod_like_iv = null;
    target.vod_comment_tv = null;
    target.vod_collect_iv = null;
    target.actor_rlv = null;
    target.related_rlv = null;
    target.playAdImg = null;

    // Removing each listener drops the reference to the activity that the anonymous listener holds
    // through target. These fields are set in every constructor call, so they are non-null
    // whenever the target check above has passed.
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
    viewVodPlayAdIv.setOnClickListener(null);
    viewVodPlayAdIv = null;
    viewVodLikeIv.setOnClickListener(null);
    viewVodLikeIv = null;
    viewVodCollectIv.setOnClickListener(null);
    viewVodCollectIv = null;
    viewVodPlayAdImg.setOnClickListener(null);
    viewVodPlayAdImg = null;
    viewVodFeedbackLl.setOnClickListener(null);
    viewVodFeedbackLl = null;
    viewVodShareIv.setOnClickListener(null);
    viewVodShareIv = null;
    viewVodDownIv.setOnClickListener(null);
    viewVodDownIv = null;
    viewIcVideoReplay.setOnClickListener(null);
    viewIcVideoReplay = null;
    viewUnlockNoteVideoLl.setOnClickListener(null);
    viewUnlockNoteVideoLl = null;
    viewVodCommentLl.setOnClickListener(null);
    viewVodCommentLl = null;
  }
}
