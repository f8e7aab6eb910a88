/*
 * Binds views from an AudioPreviewActivity layout into the activity's fields and sends clicks from
 * four of those views to its onViewClick method. The constructor looks up each required view under
 * a root view, casts it to the field's type and attaches a click listener. The four clickable
 * views are also kept in fields here so that unbind can detach their listeners. unbind must be
 * called at most once: it clears the activity's view fields and the listeners.
 */
package hb1311.hxhxh.hbook.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class AudioPreviewActivity_ViewBinding implements Unbinder {
  private AudioPreviewActivity target;

  /**
   * Keeps the view found for change_bg_iv so unbind can remove its click listener later.
   */
  private View view7f0800d9;

  private View view7f0803f1;

  private View view7f0801f7;

  private View view7f08022c;

  public AudioPreviewActivity_ViewBinding(AudioPreviewActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AudioPreviewActivity_ViewBinding(final AudioPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found under source, so a layout missing any of
    // these views fails here rather than later.
    target.audio_bg = Utils.findRequiredViewAsType(source, R.id.audio_bg, "field 'audio_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_bg_iv, "field 'change_bg_iv' and method 'onViewClick'");
    target.change_bg_iv = Utils.castView(view, R.id.change_bg_iv, "field 'change_bg_iv'", ImageView.class);
    view7f0800d9 = view;
    // The debouncing listener ignores a click that comes right after another, so quick repeated
    // taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.audio_name_tv = Utils.findRequiredViewAsType(source, R.id.audio_name_tv, "field 'audio_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onViewClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    view7f0803f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.audio_rlv, "field 'recyclerView'", RecyclerView.class);
    target.audio_page_1 = Utils.findRequiredViewAsType(source, R.id.audio_page_1, "field 'audio_page_1'", LinearLayout.class);
    // This view is bound only for clicks, with no activity field, so it is reachable later only
    // through view7f0801f7.
    view = Utils.findRequiredView(source, R.id.ic_back3, "method 'onViewClick'");
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_release_voice_add, "method 'onViewClick'");
    view7f08022c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AudioPreviewActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audio_bg = null;
    target.change_bg_iv = null;
    target.audio_name_tv = null;
    target.next_tv = null;
    target.recyclerView = null;
    target.audio_page_1 = null;

    // Removing each listener drops the anonymous class's hold on the activity along with the
    // stored view reference.
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0803f1.setOnClickListener(null);
    view7f0803f1 = null;
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f08022c.setOnClickListener(null);
    view7f08022c = null;
  }
}
