/*
 * Shows a paged blacklist of users, each row with a round avatar and a name, and opens a user's
 * home page when a row is tapped. init sets up the RecyclerView and adapter, then requests page 1
 * with a progress view. Each scroll to the end of the list increments page and requests again
 * without a progress view. The response handler replaces the list for page 1, appends for later
 * pages, and ends load-more once a later page comes back empty.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.bean.UserBlacklistBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;

import java.util.HashMap;

public class BlacklistActivity extends BaseSwipeActivity {

    @BindView(R.id.blacklist_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<UserBlacklistBean.ListBean, BaseViewHolder> adapter;

    /**
     * Sent as "page" in every request and shared by the load-more listener and the response
     * handler. It starts at 1 and only goes up, so 1 marks a first load and 2, 3 and so on mark
     * appended pages.
     */
    private int page = 1;

    public static void action(Context context) {

        Intent intent = new Intent(context, BlacklistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void init() {

        // The adapter must exist before the first request, because the response handler writes
        // into it.
        initRecyclerView();
        user_get_blacklist(true);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        (adapter = new BaseQuickAdapter<UserBlacklistBean.ListBean, BaseViewHolder>(
                R.layout.item_blacklist_view){
            @Override
            protected void convert(BaseViewHolder helper, UserBlacklistBean.ListBean bean) {
                // GlideUrl rejects a null or empty address with IllegalArgumentException; catching
                // it here lets the row still get its name and color.
                try {
                    GlideUrl glideUrl = new GlideUrl(bean.getUser_head_img());
                    Glide.with(mContext)
                            .load(glideUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_blacklist_iv));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.item_blacklist_tv,bean.getUser_name());
                // Only a vip status of exactly 1 gets the color_ff2442 name color. Both branches
                // set a color so that a recycled row never keeps the previous row's color.
                if (bean.getUser_vip_status()==1){
                    helper.setTextColor(R.id.item_blacklist_tv,getResources().getColor(R.color.color_ff2442));
                }else {
                    helper.setTextColor(R.id.item_blacklist_tv,getResources().getColor(R.color.color_333333));
                }

            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The user id of the tapped item is the only value passed to the home page.
                UserBlacklistBean.ListBean listBean = (UserBlacklistBean.ListBean) adapter.getItem(position);
                OtherHomePageActivity.action(mContext,listBean.getUser_id());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page moves on before the call, so the request asks for the next page, for
                // example 2 after 1.
                page ++;
                user_get_blacklist(false);
            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 查看黑名單列表
     */
    private void user_get_blacklist(final boolean isShowProgress) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestFactory.user_get_blacklist(map,
                new ProgressObserver<>(new OnResponseListener<UserBlacklistBean>() {
                    @Override
                    public void onSuccess(UserBlacklistBean responseBody) {
                        if (responseBody != null) {

                            // On page 1, a non-empty list replaces whatever the adapter holds; a
                            // null or empty list leaves the adapter untouched.
                            if (page == 1) {
                                if (responseBody.getList()==null ||responseBody.getList().size() == 0){

                                }else {
                                    adapter.setNewData(responseBody.getList());
                                }
                            } else {
                                // For later pages, the pending load-more is closed first. A null
                                // or empty page then ends load-more, and false keeps the
                                // end-of-list footer visible.
                                adapter.loadMoreComplete();
                                if (responseBody.getList()==null ||responseBody.getList().size() == 0){
                                    adapter.loadMoreEnd(false);
                                }else {
                                    adapter.addData(responseBody.getList());
                                }
                            }
                        } else {
                            // A null body is treated as a failure and shows the generic error
                            // message.
                            toast(getString(R.string.error_msg));
                        }
                    }
                }, mContext, isShowProgress));
    }
}
