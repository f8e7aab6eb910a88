/*
 * Bottom-sheet comment list for a note. initView shows the count, sets up the input bar and the
 * list, then loads page 1 of comments. The list is one flat Items sequence: each top-level comment
 * is followed by its loaded replies and then by its ReplyDataBean, which the load-more adapter
 * draws as an expand row. Posting goes through NoteModel, and results come back as EventBus
 * messages handled in onEvent, which edits Items in place using positions saved when a row was
 * tapped. flag, comment_id, parent_reply_id and parent_reply_user_id hold the current reply target
 * between the tap and the commit.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ContentCommentActivity;
import hb1311.hxhxh.hbook.adapter.ChildCommentAdapter;
import hb1311.hxhxh.hbook.adapter.ChildLoadMoreAdapter;
import hb1311.hxhxh.hbook.adapter.OnLoadMoreListener;
import hb1311.hxhxh.hbook.adapter.ParentCommentAdapter;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.CommentBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.RequestFactory;
import hb1311.hxhxh.hbook.model.NoteModel;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.RichEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频笔记 / 点播的评论底部弹窗：评论列表、展开回复、发表评论与回复
 */
public class VideoComBottomFragment extends BaseBottomSheetFrag {
    private int user_id;//笔记作者
    private int note_id;
    /**
     * Shown in the title and written back to the arguments by showCount, so a recreated sheet
     * starts from the updated count.
     */
    private int comment_count;

    private TextView comment_title_tv;
    private View comment_empty_tv;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Flat row model shared with multiTypeAdapter; indexes in it are adapter positions.
     */
    private Items items = new Items();
    private BottomSheetBar mBottomSheetBar;
    private NoteModel noteModel = new NoteModel();
    /**
     * Users mentioned in the text being written; sent with each comment or reply and cleared after
     * a successful post.
     */
    private List<AtBean> at_user_ids = new ArrayList<>();
    /**
     * Comments of the most recently loaded page; a null or empty page stops further scroll paging.
     */
    private List<CommentBean.ListBeanX> list;

    private int page = 1;
    private int flag = 1;//1：评论；2：回复
    /**
     * Reply target: comment_id is the top-level comment, parent_reply_id is the reply being
     * answered (0 when answering the comment itself), and parent_reply_user_id is its author.
     */
    private int comment_id = 0, parent_reply_id = 0, parent_reply_user_id = 0;
    /**
     * Adapter position of the tapped row; a new reply is inserted just below it.
     */
    private int reply_position = 0;
    /**
     * Adapter position of the expand row whose further replies are being fetched.
     */
    private int load_position = 0;

    public VideoComBottomFragment() {
    }

    public VideoComBottomFragment(int user_id, int note_id, int comment_count, Context context) {
        this.user_id = user_id;
        this.note_id = note_id;
        this.comment_count = comment_count;
        this.mContext = (Activity) context;
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        args.putInt("note_id", note_id);
        args.putInt("comment_count", comment_count);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_id = getArguments().getInt("user_id");
        note_id = getArguments().getInt("note_id");
        comment_count = getArguments().getInt("comment_count");
        // Registered here and unregistered in onDestroy, so post and reply results reach onEvent
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_com_bottom;
    }

    @Override
    public void initView() {
        comment_title_tv = rootView.findViewById(R.id.comment_title_tv);
        comment_empty_tv = rootView.findViewById(R.id.comment_empty_tv);
        showCount();
        rootView.findViewById(R.id.comment_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        rootView.findViewById(R.id.comment_edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting flag to 1 makes the next commit post a top-level comment even if a reply
                // was targeted before.
                flag = 1;
                mBottomSheetBar.show("");
            }
        });
        initBottomSheetBar();
        initRecyclerView();
        // Resetting page and clearing Items makes a rebuilt view reload from page 1 instead of
        // appending to rows kept from an earlier view.
        page = 1;
        items.clear();
        note_comment_list();
    }

    private void showCount() {
        comment_title_tv.setText(comment_count + "條評論");
        // Keeps the arguments in step with the live count so that onCreate restores it after
        // recreation.
        getArguments().putInt("comment_count", comment_count);
    }

    private void initBottomSheetBar() {
        mBottomSheetBar = BottomSheetBar.delegation(mContext);
        mBottomSheetBar.getBtnCommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = mBottomSheetBar.getCommentText();
                // Empty text sends nothing. flag chooses between a new comment (parent id 0) and a
                // reply to the target saved by the last row tap.
                if (!TextUtils.isEmpty(commentText)) {
                    if (flag == 1) {
                        noteModel.note_do_comment(mContext, note_id, 0, commentText, at_user_ids);
                    } else {
                        noteModel.note_do_comment_reply(mContext, note_id, comment_id, parent_reply_id, parent_reply_user_id, commentText, at_user_ids);
                    }
                }
            }
        });
        mBottomSheetBar.getIvContentComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentCommentActivity.action(mContext, true);
            }
        });
        mBottomSheetBar.getmEditText().setmOnDeleListener(new RichEditText.OnDeleListener() {
            @Override
            public void onDelete(String content, int start, int length) {
                // When a deleted span equals @ plus a mentioned user's name, the first matching
                // AtBean is dropped, so the ids sent match the text. The check only runs while
                // some text remains.
                if (!TextUtils.isEmpty(mBottomSheetBar.getCommentText())) {
                    for (int i = 0; i < at_user_ids.size(); i++) {
                        if (content.equals("@" + at_user_ids.get(i).getUser_name())) {
                            at_user_ids.remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.comment_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        multiTypeAdapter = new MultiTypeAdapter();
        ParentCommentAdapter parentCommentAdapter = new ParentCommentAdapter(user_id);
        ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(user_id);
        ChildLoadMoreAdapter childLoadMoreAdapter = new ChildLoadMoreAdapter();
        // Registering by class lets one Items list hold three row kinds: ReplyDataBean draws the
        // expand row, ListBeanX a top-level comment, and ReplyDataBean.ListBean a reply.
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.class, childLoadMoreAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.class, parentCommentAdapter);
        multiTypeAdapter.register(CommentBean.ListBeanX.ReplyDataBean.ListBean.class, childCommentAdapter);
        multiTypeAdapter.setItems(items);
        parentCommentAdapter.setmOnItemClickListener(new ParentCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean.ListBeanX bean, int position) {
                reply_position = position;
                // Tapping a top-level comment replies to it directly, so parent_reply_id is 0 and
                // the comment's author becomes the parent user.
                parent_reply_id = 0;
                comment_id = bean.getComment_id();
                parent_reply_user_id = bean.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + bean.getUser_name() + ":");
            }
        });
        childCommentAdapter.setOnItemClickListener(new ChildCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean.ListBeanX.ReplyDataBean.ListBean bean, int position) {
                reply_position = position;
                // Tapping a reply keeps its top-level comment as comment_id and makes that reply
                // and its author the parent.
                comment_id = bean.getParent_comment_id();
                parent_reply_id = bean.getReply_id();
                parent_reply_user_id = bean.getUser_id();
                flag = 2;
                mBottomSheetBar.show("回復@ " + bean.getUser_name() + ":");
            }
        });
        childLoadMoreAdapter.setOnLoadMore(new ChildLoadMoreAdapter.onLoadMore() {
            @Override
            public void onLoadMore(int position, CommentBean.ListBeanX.ReplyDataBean bean) {
                load_position = position;
                // The parent comment id is taken from the first reply already in this group, and
                // the page asked for is the bean's page plus 1. The result returns as
                // COMMENT_REPLY_LIST_SUCCESS.
                noteModel.comment_reply_list(mContext, note_id, bean.getList().get(0).getParent_comment_id(), bean.getPage() + 1);
            }
        });
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page only advances when the last page had comments; otherwise reaching the end
                // of the list asks for nothing.
                if (list != null && list.size() > 0) {
                    page++;
                    note_comment_list();
                }
            }
        });
    }

    //评论列表
    private void note_comment_list() {
        Map<String, String> map = new HashMap<>();
        map.put("note_id", String.valueOf(note_id));
        map.put("page", String.valueOf(page));
        RequestFactory.getInstance().note_comment_list(map, new ProgressObserver<>(new OnResponseListener<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                if (commentBean != null) {
                    initRecyclerViewData(commentBean);
                }
            }
        }, mContext, false));
    }

    private void initRecyclerViewData(CommentBean commentBean) {
        list = commentBean.getList();
        if (list != null && list.size() > 0) {
            comment_empty_tv.setVisibility(View.GONE);
            // Rows are appended, so only the new range is notified. For example, with 5 rows and a
            // page holding one comment with 2 replies, start is 5 and 4 rows (comment, 2 replies,
            // expand row) are inserted at 5.
            int start = items.size();
            for (CommentBean.ListBeanX order : list) {
                items.add(order);
                // The ReplyDataBean is added even when its reply list is null, so every comment
                // with reply data gets an expand row.
                if (order.getReply_data() != null) {
                    List<CommentBean.ListBeanX.ReplyDataBean.ListBean> replies = order.getReply_data().getList();
                    if (replies != null) {
                        items.addAll(replies);
                    }
                    items.add(order.getReply_data());
                }
            }
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyItemRangeInserted(start, items.size() - start);
        } else if (page == 1) {
            comment_empty_tv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getTag()) {
            case NoteModel.NOTE_DO_COMMENT_SUCCESS:
                comment_empty_tv.setVisibility(View.GONE);
                // A new top-level comment goes to the end of the list, below all loaded pages.
                items.add(message.getObj());
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemInserted(items.size() - 1);
                comment_count++;
                showCount();
                at_user_ids.clear();
                mBottomSheetBar.dismiss();
                break;
            case NoteModel.NOTE_DO_COMMENT_REPLY_SUCCESS:
                // The reply goes directly below the tapped row saved in reply_position: with
                // reply_position 3 it becomes row 4, and the later rows shift down by one.
                items.add(reply_position + 1, message.getObj());
                multiTypeAdapter.setItems(items);
                multiTypeAdapter.notifyItemInserted(reply_position + 1);
                comment_count++;
                showCount();
                at_user_ids.clear();
                mBottomSheetBar.dismiss();
                break;
            case NoteModel.COMMENT_REPLY_LIST_SUCCESS:
                CommentBean.ListBeanX.ReplyDataBean bean = (CommentBean.ListBeanX.ReplyDataBean) message.getObj();
                List<CommentBean.ListBeanX.ReplyDataBean.ListBean> replies = bean.getList();
                // When no replies come back, the old expand row stays in place.
                if (replies != null && replies.size() != 0) {
                    //换掉“展开”条：插入新回复，再放回新的“展开”条
                    items.remove(load_position);
                    // For example, with load_position 7 and 3 replies, row 7 is removed, the
                    // replies fill rows 7 to 9, the new expand row goes to row 10, and 4 rows are
                    // notified as inserted at 7.
                    items.addAll(load_position, replies);
                    items.add(load_position + replies.size(), bean);
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyItemRemoved(load_position);
                    multiTypeAdapter.notifyItemRangeInserted(load_position, replies.size() + 1);
                }
                break;
            case ContentCommentActivity.AT_USER_VIDEO_COMMENT:
                AtBean atBean = (AtBean) message.getObj();
                // The chosen user comes back from ContentCommentActivity. The AtBean is kept for
                // sending, and its name is appended to the text before the bar is shown again.
                at_user_ids.add(atBean);
                mBottomSheetBar.getmEditText().appendMention(atBean.getUser_name());
                mBottomSheetBar.show("");
                break;
        }
    }
}
