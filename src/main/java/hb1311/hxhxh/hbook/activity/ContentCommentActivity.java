/*
 * Lets the user pick a followed user to @-mention and returns the choice over EventBus. init()
 * registers for events, builds the recent-users list inside a header view, adds that header to the
 * main follow list, and only then requests data. The response fills the header list and a
 * pinyin-sorted follow list, and builds the letters for the side bar. Tapping any row posts an
 * EventMessage carrying an AtBean and closes the screen. The screen also closes whenever an
 * AT_USER event arrives from any sender.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.UserAtListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.PinyinUtils;
import hb1311.hxhxh.hbook.view.SideBar;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @说明： 选择要@的关注用户
 */
public class ContentCommentActivity extends BaseSwipeActivity implements SideBar.OnTouchingLetterChangedListener {

    /**
     * Event tag posted for picks from the recent list, and for picks from the follow list when
     * mFromVideoComment is false; noteEvent also closes this screen on it.
     */
    public static final String AT_USER = "at_user";

    /**
     * Event tag posted only for picks from the follow list, and only when the screen was opened
     * with fromVideoComment set to true.
     */
    public static final String AT_USER_VIDEO_COMMENT = "at_user_";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.my_follow_search_tv)
    TextView my_follow_search_tv;

    @BindView(R.id.my_follow_rlv)
    RecyclerView my_follow_rlv;

    @BindView(R.id.side_bar)
    SideBar side_bar;

    @BindView(R.id.textViewDialog)
    TextView textViewDialog;

    /**
     * List inside headView that shows recent users; it scrolls as the first row of my_follow_rlv.
     */
    RecyclerView recyclerView;

    private BaseQuickAdapter<UserAtListBean.RecentListBean, BaseViewHolder> adapter;

    private BaseQuickAdapter<UserAtListBean.ListBean, BaseViewHolder> follow_adapter;

    private View headView;

    /**
     * Read from the "isFlag" extra in init(); it decides which of the two tags a follow-list pick
     * is posted under.
     */
    private boolean mFromVideoComment = false;

    private int count = 0;

    /**
     * Holds the follow list after sorting; the same list object is given to follow_adapter, so an
     * index here is a data index of that adapter.
     */
    private List<UserAtListBean.ListBean> listBeans = new ArrayList<>();


    /**
     * Sends no "isFlag" extra, so mFromVideoComment stays false and every pick is posted as
     * AT_USER.
     */
    public static void action(Context context) {
        context.startActivity(new Intent(context, ContentCommentActivity.class));
    }

    public static void action(Context context, boolean fromVideoComment) {
        Intent intent = new Intent(context, ContentCommentActivity.class);
        intent.putExtra("isFlag", fromVideoComment);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        this.setContentView(R.layout.activity_content_comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init(); without it the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // Registers before any list or request exists, so an AT_USER event from another screen can
        // close this one at any time.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            mFromVideoComment = getIntent().getBooleanExtra("isFlag", false);
        }
        titleBar.setTitleText("@" + getResources().getString(R.string.my_follow));
        side_bar.setTextDialog(textViewDialog);
        side_bar.setOnTouchingLetterChangedListener(this);
        // Must run before initRecyclerView(), which adds the headView built here as the header of
        // the follow list.
        initRecyclerView1();
        initRecyclerView();
        getData();
    }

    private void initRecyclerView1() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.activity_at_user_head,null);
        recyclerView = headView.findViewById(R.id.my_follow_rlv1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        (adapter = new BaseQuickAdapter<UserAtListBean.RecentListBean, BaseViewHolder>(R.layout.item_content_comment) {
            @Override
            protected void convert(BaseViewHolder helper, UserAtListBean.RecentListBean item) {
                // A GlideUrl is built only for a non-empty address; otherwise null is loaded, and
                // the avatar is still cropped to a circle.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .into((ImageView) helper.getView(R.id.item_content_comment_iv));
                helper.setText(R.id.item_content_comment_name_tv, item.getUser_name());
                // setGone with false hides the intro text on every recent-user row.
                helper.setGone(R.id.item_content_comment_intro_tv, false);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserAtListBean.RecentListBean item = (UserAtListBean.RecentListBean) adapter.getItem(position);
                AtBean atBean = new AtBean(item.getUser_id(), item.getUser_name());
                EventBus.getDefault().post(new EventMessage<AtBean>(AT_USER, atBean));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        my_follow_rlv.setLayoutManager(layoutManager);

        (follow_adapter = new BaseQuickAdapter<UserAtListBean.ListBean, BaseViewHolder>(R.layout.item_all_atteion_user) {
            @Override
            protected void convert(BaseViewHolder helper, UserAtListBean.ListBean item) {
                Log.e("zhong", item.getUser_name() + "convert: " +helper.getLayoutPosition());
                Glide.with(mContext).load(TextUtils.isEmpty(item.getUser_head_img()) ? null : new GlideUrl(item.getUser_head_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .into((ImageView) helper.getView(R.id.item_content_comment_iv));
                helper.setText(R.id.item_content_comment_name_tv, item.getUser_name());
                helper.setGone(R.id.item_content_comment_intro_tv, false);

                // The header sits at position 0, so layout position 1 is the first followed user;
                // only that row shows txt_tip.
                if (helper.getLayoutPosition() == 1) {
                    helper.setGone(R.id.txt_tip, true);
                } else {
                    helper.setGone(R.id.txt_tip, false);
                }

                // An empty name gets no letter tag, and the early return avoids calling
                // substring(0, 1) on an empty string.
                if (TextUtils.isEmpty(item.getUser_name())) {
                    helper.setGone(R.id.txt_tag, false);
                    return;
                }

                // The tag letter is the uppercased result of PinyinUtils.getFirstSpell for the
                // first character of the name.
                String s = PinyinUtils.getFirstSpell(item.getUser_name().substring(0, 1)).toUpperCase();

                if (TextUtils.isEmpty(s)) {
                    helper.setGone(R.id.txt_tag, false);
                    return;
                }

                // The first data row has no earlier row to compare with, so its letter tag is
                // always shown.
                if (helper.getAdapterPosition() == 1) {
                    helper.setVisible(R.id.txt_tag, true);
                    helper.setText(R.id.txt_tag, s);
                }
                else {

                    // the header view takes position 0, so the previous item is at adapter position - 2
                    if (getData().size() == 0 || TextUtils.isEmpty(getItem(helper.getAdapterPosition() -2).getUser_name())) {
                        return;
                    }
                    // Finds the letter of the row above. Example: adapter position 3 is data index
                    // 2, so getItem(1) is read.
                    String title1 = PinyinUtils.getFirstSpell(getItem(helper.getAdapterPosition() -2).getUser_name().substring(0, 1)).toUpperCase();
                    // A tag is shown only where the letter differs from the row above, so a run of
                    // rows with the same letter gets a single heading on its first row.
                    if (!TextUtils.isEmpty(s) && !s.equals(title1)) {
                        helper.setVisible(R.id.txt_tag, true);
                        helper.setText(R.id.txt_tag, s);
                    } else {
                        helper.setGone(R.id.txt_tag, false);
                    }
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The library reports the position without the header, so it indexes the data list
                // directly.
                UserAtListBean.ListBean item = (UserAtListBean.ListBean) adapter.getItem(position);
                AtBean atBean = new AtBean(item.getUser_id(), item.getUser_name());
                if (mFromVideoComment) {
                    EventBus.getDefault().post(new EventMessage<AtBean>(AT_USER_VIDEO_COMMENT, atBean));
                }else {
                    EventBus.getDefault().post(new EventMessage<AtBean>(AT_USER, atBean));
                }
                finish();
            }
        });
        // The header is added before the adapter is attached, so position 0 of my_follow_rlv is
        // headView and each user row is shifted down by one.
        follow_adapter.addHeaderView(headView);
        my_follow_rlv.setAdapter(follow_adapter);
    }

    @OnClick({R.id.my_follow_search_ll})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.my_follow_search_ll:
                SeachUserActivity.action(mContext);
                break;
            default:
                break;
        }
    }


    private void getData() {
        // The request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        requestFactory.user_at_list(params, new ProgressObserver<>(new OnResponseListener<UserAtListBean>() {
            @Override
            public void onSuccess(UserAtListBean userAtListBean) {
                if (userAtListBean != null) {
                    adapter.setNewData(userAtListBean.getRecentList());
                    // Appends the new entries and sorts them with ComparatorPY before handing the
                    // list to the adapter, so the adapter rows and onTouchingLetterChanged use the
                    // same order.
                    listBeans.addAll(userAtListBean.getList());
                    Collections.sort(listBeans, new UserAtListBean.ListBean.ComparatorPY());
                    follow_adapter.setNewData(listBeans);
                    List<String> array = new ArrayList<>();
                    // Letters come from the unsorted response list. Each user with a non-empty
                    // name adds one entry, and only letters that pass AppUtils.is_alpha are kept;
                    // repeated letters are not removed.
                    for (int i = 0; i < userAtListBean.getList().size(); i++) {

                        if (TextUtils.isEmpty(userAtListBean.getList().get(i).getUser_name())) {
                            continue;
                        }

                        String title = PinyinUtils.getFirstSpell(userAtListBean.getList().get(i).getUser_name().substring(0, 1)).toUpperCase();
                        if (!TextUtils.isEmpty(title) && AppUtils.is_alpha(title)) {
                            array.add(title);
                        }

                    }
                    // With no usable letters the side bar is made INVISIBLE, which keeps its
                    // layout space; otherwise the letters are sorted and passed to it as an array.
                    if ( array.size() > 0) {
                        Collections.sort(array);
                        String[] letter = new String[array.size()];
                        letter = array.toArray(letter);
                        side_bar.setVisibility(View.VISIBLE);
                        side_bar.setLetters(letter);
                        // Forces the side bar to redraw with the new letters.
                        side_bar.invalidate();
                    } else {
                        side_bar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, mContext, true));
    }

    /**
     * Runs on the main thread. Any AT_USER event closes the screen, whoever posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteEvent(EventMessage event) {
        switch (event.getTag()) {
            case AT_USER:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        // Walks the sorted list and scrolls to the first user whose letter equals the touched
        // letter, ignoring case; nothing happens if no user matches.
        if (listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (TextUtils.isEmpty(listBeans.get(i).getUser_name())) {
                    continue;
                }
                // Derives the letter the same way convert() does, so the touched letter is
                // compared against the letters shown in the list.
                String title = PinyinUtils.getFirstSpell(listBeans.get(i).getUser_name().substring(0, 1)).toUpperCase();
                if (title.compareToIgnoreCase(s) == 0 ) {
                    my_follow_rlv.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }

}
