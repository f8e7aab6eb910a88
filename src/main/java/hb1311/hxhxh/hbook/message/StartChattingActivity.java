/*
 * Lists the users returned by the follow_list request so a chat can be started with one of them,
 * and runs keyword searches over that list. Both lists are filled by getData: an empty keyword
 * feeds the paged main list in recyclerView, and a non-empty keyword feeds the search results in
 * recyclerView2. init builds both adapters before its first getData call, because the response
 * callback writes straight into adapter and adapter2. Tapping a row in either list opens
 * ConversationActivity for that user.
 */
package hb1311.hxhxh.hbook.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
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

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.FollowListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.HashMap;

/**
 * 开始聊天
 */
public class StartChattingActivity extends BaseSwipeActivity {

    @BindView(R.id.search_attention_ed)
    ClearEditText editText;
    @BindView(R.id.search_cancel_tv)
    TextView search_cancel_tv;
    /**
     * Search overlay that holds recyclerView2; the search box shows it and the cancel text hides
     * it.
     */
    @BindView(R.id.search_result_rl)
    RelativeLayout search_result_rl;
    @BindView(R.id.search_attention_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.search_attention_rlv2)
    RecyclerView recyclerView2;

    /**
     * Main list adapter, paged through its load-more listener; adapter2 gets no load-more
     * listener, and search requests are only sent as page 1.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter2;
    /**
     * Placeholder kept as a header of the main list until the first non-empty page arrives.
     */
    private View emptyView;
    /**
     * Last page requested for the main list; each load-more request raises it by one before
     * fetching.
     */
    private int page = 1;

    public static void action(Context context) {
        context.startActivity(new Intent(context, StartChattingActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_start_chat);
    }

    @Override
    protected void init() {
        // A search runs only on the IME Done action with non-empty text; returning false leaves
        // the action unconsumed so the editor's default handling still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String searchKey = editText.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        getData(searchKey, 1, true);
                    }
                }
                return false;
            }
        });
        initRecyclerView();
        initRecyclerView2();
        // First load of the unfiltered list with a progress dialog; it must follow both adapter
        // setups since the callback uses them.
        getData("", 1, true);
    }

    private void initRecyclerView() {
        // Inflated with no parent because the adapter attaches it as a header, not the layout.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, null, false);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_empty);
        TextView emptyTxt = emptyView.findViewById(R.id.tv_empty);
        emptyImg.setImageResource(R.drawable.ic_no_attention);
        emptyTxt.setText(getString(R.string.no_attention));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_start_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {

                // Caps the name width to the display width minus 70 dp; if dip2px(70) gives 210 px
                // on a 1080 px wide display, names are limited to 870 px.
                int maxWidth = AppUtils.getDisplayWidth() - AppUtils.dip2px(70);
                TextView nameTxt = helper.getView(R.id.item_name_tv);
                nameTxt.setMaxWidth(maxWidth);
                helper.setText(R.id.item_name_tv, item.getUser_name());

                ImageView avatarView = helper.getView(R.id.item_avatar_iv);
                // A null or empty avatar URL makes GlideUrl throw IllegalArgumentException;
                // catching it lets the row still bind its name and VIP icon.
                try {
                    Glide.with(mContext)
                            .load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into(avatarView);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                // In this adapter library setGone(id, true) makes the view visible, so the VIP
                // icon shows only when the status is exactly 1.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        };
        // Opens the conversation with the tapped user's id, avatar, name and VIP status, passing
        // -1 as the last argument.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean itemBean = (FollowListBean.ListBean) adapter.getItem(position);
                ConversationActivity.action(mContext, itemBean.getUser_id(), itemBean.getUser_head_img(), itemBean.getUser_name(), itemBean.getUser_vip_status(), -1);
            }
        });
        // Asks for the next page with an empty keyword and no dialog; getData appends the results
        // to this adapter.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData("", page, false);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        adapter.addHeaderView(emptyView, 1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds search results the same way as the main list, except that the name width is not
     * capped.
     */
    private void initRecyclerView2() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(linearLayoutManager);

        adapter2 = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_start_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                try {
                    Glide.with(mContext)
                            .load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_avatar_iv));
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        };
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean itemBean = (FollowListBean.ListBean) adapter.getItem(position);
                ConversationActivity.action(mContext, itemBean.getUser_id(), itemBean.getUser_head_img(), itemBean.getUser_name(), itemBean.getUser_vip_status(), -1);
            }
        });
        recyclerView2.setAdapter(adapter2);
    }

    /**
     * Tapping the search box opens the overlay; cancel closes the keyboard, clears the text and
     * hides both the overlay and the cancel button.
     */
    @OnClick({R.id.search_attention_ed, R.id.search_cancel_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_attention_ed:
                search_result_rl.setVisibility(View.VISIBLE);
                search_cancel_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.search_cancel_tv:
                AppUtils.closeKeyboard(editText);
                editText.setText("");
                search_result_rl.setVisibility(View.GONE);
                search_cancel_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 關註列表（聊天）API
     */
    private void getData(final String keyword, final int page, boolean showDialog) {
        // The page number is always sent, while "q" is added only for a non-empty keyword, which
        // is what selects a search instead of the plain list.
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("q", keyword);
        }
        hashMap.put("page", page);
        // ProgressObserver shows a dialog only when showDialog is true, so load-more requests run
        // silently.
        requestFactory.follow_list(hashMap, new ProgressObserver(new OnResponseListener<FollowListBean>() {
            @Override
            public void onSuccess(FollowListBean mFollowListBean) {
                // A null response is ignored and leaves both lists unchanged.
                if (mFollowListBean == null) return;
                // Page 1 replaces data; an empty first page clears the search results but leaves
                // the main list, and its placeholder header, unchanged.
                if (page == 1) {
                    if (mFollowListBean.getList() == null || mFollowListBean.getList().size() == 0) {
                        if (!TextUtils.isEmpty(keyword)) {
                            adapter2.setNewData(null);
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        adapter2.setNewData(mFollowListBean.getList());
                    } else {
                        // The placeholder header is removed before the first non-empty data is
                        // set, so it never appears above real rows.
                        adapter.removeHeaderView(emptyView);
                        adapter.setNewData(mFollowListBean.getList());
                    }
                } else {
                    // For later pages, loadMoreComplete runs first. An empty page calls
                    // loadMoreEnd(false), which shows the end view and stops further load-more
                    // requests. For example, if page 3 comes back empty, page 4 is never
                    // requested.
                    if (!TextUtils.isEmpty(keyword)) {
                        adapter2.loadMoreComplete();
                        if (mFollowListBean.getList() == null || mFollowListBean.getList().size() == 0) {
                            adapter2.loadMoreEnd(false);
                        } else {
                            adapter2.addData(mFollowListBean.getList());
                        }
                    } else {
                        adapter.loadMoreComplete();
                        if (mFollowListBean.getList() == null || mFollowListBean.getList().size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.addData(mFollowListBean.getList());
                        }
                    }
                }
            }
        }, mContext, showDialog));
    }

}
