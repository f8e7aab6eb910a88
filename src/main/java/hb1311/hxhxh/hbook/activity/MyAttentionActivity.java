/*
 * Shows either the signed-in user's follow list or another user's, with a search box over the own
 * list and follow/unfollow toggles on each row. init reads the launch extras, builds both lists
 * and the header, then asks for page 1. getData sends one request and routes the reply: with a
 * query it fills the search list, without one it fills or extends the main list and rebuilds the
 * recommendation strip. doFollow is shared by every toggle button; on success it flips the row's
 * is_follow flag and restyles the button in place rather than reloading. The page counter, the
 * header and empty views, and both adapters are fields shared by these steps.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.FollowListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.search_attention_ed)
    ClearEditText editText;
    @BindView(R.id.search_cancel_tv)
    TextView search_cancel_tv;
    @BindView(R.id.search_result_rl)
    RelativeLayout search_result_rl;
    @BindView(R.id.search_attention_ll)
    LinearLayout search_attention_ll;
    @BindView(R.id.search_attention_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.search_attention_rlv2)
    RecyclerView recyclerView2;

    /**
     * Main list adapter: followed users, plus a header with recommendations on the own list, an
     * empty placeholder until data arrives, and paging.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Search result adapter; filled only by queries typed in the search box and never paged here.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter2;

    /**
     * Next page of the unfiltered list; the load-more listener raises it before each request, so
     * the first scroll-to-end asks for page 2.
     */
    private int page = 1;
    /**
     * Placeholder kept as a header of the main list until a non-empty first page removes it.
     */
    private View emptyView;
    /**
     * Inflated in initRecyclerView and shown only on the own list, but initHeadView wires its
     * views either way.
     */
    private View headView;
    LinearLayout linearLayout;
    RelativeLayout more_rl;
    RelativeLayout ic_follow_topic_rl;

    /**
     * Read from the "isOther" extra; true selects the own-list title, shows the search bar and
     * adds the header.
     */
    private boolean mIsMine = false;
    /**
     * User whose list is shown; 0 when the extra is absent. It is sent to the server only when
     * mIsMine is false.
     */
    private int user_id = 0;

    private InputMethodManager imm;

    /**
     * The flag goes under the key "isOther", which init reads back into mIsMine, so the two keys
     * must stay equal.
     */
    public static void action(Context context, boolean isMine, int user_id) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        intent.putExtra("isOther", isMine);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_my_attention);
    }

    @Override
    protected void init() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Searching starts only from the keyboard's done action, and an empty box sends nothing,
        // so the search list never gets a query-less request.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String message = editText.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        getData(message, 1, true);
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs after the search is sent.
                return false;
            }
        });

        Intent intent = getIntent();
        // Must be read before initRecyclerView, which decides from mIsMine whether to attach the
        // header.
        mIsMine = intent.getBooleanExtra("isOther", false);
        user_id = intent.getIntExtra("user_id", 0);

        if (mIsMine) {
            titleBar.setTitleText(getString(R.string.me_attention));
            search_attention_ll.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTitleText(getString(R.string.me_attention_ta));
            search_attention_ll.setVisibility(View.GONE);
        }

        // Order matters: initRecyclerView inflates headView, which initHeadView then searches, and
        // both adapters must exist before getData's reply can reach them.
        initRecyclerView();
        initRecyclerView2();
        initHeadView();

        // Empty query, page 1 and a progress dialog: loads the main list and the recommendations
        // on screen entry.
        getData("", 1, true);

    }

    private void initRecyclerView() {

        // A null parent means the view takes no layout params from a container; it is attached
        // later as a header.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.drawable.ic_no_attention);
        textView.setText(getString(R.string.no_attention));

        headView = LayoutInflater.from(mContext).inflate(R.layout.head_my_attention_view, null);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(manager);

        adapter = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                ImageView avatarIv = helper.getView(R.id.item_avatar_iv);
                TextView name = helper.getView(R.id.item_name_tv);
                // Caps the name width at the screen width less 170dp so long names leave room for
                // the avatar and follow button.
                name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(170));
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // GlideUrl rejects a null or empty address with IllegalArgumentException; catching
                // it lets the row still show its name and button.
                try {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatarIv);
                } catch (IllegalArgumentException ie) {
                    ie.printStackTrace();
                }
                // Status 1 shows the VIP badge; any other value hides it.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
                TextView textView = helper.getView(R.id.item_follow_tv);
                // Any non-zero is_follow counts as followed: grey outline and "followed" text,
                // otherwise red "follow" style.
                if (item.getIs_follow() != 0) {
                    textView.setText(getString(R.string.me_attention_has_don));
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                    textView.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                } else {
                    textView.setText(getString(R.string.me_attention_has_no));
                    textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                    textView.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comparing with the signed-in id stops users from following themselves;
                        // only a toast appears.
                        if (item.getUser_id() == BookApplication.user_id) {
                            toast(getString(R.string.me_attention_self));
                        } else {
                            // Unfollowing asks for confirmation, sending -1 only on yes; following
                            // sends 1 at once. Flag 1 tells doFollow to update the ListBean and
                            // its outline style.
                            if (item.getIs_follow() != 0) {
                                new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone))
                                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                doFollow(item.getUser_id(), -1, item, null, textView, 1);
                                            }
                                        }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                            } else {
                                doFollow(item.getUser_id(), 1, item, null, textView, 1);
                            }
                        }
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean listBean = (FollowListBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext, listBean.getUser_id());
            }
        });

        // Paging always reloads the unfiltered list without a progress dialog; it is attached to
        // the main list only, so search results never page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData("", page, false);
            }
        }, recyclerView);

        // Added before the empty view so the header stays at position 0 and the placeholder at 1
        // below it.
        if (mIsMine) adapter.addHeaderView(headView);

        adapter.setLoadMoreView(new BaseLoadMoreView());

        // With no header on another user's list, index 1 is past the end, so the placeholder
        // simply goes after whatever headers exist.
        adapter.addHeaderView(emptyView, 1);

        recyclerView.setAdapter(adapter);

    }

    private void initRecyclerView2() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        recyclerView2.setLayoutManager(manager);

        // Binds rows like the main adapter but without the name width cap; toggles use the same
        // flag 1 path.
        adapter2 = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                String head_img = item.getUser_head_img();
                ImageView avatarIv = helper.getView(R.id.item_avatar_iv);
                try {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatarIv);
                } catch (IllegalArgumentException ie) {
                    ie.printStackTrace();
                }
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
                TextView textView = helper.getView(R.id.item_follow_tv);
                if (item.getIs_follow() != 0) {
                    textView.setText(getString(R.string.me_attention_has_don));
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                    textView.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                } else {
                    textView.setText(getString(R.string.me_attention_has_no));
                    textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                    textView.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getUser_id() == BookApplication.user_id) {
                            toast(getString(R.string.me_attention_self));
                        } else {
                            if (item.getIs_follow() != 0) {
                                new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone))
                                        .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                doFollow(item.getUser_id(), -1, item, null, textView, 1);
                                            }
                                        }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                            } else {
                                doFollow(item.getUser_id(), 1, item, null, textView, 1);
                            }
                        }
                    }
                });
            }
        };

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean listBean = (FollowListBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext, listBean.getUser_id());
            }
        });

        recyclerView2.setAdapter(adapter2);

    }

    /**
     * Looks up views inside headView, so initRecyclerView must have run first; on another user's
     * list these views are wired but never shown.
     */
    private void initHeadView() {
        linearLayout = headView.findViewById(R.id.list_ll);
        more_rl = headView.findViewById(R.id.more_rl);
        ic_follow_topic_rl = headView.findViewById(R.id.ic_follow_topic_rl);

        more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecomUsersActivity.action(mContext);
            }
        });

        ic_follow_topic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same mode and user id on, so the topic screen shows the same person's
                // followed topics.
                NoteFollowTopicActivity.action(mContext, mIsMine, user_id);
            }
        });
    }

    /**
     * Rebuilds the recommendation strip by hand as plain child views rather than an adapter;
     * clearing first keeps repeated page-1 loads from stacking duplicates.
     */
    private void setList(List<FollowListBean.RecommendListBean> dataList) {
        linearLayout.removeAllViews();

        int size = dataList.size();
        for (int index = 0; index < size; index++) {
            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout params; it is added explicitly at the end of the loop.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_attention_recom, linearLayout, false);
            LinearLayout item_ll = view.findViewById(R.id.item_ll);
            ImageView avatarIv = view.findViewById(R.id.item_avatar_iv);
            ImageView vipIntroIv = view.findViewById(R.id.iv_vip_icon);
            TextView nameTv = view.findViewById(R.id.item_name_tv);
            TextView introTv = view.findViewById(R.id.item_intro_tv);
            TextView item_follow_tv = view.findViewById(R.id.item_follow_tv);
            final FollowListBean.RecommendListBean bean = dataList.get(index);
            try {
                Glide.with(mContext).load(new GlideUrl(bean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatarIv);
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();
            }
            nameTv.setText(bean.getUser_name());
            introTv.setText(bean.getUser_signature());
            if (bean.getUser_vip_status() == 1) {
                vipIntroIv.setVisibility(View.VISIBLE);
            } else {
                vipIntroIv.setVisibility(View.GONE);
            }
            item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherHomePageActivity.action(mContext, bean.getUser_id());
                }
            });
            // Same confirm-then-unfollow rule as list rows, but flag 2 tells doFollow to update
            // this RecommendListBean and use the filled button style.
            item_follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIs_follow() != 0) {
                        new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone))
                                .setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doFollow(bean.getUser_id(), -1, null, bean, item_follow_tv, 2);
                                    }
                                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    } else {
                        doFollow(bean.getUser_id(), 1, null, bean, item_follow_tv, 2);
                    }
                }
            });
            linearLayout.addView(view);
        }
    }

    /**
     * Tapping the box opens the results panel and cancel button; cancel hides the keyboard,
     * empties the box and closes both again.
     */
    @OnClick({R.id.search_attention_ed, R.id.search_cancel_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_attention_ed:
                search_result_rl.setVisibility(View.VISIBLE);
                search_cancel_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.search_cancel_tv:
                imm.hideSoftInputFromWindow(search_cancel_tv.getWindowToken(), 0);
                editText.setText("");
                search_result_rl.setVisibility(View.GONE);
                search_cancel_tv.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Routes the reply by query and page: a query targets adapter2, no query targets the main
     * adapter, and recommendations refresh only on page 1.
     */
    private void getData(String q, int page, final boolean isProgress) {
        Map<String, Object> params = new HashMap<>();
        // An empty q is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(q)) {
            params.put("q", q);
        }
        // For the own list no user_id is sent; for another user's list the id read from the intent
        // is.
        if (!mIsMine) {
            params.put("user_id", user_id);
        }
        params.put("page", page);
        requestFactory.follow_list(
                params,
                new ProgressObserver<FollowListBean>(
                        new OnResponseListener<FollowListBean>() {
                            @Override
                            public void onSuccess(FollowListBean bean) {
                                if (bean != null) {
                                    // This page is the parameter, not the field, so each reply is
                                    // judged by the page it asked for even if the field has moved
                                    // on.
                                    if (page == 1) {
                                        // First page of a search replaces results, even with an
                                        // empty or null list.
                                        if (!TextUtils.isEmpty(q)) {
                                            adapter2.setNewData(bean.getList());
                                        } else if (bean.getList() != null && bean.getList().size() != 0) {
                                            adapter.removeHeaderView(emptyView);
                                            adapter.setNewData(bean.getList());
                                        }
                                        // Recommendations are only replaced when the reply has
                                        // some; otherwise the previous strip stays.
                                        if (bean.getRecommend_list() != null && bean.getRecommend_list().size() != 0) {
                                            setList(bean.getRecommend_list());
                                        }
                                    } else {
                                        // A later page appends its rows; an empty or null page
                                        // ends paging, with false keeping the end footer visible.
                                        if (!TextUtils.isEmpty(q)) {
                                            adapter2.loadMoreComplete();
                                            if (bean.getList() != null && bean.getList().size() != 0) {
                                                adapter2.addData(bean.getList());
                                            } else {
                                                adapter2.loadMoreEnd(false);
                                            }
                                        } else {
                                            adapter.loadMoreComplete();
                                            if (bean.getList() != null && bean.getList().size() != 0) {
                                                adapter.addData(bean.getList());
                                            } else {
                                                adapter.loadMoreEnd(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        , mContext, isProgress));
    }

    /**
     * user_id here shadows the field and is the person being followed. s_op is 1 to follow or -1
     * to unfollow; flag 1 uses item and 2 uses bean, the other being null. No progress dialog is
     * shown.
     */
    private void doFollow(int user_id, int s_op, FollowListBean.ListBean item, FollowListBean.RecommendListBean bean, TextView textView, int flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("s_op", s_op);
        requestFactory.do_follow(
                params,
                new ProgressObserver<ResponseBean>(
                        new OnResponseListener<ResponseBean>() {
                            @Override
                            public void onSuccess(ResponseBean bean1) {
                                // On success the new state is the opposite of the cached
                                // is_follow, not derived from s_op; a failed reply changes nothing
                                // and shows the server message.
                                if (bean1.isSuccess()) {
                                    if (flag == 1) {
                                        // Main and search rows use the outlined red or grey styles
                                        // set in convert, so the button matches a fresh bind.
                                        if (item.getIs_follow() != 0) {
                                            item.setIs_follow(0);
                                            textView.setText(getString(R.string.me_attention_has_no));
                                            textView.setTextColor(getResources().getColor(R.color.color_ff2442));
                                            textView.setBackground(getDrawable(R.drawable.shape_13_05_ff2442));
                                        } else {
                                            item.setIs_follow(1);
                                            textView.setText(getString(R.string.me_attention_has_don));
                                            textView.setTextColor(getResources().getColor(R.color.color_999999));
                                            textView.setBackground(getDrawable(R.drawable.shape_13_05_cccccc));
                                        }
                                    }
                                    if (flag == 2) {
                                        // Recommendation buttons toggle between white text on a
                                        // filled red shape and grey text on a light outline.
                                        if (bean.getIs_follow() != 0) {
                                            bean.setIs_follow(0);
                                            textView.setText(getString(R.string.me_attention_has_no));
                                            textView.setTextColor(getResources().getColor(R.color.color_ffffff));
                                            textView.setBackground(getDrawable(R.drawable.shape_12_ff2442));
                                        } else {
                                            bean.setIs_follow(1);
                                            textView.setText(getString(R.string.me_attention_has_don));
                                            textView.setTextColor(getResources().getColor(R.color.color_999999));
                                            textView.setBackground(getDrawable(R.drawable.shape_12_ccc_05));
                                        }
                                    }
                                } else {
                                    toast(bean1.message);
                                }
                            }
                        }
                        , mContext, false));
    }

}
