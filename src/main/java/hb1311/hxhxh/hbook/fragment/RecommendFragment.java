/*
 * Shows a two-column staggered feed of notes fetched page by page through
 * requestFactory.nearby_note. Pull-to-refresh reloads page 1, and the adapter's load-more callback
 * fetches the next page. A tap on an item opens a video or image-text viewer depending on its note
 * type. A tap on its like area calls doLike, which sends a like or unlike request and, on success,
 * toggles the item's state and count. The click handler stores the clicked item and its like views
 * in fields that doLike copies before sending. A year-month-day picker only updates the date
 * label.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.adapter.NoteAdapter;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment {
    /**
     * Next page to request: reset to 1 by refresh and incremented by load-more before each fetch.
     */
    private int page = 1;
    /**
     * Sent as a request parameter only when non-empty.
     */
    private String user_proxy = "";

    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.recommend_rlv)
    RecyclerView recyclerView;
    BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.recommend_date_tv)
    TextView recommend_date_tv;
    @BindView(R.id.recommend_date_ll)
    LinearLayout recommend_date_ll;
    public Unbinder unbinder;
    private TimePickerView mTimePickerView;
    /**
     * Collects every fetched note and is cleared whenever page 1 is requested; the adapter is
     * given each response list directly rather than this list.
     */
    private List<NoteListBean.ListBean> mList=new ArrayList<>();
    /**
     * Set by the most recent child click and overwritten by the next one, so doLike copies these
     * fields before its request.
     */
    private NoteListBean.ListBean item;
    private int like_num=0;
    private int is_like=0;
    private ImageView iv_like;
    private TextView tv_like_num;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(mContext, R.layout.fragment_recommend, null);
        unbinder = ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recommend_date_tv.setText(TimeUtils.getCurrentTimeYMD());
        initRecyclerView();
        initTimePicker();
        // The first load passes isRefresh false because no refresh spinner is showing yet.
        getData(1,false);
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the field so that a later load-more continues from page 2.
                page = 1;
                getData(1,true);
            }
        });
        recommend_date_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePickerView.show();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from moving items between columns to fill gaps after
        // scrolling.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemViewCacheSize(5);
        adapter=new NoteAdapter(mContext,1);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (NoteListBean.ListBean) adapter.getItem(position);
                // These lookups search only inside the clicked child view, so they find the like
                // icon and counter when the click comes from the like area; item_ll clicks never
                // use them.
                iv_like = view.findViewById(R.id.iv_like);
                tv_like_num = view.findViewById(R.id.tv_like_num);

                switch (view.getId()){
                    case R.id.item_ll:
                        // Note type 2 opens the vertical video player; every other type opens the
                        // image-text browser.
                        if (item.getNote_type() == 2){
                            //视频播放
                            VerticalVideoActivity.action(mContext,item.getNote_id(), "home_nearby", -1, "");
                        }else{
                            //图文
                            NoteBrowsingActivity.action(mContext,item.getNote_id());
                        }
                        break;
                    case R.id.iv_like_ll:
                        like_num=item.getLike_count();
                        is_like=item.getIs_like();
                        // An is_like of 0 means not yet liked, so s_op 1 is sent; any other value
                        // sends -1 to remove the like.
                        if (is_like==0){
                            doLike(item.getNote_id(),1);
                        }else{
                            doLike(item.getNote_id(),-1);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(page,false);
            }
        },recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    private void getData(int page,boolean isRefresh) {
        // The parameter shadows the page field, so the refresh path and the load-more path can
        // both pass their own page number.
        if (page == 1) {
            mList.clear();
        }
        Map<String,Object> map=new HashMap<>();
        if (!TextUtils.isEmpty(user_proxy)){
            map.put("user_proxy",user_proxy);
        }
        map.put("page",page);
        requestFactory.nearby_note(map, new ProgressObserver<>(new OnResponseListener<NoteListBean>() {
            @Override
            public void onSuccess(NoteListBean bean) {
                if (bean!=null){
                    if (bean.getList()!=null){
                        mList.addAll(bean.getList());
                    }
                }
                // A null bean on a later page only ends the loading footer. Page 1 replaces the
                // adapter data only when the list is non-empty. On later pages the footer is
                // closed, then either the list is appended or, if it is empty, the end of the list
                // is signalled. For example, page 3 returning zero items calls loadMoreComplete
                // and then loadMoreEnd(false).
                if (bean==null){
                    if (page!=1){
                        adapter.loadMoreComplete();
                    }
                }else if (page==1){
                    if (bean.getList() != null && bean.getList().size() != 0){
                        adapter.setNewData(bean.getList());
                    }

                }else{
                    adapter.loadMoreComplete();
                    if (bean.getList()==null || bean.getList().size()==0){
                        adapter.loadMoreEnd(false);
                    }else{
                        adapter.addData(bean.getList());
                    }
                }
                // The spinner is stopped only when this is a pull-to-refresh and the request
                // succeeds.
                if (isRefresh){
                    pullRefresh.setRefreshing(false);
                }
            }
        }, mContext, false));
    }

    private void doLike(int note_id,int s_op) {
        // A local copy is taken because another tap can overwrite these fields before the response
        // arrives, and the callback would then change the wrong item and views.
        final NoteListBean.ListBean item=this.item;
        final ImageView iv_like=this.iv_like;
        final TextView tv_like_num=this.tv_like_num;
        final int like_num=this.like_num;
        Map<String,Object> map=new HashMap<>();
        map.put("note_id",note_id);
        map.put("s_op",s_op);//1-点赞;-1取消点赞
        requestFactory.do_like(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    // The toggle is based on the item's state when the response arrives, not on
                    // s_op. For example, with like_num 12 and is_like 0, s_op 1 is sent. On
                    // success is_like becomes 1, the icon is selected, totalCoin(13) is shown, and
                    // 13 is stored.
                    if (item.getIs_like() ==1){
                        item.setIs_like(0);
                        iv_like.setSelected(false);
                        tv_like_num.setText("" +AppUtils.totalCoin(like_num-1));
                        item.setLike_count(like_num-1);
                    }else{
                        item.setIs_like(1);
                        iv_like.setSelected(true);
                        tv_like_num.setText("" +AppUtils.totalCoin(like_num+1));
                        item.setLike_count(like_num+1);
                    }
                }else{
                    // On failure only the server message is shown, and the item is left unchanged.
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView once the view is destroyed.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * 日期选择器
     */
    private void initTimePicker() {
        //当前日期
        Calendar selectedDate = Calendar.getInstance();
        //开始日期，1900年
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is January 1 of 1900. The current date is both the
        // initial selection and the upper bound.
        startDate.set(1900,0,1);
        //初始化
        mTimePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the label changes here; getData does not read the chosen date.
                recommend_date_tv.setText(getTime(date));
            }
        }).setType(new boolean[] { true, true, true, false, false, false})
                .setCancelText(getString(R.string.no))
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitText(getString(R.string.complete))
                .setSubmitColor(getResources().getColor(R.color.color_ff2c29))
                .setTitleSize(16)
                .setTitleText("")
                .setTitleColor(getResources().getColor(R.color.color_999999))
                .setOutSideCancelable(true)
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isCyclic(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .build();
    }
    /**
     * Gives a four-digit year, two-digit month and two-digit day joined by hyphens, using a new
     * formatter on each call.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
