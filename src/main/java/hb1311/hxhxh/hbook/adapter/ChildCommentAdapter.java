/*
 * Binds second-level reply rows in a multitype RecyclerView list, showing avatar, name, VIP mark,
 * rich content text, a like toggle and an author badge. onBindViewHolder builds the content as
 * either "回复 name : content  time" or "content  time", then uses TextRichUtil to color the parent
 * name and each @mention and make them tappable, each opening OtherHomePageActivity for that user.
 * Tapping the like area copies the bean's count into the shared field reply_item_like_num and
 * calls note_do_like_comment. That method's success callback flips the bean's like flag and writes
 * the count plus or minus one to both the bean and the row.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.CommentBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TextRichUtil;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.toast.Toaster;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 功能：二级评论适配器
 */

public class ChildCommentAdapter extends ItemViewBinder<CommentBean.ListBeanX.ReplyDataBean.ListBean, ChildCommentAdapter.ChildHolder> {
    /**
     * Row taps call this without a null check, so it needs to be set through
     * setOnItemClickListener before rows can be tapped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by every row: each like tap overwrites it with that row's count, and the request
     * callback later reads it as the base for the new count.
     */
    int reply_item_like_num = 0;
    /**
     * User id compared with each reply's user id to decide whether the author badge shows.
     */
    int mUser_id = 0;

    private int color = BookApplication.getInstance().getResources().getColor(R.color.color_999999);
    private int color2 = BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9);

    //构造方法
    public ChildCommentAdapter(int user_id) {
        mUser_id = user_id;
    }

    @Override
    protected ChildHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passes false for attachToRoot because RecyclerView adds the row itself.
        return new ChildHolder(inflater.inflate(R.layout.item_comment_reply_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ChildHolder holder, @NonNull final CommentBean.ListBeanX.ReplyDataBean.ListBean replayListBean) {
        String nickName = replayListBean.getUser_name();
        holder.tv_name.setText(nickName);
        // Recycled holders still hold the previous user's avatar, so it is cleared before the new
        // image loads.
        holder.logo.setImageBitmap(null);
        String url = replayListBean.getUser_head_img();
        // GlideUrl rejects a null or empty URL with IllegalArgumentException; catching it lets the
        // bind go on with a blank avatar.
        try {
            Glide.with(BookApplication.getInstance())
                    .load(new GlideUrl(url))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(AppUtils.loadingRequestOptions())
                    .into(holder.logo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The body is the content, two spaces, then the short time, so content "Hi" and time T
        // give "Hi  T".
        String message = replayListBean.getContent() + "  " + TimeUtils.getShortTime(replayListBean.getCreated_at());
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // A nonzero parent reply user id marks a reply to another reply, which gets the "回复 name
        // :" prefix.
        if (replayListBean.getParent_reply_user_id() != 0) {
            // With parent name "Ann" and message "Hi  T", this yields "回复 Ann : Hi  T".
            String showtext = "回复" + " " + replayListBean.getParent_reply_user_name() + " : " + message;
            SpannableStringBuilder builder1 = new SpannableStringBuilder(showtext);
            // Both branches style the parent name the same way; only the else branch also styles
            // the @mentions.
            if (replayListBean.getAt_user_list() == null || replayListBean.getAt_user_list().size() == 0) {
                TextRichUtil.setRichText(builder1, showtext, replayListBean.getParent_reply_user_name(), color, new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        OtherHomePageActivity.action(BookApplication.getInstance(), replayListBean.getParent_reply_user_id());
                    }
                });
            } else {
                TextRichUtil.setRichText(builder1, showtext, replayListBean.getParent_reply_user_name(), color, new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        OtherHomePageActivity.action(BookApplication.getInstance(), replayListBean.getParent_reply_user_id());
                    }
                });
                // Each mention is matched as "@" plus the user name and colored blue, and its
                // click opens that mentioned user's page.
                for (int i = 0; i < replayListBean.getAt_user_list().size(); i++) {
                    CommentBean.ListBeanX.ReplyDataBean.ListBean.AtUserListBean atUserListBean = (CommentBean.ListBeanX.ReplyDataBean.ListBean.AtUserListBean) replayListBean.getAt_user_list().get(i);
                    TextRichUtil.setRichText(builder1, showtext, "@" + atUserListBean.getUser_name(), color2, new TextRichUtil.RichClickLisentner() {
                        @Override
                        public void onClick() {
                            OtherHomePageActivity.action(BookApplication.getInstance(), atUserListBean.getUser_id());
                        }
                    });
                }
            }
            // Styling the time last makes it grey at 10sp; it is located by its text within
            // showtext.
            TextRichUtil.setRichText(builder1, showtext, TimeUtils.getShortTime(replayListBean.getCreated_at()), color, AppUtils.sp2px(10));
            holder.tv_content.setText(builder1);
            // Without LinkMovementMethod the TextView would not dispatch taps to the clickable
            // spans.
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With no parent and no mentions, only the time is restyled and no clickable span is
            // added.
            if (replayListBean.getAt_user_list() == null || replayListBean.getAt_user_list().size() == 0) {
                TextRichUtil.setRichText(builder, message, TimeUtils.getShortTime(replayListBean.getCreated_at()), color, AppUtils.sp2px(10));
                holder.tv_content.setText(builder);
            } else {
                //只有@ 没回复
                for (int i = 0; i < replayListBean.getAt_user_list().size(); i++) {
                    CommentBean.ListBeanX.ReplyDataBean.ListBean.AtUserListBean atUserListBean = (CommentBean.ListBeanX.ReplyDataBean.ListBean.AtUserListBean) replayListBean.getAt_user_list().get(i);
                    TextRichUtil.setRichText(builder, message, "@" + atUserListBean.getUser_name(), color2, new TextRichUtil.RichClickLisentner() {
                        @Override
                        public void onClick() {
                            OtherHomePageActivity.action(BookApplication.getInstance(), atUserListBean.getUser_id());
                        }
                    });
                }
                TextRichUtil.setRichText(builder, message, TimeUtils.getShortTime(replayListBean.getCreated_at()), color, AppUtils.sp2px(10));
                holder.tv_content.setText(builder);
                holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // The selected state drives the like icon's look; 1 means the current user has liked this
        // reply.
        if (replayListBean.getIs_like() == 1) {
            holder.iv_like.setSelected(true);
        } else {
            holder.iv_like.setSelected(false);
        }
        // Limits the name width so the other header elements still fit. For example, on a
        // 1080px-wide screen at 3x density, this gives 1080 − 615 = 465px.
        holder.tv_name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(205f));

        //判断是否为vip 显示vip标志
        if (replayListBean.getUser_vip_status() == 1) {
            holder.iv_vip_icon.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(BookApplication.getInstance().getResources().getColor(R.color.color_ff2442));
        } else {
            holder.iv_vip_icon.setVisibility(View.GONE);
            holder.tv_name.setTextColor(BookApplication.getInstance().getResources().getColor(R.color.color_999999));
        }
        holder.reply_item_like_num.setText(replayListBean.getLike_count() + "");
        holder.reply_item_like_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is captured before the request. Liked replies send -1 (unlike) and the
                // others send 1 (like).
                reply_item_like_num = replayListBean.getLike_count();
                if (replayListBean.getIs_like() == 1) {
                    note_do_like_comment(BookApplication.getInstance(), replayListBean.getNote_id(), replayListBean.getReply_id(), -1, holder.iv_like, holder.reply_item_like_num, replayListBean);
                } else {
                    note_do_like_comment(BookApplication.getInstance(), replayListBean.getNote_id(), replayListBean.getReply_id(), 1, holder.iv_like, holder.reply_item_like_num, replayListBean);
                }
            }
        });
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return NO_POSITION (-1) when the row is detached from the
                // adapter, and that value is passed on as is.
                onItemClickListener.onItemClick(replayListBean, holder.getAdapterPosition());
            }
        });
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherHomePageActivity.action(BookApplication.getInstance(), replayListBean.getUser_id());
            }
        });
        // Marks replies written by the user whose id was given to the constructor.
        if (mUser_id == replayListBean.getUser_id()) {
            holder.item_author_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_author_tv.setVisibility(View.GONE);
        }
    }

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 功能：点赞/取消点赞评论
     * 参数说明：parent_reply_id 点赞评论ID  s_op 点赞操作 -1取消点赞 1点赞  note_id 点赞笔记ID
     */
    public void note_do_like_comment(final Context context, int note_id, final int parent_reply_id, final int s_op, final ImageView iv_like, final TextView reply_item_like_num, final CommentBean.ListBeanX.ReplyDataBean.ListBean replayListBean) {
        // The caller passes the reply's own id as parent_reply_id; s_op is 1 to like and -1 to
        // unlike.
        HashMap<String, Object> params = new HashMap<>();
        params.put("note_id", note_id);
        params.put("parent_reply_id", parent_reply_id);
        params.put("s_op", s_op);
        ProgressObserver<ResponseBean> observer = new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    // The update is decided by the bean's current is_like, not by s_op. For
                    // example, a liked reply with count 5 becomes unliked and shows 4.
                    if (parent_reply_id != -1) {//点赞评论
                        if (replayListBean.getIs_like() == 1) {
                            replayListBean.setIs_like(0);
                            iv_like.setSelected(false);
                            // The count comes from the shared field, so it reflects the row whose
                            // like area was tapped most recently.
                            reply_item_like_num.setText((ChildCommentAdapter.this.reply_item_like_num - 1) + "");
                            replayListBean.setLike_count(ChildCommentAdapter.this.reply_item_like_num - 1);
                        } else {
                            replayListBean.setIs_like(1);
                            iv_like.setSelected(true);
                            reply_item_like_num.setText((ChildCommentAdapter.this.reply_item_like_num + 1) + "");
                            replayListBean.setLike_count(ChildCommentAdapter.this.reply_item_like_num + 1);
                        }
                    }
                } else {
                    // On a failed response the server's message is shown and the bean and row stay
                    // unchanged.
                    Toaster.showShort(context, responseBean.message);
                }
            }
        }, context, false);
        // The request runs asynchronously; bean and views change only inside onSuccess.
        RequestFactory.getInstance().note_do_like_comment(params, observer);
    }

    //为二级评论部分设置富文本
    private SpannableString getTextWithSpan(String parentUserName, String reply, String time) {
        //回复 + 回复用户名 + 回复内容
        if (TextUtils.isEmpty(parentUserName)) {
            // With no parent name the text is the reply, two spaces, then the time, matching the
            // plain layout in onBindViewHolder.
            return new SpannableString(reply + "  " + time);
        } else {
            // Ann, "Hi" and T give "回复 Ann : Hi  T", the same shape as the reply-to-reply text
            // built during binding.
            String content = "回复" + " " + parentUserName + " : " + reply + "  " + time;
            return new SpannableString(content);
        }
    }

    /**
     * Holds the row's views, looked up once when the row is created so that binds reuse them.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private ImageView iv_like;
        private TextView tv_name;
        private TextView tv_content;
        private ImageView iv_vip_icon;
        private TextView reply_item_like_num;
        private LinearLayout reply_item_like_ll;
        private TextView item_author_tv;

        public ChildHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.reply_item_logo);
            iv_like = view.findViewById(R.id.reply_item_like);//点赞按钮
            tv_name = view.findViewById(R.id.reply_item_user);
            iv_vip_icon = view.findViewById(R.id.iv_vip_icon);
            tv_content = view.findViewById(R.id.reply_item_content);
            reply_item_like_num = view.findViewById(R.id.reply_item_like_num);//点赞数
            reply_item_like_ll = view.findViewById(R.id.reply_item_like_ll);//点赞点击区域
            item_author_tv = view.findViewById(R.id.item_author_tv);
        }
    }

    /**
     * Gets the tapped reply bean and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(CommentBean.ListBeanX.ReplyDataBean.ListBean replayListBean, int position);
    }

    /**
     * A clickable span with its own paint. Color code 1 gives dark text, 2 gives grey and any
     * other value gives blue; isSize picks 14sp or 11sp text.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        private int isColor;
        private boolean isSize;

        public Clickable(View.OnClickListener l, int isColor, boolean isSize) {
            mListener = l;
            this.isColor = isColor;
            this.isSize = isSize;
        }

        /**
         * Performs the click action associated with this span.
         */
        @Override
        public void onClick(View v) {
            // A null listener leaves the span drawn but inert.
            if (mListener != null) {
                mListener.onClick(v);
            }

        }

        /**
         * Not calling super skips ClickableSpan's default link color and underline, so only the
         * color and size set here apply.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

            //设置文字的颜色
            if (isColor == 1) {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_333333));
            } else if (isColor == 2) {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_999999));
            } else {
                ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9));
            }
            if (isSize) {
                // sp2px turns the scaled-pixel size into raw pixels, which is the unit
                // TextPaint.setTextSize expects.
                ds.setTextSize((AppUtils.sp2px(14)));

            } else {
                ds.setTextSize((AppUtils.sp2px(11)));
            }
        }
    }

}
