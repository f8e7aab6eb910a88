/*
 * Connects a NoteBrowsingActivity to its layout. The constructor finds each required view by id,
 * checks that it has the field's type, and stores it on the activity. Views the activity handles
 * taps for also get a debounced click listener. Every listener forwards the clicked view to the
 * activity's onViewClick, so that method has to tell the views apart by id. Each clicked view is
 * also kept in this object's own fields, so unbind can detach its listener after nulling the
 * activity's view fields.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.InfiniteCirclePageIndicator;
import hb1311.hxhxh.hbook.view.NoExceptionViewPager;
import hb1311.hxhxh.hbook.view.SeekBarAndText;

public class NoteBrowsingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null until unbind, and a null value is what marks the
   * bindings as already cleared.
   */
  private NoteBrowsingActivity target;

  /**
   * Each view* field holds a view that received a click listener, including views the activity
   * keeps no field for. unbind can then remove every listener without searching the view tree
   * again.
   */
  private View viewIvAvatar;

  private View viewIvShare;

  private View viewTvFollow;

  private View viewTvTagLl;

  private View viewAudioPlayIv;

  private View viewUnlockAudioTv;

  private View viewUnlockNoteIvTv;

  private View viewImgAdLl;

  private View viewAudioAdLl;

  private View viewIvNoteAd;

  private View viewIvBack;

  private View viewCollectLl;

  private View viewLikeLl;

  private View viewCommentLl;

  private View viewEditTv;

  private View viewNoLikeLl;

  private View viewTvComment;

  private View viewEditLl;

  /**
   * Convenience form that searches from the window's decor view, so any id in the activity's
   * content layout can be found. The content view must already be set, otherwise the first
   * required lookup throws.
   */
  public NoteBrowsingActivity_ViewBinding(NoteBrowsingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. Each required lookup
   * throws IllegalStateException with its description string when an id is missing, so a layout
   * that drops one of these ids fails here rather than with a later NullPointerException.
   */
  public NoteBrowsingActivity_ViewBinding(final NoteBrowsingActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView, then
    // castView checks it against ImageView before assigning it. The description names both the
    // field and the handler, so an error message points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onViewClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    viewIvAvatar = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step has been
    // posted back to the main thread, so a fast double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which is how onViewClick knows which of the many wired
        // views fired.
        target.onViewClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step. No
    // reference is kept in this binding because there is no listener to detach later.
    target.iv_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'iv_avatar2'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Field name and layout id differ here (viewPager from note_vp). The description carries the
    // field name so that a lookup or cast failure still names the right field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.note_vp, "field 'viewPager'", NoExceptionViewPager.class);
    // Custom widget classes are checked the same way. The layout must declare this class or a
    // subclass at that id, or castView throws.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InfiniteCirclePageIndicator.class);
    target.page_tv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'page_tv'", TextView.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    target.collect_iv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collect_iv'", ImageView.class);
    target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.advert_partner_tv = Utils.findRequiredViewAsType(source, R.id.advert_partner_tv, "field 'advert_partner_tv'", TextView.class);
    target.note_title_tv = Utils.findRequiredViewAsType(source, R.id.note_title_tv, "field 'note_title_tv'", TextView.class);
    target.note_content_tv = Utils.findRequiredViewAsType(source, R.id.note_content_tv, "field 'note_content_tv'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // The tag row, not the tag text above it, is the click target, so taps anywhere on the row
    // reach onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_tag_ll, "field 'tv_tag_ll' and method 'onViewClick'");
    target.tv_tag_ll = Utils.castView(view, R.id.tv_tag_ll, "field 'tv_tag_ll'", LinearLayout.class);
    viewTvTagLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvAdImg = Utils.findRequiredViewAsType(source, R.id.tv_ad_img, "field 'tvAdImg'", TextView.class);
    target.tvAdAudio = Utils.findRequiredViewAsType(source, R.id.tv_ad_audio, "field 'tvAdAudio'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // The id is detail_page_lv_comment_rlv but the field is recyclerView. The type check requires
    // a RecyclerView at that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.detail_page_lv_comment_rlv, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ne_sv, "field 'nestedScrollView'", NestedScrollView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    target.audio_note_rl = Utils.findRequiredViewAsType(source, R.id.audio_note_rl, "field 'audio_note_rl'", RelativeLayout.class);
    target.audio_bg_iv = Utils.findRequiredViewAsType(source, R.id.audio_bg_iv, "field 'audio_bg_iv'", ImageView.class);
    // audio_seekBar must be the project's SeekBarAndText view, not a plain SeekBar, for the cast
    // to pass.
    target.audio_seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audio_seekBar'", SeekBarAndText.class);
    view = Utils.findRequiredView(source, R.id.audio_play_iv, "field 'audio_play_iv' and method 'onViewClick'");
    target.audio_play_iv = Utils.castView(view, R.id.audio_play_iv, "field 'audio_play_iv'", ImageView.class);
    viewAudioPlayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Both unlock controls share onViewClick with every other view in this file.
    view = Utils.findRequiredView(source, R.id.unlock_audio_tv, "field 'unlock_audio_tv' and method 'onViewClick'");
    target.unlock_audio_tv = Utils.castView(view, R.id.unlock_audio_tv, "field 'unlock_audio_tv'", TextView.class);
    viewUnlockAudioTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_note_iv_tv, "field 'unlock_note_iv_tv' and method 'onViewClick'");
    target.unlock_note_iv_tv = Utils.castView(view, R.id.unlock_note_iv_tv, "field 'unlock_note_iv_tv'", TextView.class);
    viewUnlockNoteIvTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // img_note_ll and end_tv are display-only and are not kept in this binding.
    target.img_note_ll = Utils.findRequiredViewAsType(source, R.id.img_note_ll, "field 'img_note_ll'", LinearLayout.class);
    target.end_tv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad_ll, "field 'img_ad_ll' and method 'onViewClick'");
    target.img_ad_ll = Utils.castView(view, R.id.img_ad_ll, "field 'img_ad_ll'", LinearLayout.class);
    viewImgAdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.advert_partner_ll = Utils.findRequiredViewAsType(source, R.id.advert_partner_ll, "field 'advert_partner_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.audio_ad_ll, "field 'audio_ad_ll' and method 'onViewClick'");
    target.audio_ad_ll = Utils.castView(view, R.id.audio_ad_ll, "field 'audio_ad_ll'", LinearLayout.class);
    viewAudioAdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The id is iv_note_ad while the field is ivNoteAd. Only the description text and the
    // assignment use the camel-case name.
    view = Utils.findRequiredView(source, R.id.iv_note_ad, "field 'ivNoteAd' and method 'onViewClick'");
    target.ivNoteAd = Utils.castView(view, R.id.iv_note_ad, "field 'ivNoteAd'", ImageView.class);
    viewIvNoteAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The like animation view is bound as a field only; nothing here attaches a click listener to
    // it.
    target.lottieLikeanim = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim, "field 'lottieLikeanim'", LottieAnimationView.class);
    // From here on the views are click targets only. The activity has no field for them, so the
    // found view is stored solely in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_ll, "method 'onViewClick'");
    viewCollectLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // collect_ll and like_ll wrap the collect_iv/collect_tv and like_iv/like_tv fields bound
    // above. A tap on the row arrives with the row's id, not the icon's.
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onViewClick'");
    viewLikeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onViewClick'");
    viewCommentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onViewClick'");
    viewEditTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // no_like_ll is listened to like the other rows. onViewClick decides what each of these ids
    // does.
    view = Utils.findRequiredView(source, R.id.no_like_ll, "method 'onViewClick'");
    viewNoLikeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Last listener attached. Together with the ten field-and-click views above, this makes
    // eighteen views that unbind must detach.
    view = Utils.findRequiredView(source, R.id.edit_ll, "method 'onViewClick'");
    viewEditLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It drops the activity reference, nulls the activity's view fields,
   * and removes each listener.
   */
  @Override
  public void unbind() {
    NoteBrowsingActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so that even if a later step throws, the binding already
    // counts as unbound.
    this.target = null;

    // After this the activity's view fields read null. Code that runs on the activity after
    // unbinding must not assume these views exist.
    target.iv_avatar = null;
    target.iv_avatar2 = null;
    target.tv_name = null;
    target.iv_vip_icon = null;
    target.tv_address = null;
    target.iv_share = null;
    target.tv_follow = null;
    target.viewPager = null;
    target.indicator = null;
    target.page_tv = null;
    target.like_iv = null;
    target.like_tv = null;
    target.collect_iv = null;
    target.collect_tv = null;
    target.comment_tv = null;
    target.advert_partner_tv = null;
    target.note_title_tv = null;
    target.note_content_tv = null;
    target.tv_tag = null;
    target.tv_tag_ll = null;
    target.tv_time = null;
    target.tvAdImg = null;
    target.tvAdAudio = null;
    target.tv_comment_count = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.cl_empty = null;
    target.audio_note_rl = null;
    target.audio_bg_iv = null;
    target.audio_seekBar = null;
    target.audio_play_iv = null;
    target.unlock_audio_tv = null;
    target.unlock_note_iv_tv = null;
    target.img_note_ll = null;
    target.end_tv = null;
    target.img_ad_ll = null;
    target.advert_partner_ll = null;
    target.audio_ad_ll = null;
    target.ll_content = null;
    target.ivNoteAd = null;
    target.lottieLikeanim = null;

    // Removing the listener matters because each one captured target. Leaving it on the view would
    // keep a path from the view tree back to the activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvTagLl.setOnClickListener(null);
    viewTvTagLl = null;
    viewAudioPlayIv.setOnClickListener(null);
    viewAudioPlayIv = null;
    viewUnlockAudioTv.setOnClickListener(null);
    viewUnlockAudioTv = null;
    viewUnlockNoteIvTv.setOnClickListener(null);
    viewUnlockNoteIvTv = null;
    viewImgAdLl.setOnClickListener(null);
    viewImgAdLl = null;
    viewAudioAdLl.setOnClickListener(null);
    viewAudioAdLl = null;
    viewIvNoteAd.setOnClickListener(null);
    viewIvNoteAd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCollectLl.setOnClickListener(null);
    viewCollectLl = null;
    viewLikeLl.setOnClickListener(null);
    viewLikeLl = null;
    viewCommentLl.setOnClickListener(null);
    viewCommentLl = null;
    viewEditTv.setOnClickListener(null);
    viewEditTv = null;
    viewNoLikeLl.setOnClickListener(null);
    viewNoLikeLl = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    // The edit_ll view is the last one released; every view* field is null after unbind.
    viewEditLl.setOnClickListener(null);
    viewEditLl = null;
  }
}
