/*
 * Shows a paged list of messages about the user's notes: comments, replies, mentions in comments
 * and mentions in notes. From each row the user can open the sender's page, open the note or
 * video, toggle a like on the comment, or reply through a bottom-sheet input. A reply row click
 * stores the reply target in fields, and the commit button later reads them. Mentions arrive as
 * EventBus "at_user" events into at_user_ids; deletions in the edit text trim that list, and the
 * commit sends it with the text. EventBus registration in init is paired with unregistration in
 * onDestroy.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.baseBottomSheetFrag.BottomSheetBar;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.MessageComListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.model.NoteModel;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.view.RichEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCommentActivity extends BaseSwipeActivity {

    @BindView(R.id.comments_rlv)
    RecyclerView recyclerView;

    private View emptyView;
    /**
     * Holds the message rows; page 1 replaces its data and later pages append to it.
     */
    private BaseQuickAdapter<MessageComListBean.ListBean, BaseViewHolder> adapter;
    /**
     * 1-based page number sent to the server; it is incremented before each load-more request and
     * is never reset here.
     */
    private int page = 1;
    /**
     * Reply target fields stay 0 until a reply row is clicked, and keep their last values
     * afterwards; parent_reply_id 0 means the reply goes to the main comment.
     */
    private int comment_id = 0;
    private int parent_reply_user_id = 0;
    private int parent_reply_id = 0;
    private int note_id = 0;
    private BottomSheetBar mBottomSheetBar;
    private KeyboardChangeListener mKeyboardChangeListener;
    private NoteModel noteModel;
    /**
     * Last clicked row and the like icon found under the clicked view; note_do_like_comment copies
     * them into locals before sending its request.
     */
    private MessageComListBean.ListBean item;
    /**
     * Mentions picked for the current input, added by "at_user" events, removed on delete and sent
     * with each reply.
     */
    private List<AtBean> at_user_ids=new ArrayList<>();
    private ImageView iv_like;
    private int is_like = 0;
    /**
     * Center-crops and then rounds all four corners by 4dp; used for the note thumbnail in each
     * row.
     */
    public MultiTransformation<Bitmap> multiLeft;

    /**
     * Starts the screen with no extras, since it reads nothing from its intent.
     */
    public static void action(Context from){
        Intent intent = new Intent(from,MessageCommentActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_message_comment);
    }

    @Override
    protected void init() {
        // Needed so noteEvent receives mention picks; onDestroy must unregister it, or the bus
        // keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);//注册
        noteModel=new NoteModel();
        // Built before initRecyclerView because convert applies it to every row's thumbnail.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL));
        initRecyclerView();
        // The first page shows a progress indicator; load-more requests pass false.
        getData(true);
        initBottomSheetBar();
    }

    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(this);
        mKeyboardChangeListener=KeyboardChangeListener.create(mContext);
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Dismisses the sheet only when the keyboard hides, the emoji panel is not showing
                // and no mention is pending, so switching to the emoji panel keeps the input open.
                if (isShow==false&&mBottomSheetBar!=null&&mBottomSheetBar.isFace()==false&&at_user_ids.size()==0){
                    at_user_ids.clear();
                    mBottomSheetBar.dismiss();
                }
            }
        });

        //评论+回复
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = mBottomSheetBar.getCommentText();
                // Empty text sends nothing; otherwise the request uses whatever target the last
                // reply click stored.
                if (!TextUtils.isEmpty(commentText)){
                    noteModel.note_do_comment_reply(mContext,note_id,comment_id,parent_reply_id,parent_reply_user_id,commentText,at_user_ids);
                }
            }
        });

        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentCommentActivity.action(mContext);
            }
        });

        //监听删除键
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String content, int start, int count) {
                // Runs only while some text remains, so emptying the field completely leaves the
                // mention list unchanged.
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())){
                    changeAtUserList(content);
                }
            }
        });
    }

    private void changeAtUserList(String content) {
        if (at_user_ids==null||at_user_ids.size()==0){
            return;
        }
        for (int x=0;x<at_user_ids.size();x++){
            if (content.equals("@"+at_user_ids.get(x).getUser_name())){
                at_user_ids.remove(x);
                return;
            }
        }
    }

    private void initRecyclerView() {
        // Inflated with no parent; the adapter shows it whenever it holds no rows.
        emptyView=getLayoutInflater().inflate(R.layout.view_empty,null,false);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.ic_no_comment);
        tv_empty.setText(getString(R.string.no_comment_msg));

        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter=new BaseQuickAdapter<MessageComListBean.ListBean, BaseViewHolder>(R.layout.item_message_comments) {
            @Override
            protected void convert(BaseViewHolder helper, MessageComListBean.ListBean item) {
                //设置视图内容
                String user_head_img = item.getUser_head_img();
                String note_image = item.getNote_image();
                ImageView item_avatar_iv = helper.getView(R.id.item_avatar_iv);
                ImageView item_img_iv = helper.getView(R.id.item_img_iv);
                // GlideUrl throws IllegalArgumentException for a null or empty URL; catching it
                // lets the row still bind, but if the avatar URL throws, the thumbnail is not
                // loaded either.
                try{
                    Glide.with(mContext)
                            .load(new GlideUrl(user_head_img))
                            .apply(RequestOptions.circleCropTransform())
                            .apply(AppUtils.loadingRequestOptions())
                            .into(item_avatar_iv);
                    Glide.with(mContext)
                            .load(new GlideUrl(note_image))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .apply(AppUtils.loadingRequestOptions())
                            .into(item_img_iv);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }

                // Vip status 1 picks the highlight color; every other value resets to the default,
                // which recycled views need.
                if (item.getUser_vip_status()==1){
                    helper.setTextColor(R.id.item_name_tv,getResources().getColor(R.color.color_ff2442));
                }else {
                    helper.setTextColor(R.id.item_name_tv,getResources().getColor(R.color.color_333333));
                }
                helper.setText(R.id.item_name_tv,item.getUser_name());
                // In this adapter, setGone with true makes the view visible and false hides it.
                if (item.getIs_author()==1){
                    helper.setGone(R.id.is_author_tv,true);
                }else {
                    helper.setGone(R.id.is_author_tv,false);
                }

                // The message type decides which sections show: types 1 and 3 put the message text
                // in the parent-content slot and hide the content row, type 2 shows both its own
                // text and the parent, and type 4 hides the parent, reply, like and content
                // sections.
                switch (item.getMsg_type()){
                    case 1:{//评论
                        helper.setText(R.id.item_msg_type,"評論了你的筆記");
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setText(R.id.item_parent_content,item.getMsg_content());
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,false);
                    }
                    break;
                    case 2:{//回复
                        helper.setText(R.id.item_msg_type,"回復了你的評論");
                        helper.setText(R.id.item_msg_content,item.getMsg_content());
                        helper.setText(R.id.item_parent_content,item.getParent_content());
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,true);
                    }
                    break;
                    case 3:{//@
                        helper.setText(R.id.item_msg_type,"評論中@了你");
                        helper.setGone(R.id.item_parent_content,true);
                        helper.setGone(R.id.item_reply_ll,true);
                        helper.setText(R.id.item_parent_content,item.getMsg_content());
                        helper.setGone(R.id.item_like_rl,true);
                        helper.setGone(R.id.item_msg_content_ll,false);
                    }
                    break;
                    case 4:{//笔记@
                        helper.setText(R.id.item_msg_type,"在筆記中@了你");
                        helper.setGone(R.id.item_parent_content,false);
                        helper.setGone(R.id.item_reply_ll,false);
                        helper.setGone(R.id.item_like_rl,false);
                        helper.setGone(R.id.item_msg_content_ll,false);
                    }
                    break;
                }
                helper.setText(R.id.item_msg_time, TimeUtils.getShortTime(item.getCreated_at()));

                ImageView iv_like = helper.getView(R.id.iv_like);
                // Any non-zero like flag shows the icon as selected.
                if (item.getIs_like()==0){
                    iv_like.setSelected(false);
                }else {
                    iv_like.setSelected(true);
                }

                // Clicks on these views go to onItemChildClick, which tells them apart by view id.
                helper.addOnClickListener(R.id.item_avatar_iv);
                helper.addOnClickListener(R.id.item_like_rl);
                helper.addOnClickListener(R.id.item_reply_ll);
                helper.addOnClickListener(R.id.item_rl);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (MessageComListBean.ListBean) adapter.getItem(position);
                // Only the like case uses this; for the other views the lookup may find nothing.
                iv_like = view.findViewById(R.id.iv_like);
                switch (view.getId()){
                    case R.id.item_avatar_iv:{//进入用户主页
                        OtherHomePageActivity.action(mContext,item.getUser_id());
                    }
                    break;
                    case R.id.item_like_rl:{//点赞
                        // An unliked row (0) sends s_op 1, and any other value sends -1.
                        is_like = item.getIs_like();
                        if (is_like == 0){
                            note_do_like_comment(item.getNote_id(),1);
                        }else {
                            note_do_like_comment(item.getNote_id(),-1);
                        }

                    }
                    break;
                    case R.id.item_reply_ll:{//回复
                        note_id = item.getNote_id();
                        // A non-zero reply_id means the message was a sub-reply, so it becomes the
                        // parent reply; otherwise parent_reply_id is cleared so the reply targets
                        // the main comment. Both cases reply to the sender.
                        if (item.getReply_id()!=0){
                            //副评论
                            comment_id = item.getComment_id();
                            parent_reply_id = item.getReply_id();
                            parent_reply_user_id = item.getUser_id();
                            mBottomSheetBar.show("回復@ "+item.getUser_name()+":");

                        }else {
                            //主评论
                            parent_reply_id = 0;
                            comment_id = item.getComment_id();
                            parent_reply_user_id = item.getUser_id();
                            mBottomSheetBar.show("回復@ "+item.getUser_name()+":");
                        }
                    }
                    break;
                    case R.id.item_rl:{//进入笔记或视频
                        // Note type 2 opens the vertical video screen; every other type opens the
                        // note browser.
                        if (item.getNote_type()==2){//视频
                            VerticalVideoActivity.action(mContext,item.getNote_id(),"home_discover",-1,"");
                        }else {//笔记
                            NoteBrowsingActivity.action(mContext,item.getNote_id());
                        }
                    }
                    break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, and not rolled back if the request fails.
                page++;
                getData(false);
            }
        },recyclerView);
        adapter.setEmptyView(emptyView);//空布局
        recyclerView.setAdapter(adapter);
    }

    private void getData(boolean isShowProgress){
        HashMap<String,Object> map=new HashMap<>();
        // The page number is the only request parameter.
        map.put("page",page);
        requestFactory.message_comment_list(map,new ProgressObserver<>(new OnResponseListener<MessageComListBean>() {
            @Override
            public void onSuccess(MessageComListBean bean) {
                if (bean!=null){
                    // On page 1 an empty list keeps the current data, so the empty view stays.
                    // Later pages first end the loading state, then append, or call
                    // loadMoreEnd(false), which shows the end-of-list footer. A null response
                    // shows the generic error toast.
                    if (page==1){
                        if (bean.getList()!=null&&bean.getList().size()!=0){
                            adapter.setNewData(bean.getList());
                        }
                    }else {
                        adapter.loadMoreComplete();
                        if (bean.getList()!=null&&bean.getList().size()!=0){
                            adapter.addData(bean.getList());
                        }else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                }else {
                    toast(getString(R.string.error_msg));
                }
            }
        },mContext,isShowProgress));
    }

    private void note_do_like_comment(int note_id, int s_op) {
        // Copied into finals because another row click can overwrite the fields before the
        // response arrives.
        final MessageComListBean.ListBean item = this.item;
        final ImageView iv_like = this.iv_like;
        HashMap<String, Object> map = new HashMap<>();
        map.put("note_id",note_id);
        // A sub-reply is identified by parent_reply_id and a main comment by parent_comment_id.
        if (item.getReply_id()!=0){
            //副评论
            map.put("parent_reply_id",item.getReply_id());
        }else {
            //主评论
            map.put("parent_comment_id",item.getComment_id());
        }
        map.put("s_op",s_op);
        requestFactory.note_do_like_comment(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // On success it flips the row's stored flag and icon instead of reloading, so a
                // rebind shows the new state; the flip follows the current flag, not s_op.
                if (bean.isSuccess()){
                    if (item.getIs_like() == 1){
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                    }else {
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                    }
                }else {
                    toast(bean.message);
                }
            }
        },mContext,false));

    }

    /**
     * Runs on the main thread because it edits views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event){
        switch (event.getTag()){
            // Adds the mention to the list, appends it to the input and shows the sheet with an
            // empty prefix; the reply target fields keep their earlier values.
            case "at_user":{
                AtBean at_user = (AtBean) event.getObj();
                at_user_ids.add(at_user);
                mBottomSheetBar.getmEditText().appendMention(at_user.getUser_name());
                mBottomSheetBar.show("");
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the mention list before unregistering from the bus, which ends event delivery.
        at_user_ids.clear();
        EventBus.getDefault().unregister(this); //注销
    }
}
