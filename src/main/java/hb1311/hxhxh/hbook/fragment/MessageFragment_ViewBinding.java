package hb1311.hxhxh.hbook.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hb1311.hxhxh.hbook.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View likeLlView;

  private View followLlView;

  private View commentLlView;

  private View noteLlView;

  private View recomLlView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.like_num_tv = Utils.findRequiredViewAsType(source, R.id.like_num_tv, "field 'like_num_tv'", TextView.class);
    target.follow_num_tv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'follow_num_tv'", TextView.class);
    target.comment_num_tv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'comment_num_tv'", TextView.class);
    target.note_num_tv = Utils.findRequiredViewAsType(source, R.id.note_num_tv, "field 'note_num_tv'", TextView.class);
    target.recom_avatar_ll = Utils.findRequiredViewAsType(source, R.id.recom_avatar_ll, "field 'recom_avatar_ll'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onViewClick'");
    likeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_ll, "method 'onViewClick'");
    followLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_ll, "method 'onViewClick'");
    commentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_ll, "method 'onViewClick'");
    noteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recom_ll, "method 'onViewClick'");
    recomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like_num_tv = null;
    target.follow_num_tv = null;
    target.comment_num_tv = null;
    target.note_num_tv = null;
    target.recom_avatar_ll = null;
    target.recyclerView = null;

    likeLlView.setOnClickListener(null);
    likeLlView = null;
    followLlView.setOnClickListener(null);
    followLlView = null;
    commentLlView.setOnClickListener(null);
    commentLlView = null;
    noteLlView.setOnClickListener(null);
    noteLlView = null;
    recomLlView.setOnClickListener(null);
    recomLlView = null;
  }
}
