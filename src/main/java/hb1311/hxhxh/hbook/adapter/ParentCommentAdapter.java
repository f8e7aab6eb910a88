/*
 * Binds top-level comment rows in a MultiType list. Each CommentBean.ListBeanX becomes an avatar,
 * a name, content text ending in a short timestamp, a like toggle and an author badge.
 * onBindViewHolder builds the row and wires its clicks. A like tap stores the row's current count
 * in the shared field comment_item_like_num and calls note_do_like_comment, whose success callback
 * flips the bean's like flag and count and updates the views it was given. Row taps go to the
 * listener from setmOnItemClickListener; it is called without a null check, so it has to be set
 * before rows can be tapped.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ParentCommentAdapter extends ItemViewBinder<CommentBean.ListBeanX, ParentCommentAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Snapshot of the tapped row's like count. The like click handler writes it and the response
     * callback reads it to show count ±1. It is one field shared by all rows of this adapter.
     */
    int comment_item_like_num = 0;
    /**
     * Compared with each comment's user id to decide whether the author badge is shown.
     */
    int mUser_id = 0;
    private List<Integer> integerList = new ArrayList<>();
    private int color =  BookApplication.getInstance().getResources().getColor(R.color.color_999999);
    private int color2 =  BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9);


    public ParentCommentAdapter(int mUser_id) {
        this.mUser_id = mUser_id;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_comment_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, final CommentBean.ListBeanX listBean) {
        // Clears the recycled holder's previous avatar so it is not shown while Glide loads the
        // new one.
        viewHolder.logo.setImageBitmap(null);
        String user_head_img=listBean.getUser_head_img();
        // GlideUrl throws IllegalArgumentException for a null or empty URL. Catching it lets the
        // rest of the row still bind, with no avatar.
        try {
            Glide.with(BookApplication.getInstance())
                    .load(new GlideUrl(user_head_img))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(AppUtils.loadingRequestOptions())
                    .into(viewHolder.logo);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        viewHolder.tv_name.setText(listBean.getUser_name());
        // Limits the name width to the display width minus 182dp, converted to pixels.
        viewHolder.tv_name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(182));
        // Content, two spaces, then the short time. The same string s is passed to TextRichUtil,
        // which places spans by finding substrings in it.
        String s = listBean.getContent()+"  "+ TimeUtils.getShortTime(listBean.getCreated_at());
        SpannableStringBuilder builder  = new SpannableStringBuilder(s);

        // Only when mentions exist: each "@" + user name in s gets a color2 clickable span that
        // opens that user's home page.
        if (listBean.getAt_user_list()!=null&&listBean.getAt_user_list().size()!=0){
            for (int i = 0; i <listBean.getAt_user_list().size(); i++) {
                final CommentBean.ListBeanX.AtUserListBean bean = listBean.getAt_user_list().get(i);
                TextRichUtil.setRichText(builder, s, "@" + bean.getUser_name(),color2,new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        OtherHomePageActivity.action(BookApplication.getInstance(),bean.getUser_id());
                    }
                });
            }

            // The timestamp is styled in color at 10sp in both branches.
            TextRichUtil.setRichText(builder, s, TimeUtils.getShortTime(listBean.getCreated_at()), color, AppUtils.sp2px(10));
            viewHolder.tv_content.setText(builder);
            // ClickableSpan receives taps only when the TextView has LinkMovementMethod, which is
            // why the mention branch sets it.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
        TextRichUtil.setRichText(builder, s, TimeUtils.getShortTime(listBean.getCreated_at()), color, AppUtils.sp2px(10));
            viewHolder.tv_content.setText(builder);
        }

        // The like icon's selected state mirrors is_like, where 1 means liked.
        if(listBean.getIs_like()==1){
            viewHolder.iv_like.setSelected(true);
        }else{
            viewHolder.iv_like.setSelected(false);
        }
        // user_vip_status 1 shows the VIP icon with a color_ff2442 name. Any other value hides the
        // icon and uses color_999999.
        if(listBean.getUser_vip_status()==1){
            viewHolder.iv_vip_icon.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor( BookApplication.getInstance().getResources().getColor(R.color.color_ff2442));
        }else{
            viewHolder.iv_vip_icon.setVisibility(View.GONE);
            viewHolder.tv_name.setTextColor( BookApplication.getInstance().getResources().getColor(R.color.color_999999));
        }
        // Concatenating with "" makes a String. Passing the int to setText would be read as a
        // string resource id.
        viewHolder.comment_item_like_num.setText(""+listBean.getLike_count());
             viewHolder.comment_item_like_ll.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Taken at tap time. The callback then sets the count to this value ±1
                     // instead of reading the bean again.
                     comment_item_like_num=listBean.getLike_count();
                     // op is -1 when the bean is already liked (unlike) and 1 otherwise (like).
                     if(listBean.getIs_like()==1){ //如果是已点赞状态
                         //取消点赞
                         note_do_like_comment(BookApplication.getInstance(),listBean.getNote_id(),listBean.getComment_id(),-1, viewHolder.iv_like, viewHolder.comment_item_like_num,listBean);
                     }else{
                         //立即点赞
                         note_do_like_comment(BookApplication.getInstance(),listBean.getNote_id(),listBean.getComment_id(),1, viewHolder.iv_like, viewHolder.comment_item_like_num,listBean);
                     }
                 }
             });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects the row's current
                // position rather than the one it had at bind time.
                mOnItemClickListener.onItemClick(listBean,viewHolder.getAdapterPosition());
            }
        });
        viewHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherHomePageActivity.action(BookApplication.getInstance(),listBean.getUser_id());
            }
        });
        // The author badge appears only when the comment's user id equals the id given to the
        // constructor.
        if (mUser_id==listBean.getUser_id()){
            viewHolder.item_author_tv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_author_tv.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the row's child views once per inflated layout, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo,iv_vip_icon,iv_like;
        private TextView tv_content,tv_name,comment_item_like_num,item_author_tv;
        private LinearLayout comment_item_like_ll;

        public ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.comment_item_logo);
            iv_vip_icon = view.findViewById(R.id.iv_vip_icon);
            tv_content = view.findViewById(R.id.comment_item_content);
            tv_name = view.findViewById(R.id.comment_item_userName);
            comment_item_like_num = view.findViewById(R.id.comment_item_like_num);
            iv_like = view.findViewById(R.id.comment_item_like);
            comment_item_like_ll = view.findViewById(R.id.comment_item_like_ll);
            item_author_tv=view.findViewById(R.id.item_author_tv);
        }
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommentBean.ListBeanX listBeanX,int position);
    }

    /**
     *  点赞评论
     * @param note_id 笔记id
     * @param parent_comment_id 评论Id
     */
    public void note_do_like_comment(final Context context, final int note_id, final int parent_comment_id, int op, final ImageView imageView, final TextView textView, final CommentBean.ListBeanX listBean){
        // Sent to the server as note_id, parent_comment_id and s_op, where s_op is the op value 1
        // or -1.
        HashMap<String,Object> map=new HashMap<>();
        map.put("note_id",note_id);
        map.put("parent_comment_id",parent_comment_id);
        map.put("s_op",op);
        RequestFactory.getInstance().note_do_like_comment(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // Toggles from the bean's is_like at response time. Example: snapshot 5 while
                    // liked shows and stores 4 with is_like 0. Snapshot 5 while not liked gives 6
                    // with is_like 1.
                    if (parent_comment_id!=-1) {
                        //已点赞
                        if (listBean.getIs_like() == 1) {
                            imageView.setSelected(false);
                            listBean.setIs_like(0);
                            textView.setText(""+(comment_item_like_num-1));
                            listBean.setLike_count(comment_item_like_num-1);
                        }else{
                            imageView.setSelected(true);
                            listBean.setIs_like(1);
                            textView.setText(""+(comment_item_like_num+1));
                            listBean.setLike_count(comment_item_like_num+1);
                        }
                    }
                } else {
                    // When the server does not report success, its message is shown as a short
                    // toast and the row is left unchanged.
                    Toaster.showShort(context, response.message);
                }
            }
        }, context, false));
    }

    /**
     * ClickableSpan that forwards taps to an optional listener and sets its own paint. isColor 1
     * gives color_333333, 2 gives color_999999, and any other value gives color_3b7cd9. isSize
     * true gives 14sp, otherwise 11sp.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        private int isColor;
        private boolean isSize;

        public Clickable(View.OnClickListener listener,int isColor,boolean isSize) {
            mListener = listener;
            this.isColor = isColor;
            this.isSize = isSize;
        }
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.onClick(v);
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            if (isColor ==1){
                 ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_333333));
            }else if (isColor == 2){
                 ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_999999));
            }else {
                 ds.setColor(BookApplication.getInstance().getResources().getColor(R.color.color_3b7cd9));
            }
            if (isSize){
                 ds.setTextSize(AppUtils.sp2px(14));
            }else {
                ds.setTextSize(AppUtils.sp2px(11));
            }

        }
    }

}
