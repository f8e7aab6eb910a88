/*
 * Shows a paged list of note albums, each row with the album name, note and follower counts, a
 * follow toggle, the owner's avatar and name, four thumbnail cells and a note-type badge.
 * onViewCreated reads the arguments, builds the adapter and requests page 1, and each load-more
 * request fetches the next page into the same adapter. Tapping a row child opens the owner's
 * profile, opens the album, or follows or unfollows through doFollow. The click handler stores the
 * tapped row in the item field, and doFollow reads it from there, so a row must be stored before a
 * follow request is sent.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.CollectAlbumNoteActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.NoteFollowAlbumBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class FollowAlbumFragment extends BaseFragment {


    @BindView(R.id.rlv_follow_topic)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private BaseQuickAdapter<NoteFollowAlbumBean.ListBean, BaseViewHolder> adapter;
    /**
     * When true, requests send user_id; otherwise no user filter is sent.
     */
    private boolean mIsMine = false;
    private int user_id = 0;
    /**
     * Last page requested; starts at 1, and each load-more request raises it by one.
     */
    private int page = 1;

    /**
     * The fields are set directly and also copied into the arguments Bundle, because a fragment
     * the system recreates comes from the no-arg constructor with default fields and only its
     * arguments restored.
     */
    public static FollowAlbumFragment getInstance(boolean isMine, int userId) {
        FollowAlbumFragment fragment = new FollowAlbumFragment();
        fragment.mIsMine = isMine;
        fragment.user_id = userId;
        Bundle args = new Bundle();
        args.putBoolean("is_mine", isMine);
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied against the
        // container.
        View view = View.inflate(mContext, R.layout.fragment_note_follow_topic, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values are the defaults, so a Bundle missing a key keeps what
            // getInstance set.
            mIsMine = args.getBoolean("is_mine", mIsMine);
            user_id = args.getInt("user_id", user_id);
        }
        // The adapter must exist before getData runs, because the response callback writes into
        // it.
        initRecyclerView();
        getData(1, true);

    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BaseQuickAdapter<NoteFollowAlbumBean.ListBean, BaseViewHolder>(R.layout.item_note_follow_album) {

            @Override
            protected void convert(BaseViewHolder helper, NoteFollowAlbumBean.ListBean item) {

                helper.setText(R.id.item_album_name_tv,item.getName());
                // Builds one line from both counts, e.g. note_count 12 and follow_count 3 give
                // "12篇笔记  3个粉丝".
                helper.setText(R.id.item_note_count_tv,item.getNote_count()+"篇笔记  "+item.getFollow_count()+"个粉丝");
                TextView follow = helper.getView(R.id.item_follow_tv);
                // Only 0 counts as not followed; any other value is shown as followed. The same
                // text, colour and background are set again in doFollow's callback, so both places
                // must stay matched.
                if(item.getIs_follow() == 0){
                    follow.setText("关注");
                    follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                }else{
                    follow.setText("已关注");
                    follow.setTextColor(getResources().getColor(R.color.color_999999));
                    follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                }
                // GlideUrl rejects an empty or null address with IllegalArgumentException, so the
                // catch keeps one bad avatar from stopping the rest of the row.
                try {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).apply(AppUtils.loadingRequestOptions()).into((ImageView) helper.getView(R.id.item_user_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                helper.setText(R.id.item_user_name_tv,item.getUser_name());
                // Thumbnails are rebuilt only when the row has an image list.
                if(item.getNote_img_list() != null) {
                    setList((LinearLayout) helper.getView(R.id.list_ll), item.getNote_img_list());
                }
                // setGone's second argument is visibility: type 1 hides the badge, type 2 shows
                // the video icon and type 3 shows the voice icon.
                if(item.getNote_type() == 1) {
                    helper.setGone(R.id.ic_home_video, false);
                }else if(item.getNote_type() == 2) {
                    helper.setGone(R.id.ic_home_video, true);
                    helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_video);
                }else if(item.getNote_type() == 3) {
                    helper.setGone(R.id.ic_home_video, true);
                    helper.setImageResource(R.id.ic_home_video, R.drawable.ic_home_voice);
                }
                // Registering these child ids is what routes their taps to the child-click
                // listener below.
                helper.addOnClickListener(R.id.item_user_ll);
                helper.addOnClickListener(R.id.item_follow_tv);
                helper.addOnClickListener(R.id.item_rl);

            }

        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field rather than a local so that doFollow, called from here or from
                // the dialog, can read the tapped row.
                item = (NoteFollowAlbumBean.ListBean) adapter.getItem(position);
                // View.findViewById also matches the view itself, so when the follow button is the
                // tapped child this returns that button.
                TextView tv_follow = view.findViewById(R.id.item_follow_tv);
                switch (view.getId()) {
                    case R.id.item_user_ll:
                        OtherHomePageActivity.action(mContext,item.getUser_id());
                        break;
                    case R.id.item_follow_tv:
                        // Following sends 1 at once; unfollowing sends -1, and only after the user
                        // confirms in the dialog.
                        if(item.getIs_follow() == 0){
                            doFollow(item.getNote_album_id(),1,tv_follow);
                        }else{
                            new CustomAlertDialog(mContext)
                                    .builder()
                                    .setTitle("")
                                    .setMsg("确认不再关注?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doFollow(item.getNote_album_id(),-1,tv_follow);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();

                        }
                        break;
                    case R.id.item_rl:
                        CollectAlbumNoteActivity.action(mContext,item.getNote_album_id(),false);
                        break;
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is raised before the call; getData's own page parameter then decides
                // between replacing the list and appending to it.
                page++;
                getData(page, false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The page parameter hides the field of the same name, so each callback sees the page it
     * requested. showLoading is passed to ProgressObserver; only the first load asks for it.
     */
    private void getData(final int page, boolean showLoading) {
        HashMap<String, Object> map = new HashMap<>();
        if(mIsMine) {
            map.put("user_id", user_id);
        }
        map.put("page", page);
        requestFactory.follow_note_album_list(map, new ProgressObserver<>(
                new OnResponseListener<NoteFollowAlbumBean>() {
                    @Override
                    public void onSuccess(NoteFollowAlbumBean response) {
                        if (response != null) {
                            // An empty or null first page returns without calling setNewData, so
                            // the adapter keeps whatever it held before.
                            if (page == 1) {
                                if (response.getList() == null || response.getList().size() == 0) {
                                    return;
                                }
                                adapter.setNewData(response.getList());
                            } else {
                                // The loading footer is finished first. An empty later page then
                                // calls loadMoreEnd(false), which keeps the end-of-list footer
                                // visible; a non-empty page is appended instead.
                                adapter.loadMoreComplete();
                                if (response.getList() == null || response.getList().size() == 0) {
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.addData(response.getList());
                                }
                            }
                        }
                    }
                }
                , mContext, showLoading));
    }


    private NoteFollowAlbumBean.ListBean item;
    /**
     * The field is copied into a final local when the call is made, so the callback updates the
     * row that was tapped even if another tap changes the field before the response arrives. The
     * album id goes out as note_album_id and follow as s_op.
     */
    private void doFollow(int article_id,int follow, TextView tv_follow) {
        final NoteFollowAlbumBean.ListBean item = this.item;
        HashMap<String,Object> map = new HashMap<>();
        map.put("note_album_id",article_id);
        map.put("s_op",follow);
        requestFactory.do_follow_note_album(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // The new state is decided by flipping the row's current is_follow, not from
                    // the follow argument. Both the model and the button are changed directly, so
                    // a later rebind in convert shows the same state.
                    if(item.getIs_follow() != 0){
                        item.setIs_follow(0);
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    }else{
                        item.setIs_follow(1);
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                } else {
                    // A failed response leaves the row unchanged and shows the server's message.
                    toast(response.message);
                }
            }
        },mContext,false));
    }

    /**
     * Rows are recycled, so the container is cleared before four cells are added again.
     */
    private void setList(LinearLayout ll,List<String> list) {
        ll.removeAllViews();
        for (int i = 0; i < 4; i++) {
            View viewTh = LayoutInflater.from(mContext).inflate(R.layout.item_note_follow_album_img, ll,false);
            ImageView iv = viewTh.findViewById(R.id.item_img_iv);
            LinearLayout item_ll = viewTh.findViewById(R.id.item_ll);
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Square cells take a quarter of the screen width minus 75dp. For example, a
            // 1080px-wide screen at density 3 gives 75dp = 225px and (1080 - 225) / 4 = 213px per
            // side.
            layoutParams0.height =layoutParams0.width = (AppUtils.getDisplayWidth()- AppUtils.dip2px(75))/4;
            layoutParams0.rightMargin = AppUtils.dip2px(15);
            item_ll.setLayoutParams(layoutParams0);
            // The cells at positions below the list size get that URL, and the remaining cells get
            // the loading drawable. With two images, cells 0 and 1 load URLs and cells 2 and 3
            // show the placeholder. Only sizes 0 to 4 have a case.
            switch (list.size()) {
                case 4:
                    try {
                        Glide.with(mContext).load(new GlideUrl(list.get(i))).apply(AppUtils.loadingRequestOptions()).into(iv);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    if (i != 3) {
                        try {
                            Glide.with(mContext).load(new GlideUrl(list.get(i))).apply(AppUtils.loadingRequestOptions()).into(iv);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Glide.with(mContext).load(R.drawable.image_loading).into(iv);
                    }
                    break;
                case 2:
                    if (i == 0 || i == 1) {
                        try {
                            Glide.with(mContext).load(new GlideUrl(list.get(i))).apply(AppUtils.loadingRequestOptions()).into(iv);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Glide.with(mContext).load(R.drawable.image_loading).into(iv);
                    }
                    break;
                case 1:
                    if (i == 0) {
                        try {
                            Glide.with(mContext).load(new GlideUrl(list.get(i))).apply(AppUtils.loadingRequestOptions()).into(iv);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Glide.with(mContext).load(R.drawable.image_loading).into(iv);
                    }
                    break;
                case 0:
                    Glide.with(mContext).load(R.drawable.image_loading).into(iv);
                    break;
            }
            // Each cell is added after its image request starts; Glide fills the ImageView later.
            ll.addView(viewTh);

        }
    }

    @Override
    public void onDestroyView() {
        // The ButterKnife bindings are released along with the view. The null check covers a
        // destroy where onCreateView did not bind.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
