/*
 * Shows a paged two-column grid of films from one of three list endpoints, chosen by the type
 * extra: 1 searches by the title text, 2 loads a category by typeId, and any other value loads a
 * topic by topicId. action() packs the arguments into the intent, init() reads them back, sets up
 * the grid and loads page 1, and the adapter's load-more callback requests each following page
 * through getData(). request() is the only place that picks the endpoint, so subclasses override
 * just that method and keep the paging.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.adapter.VodListAdapter;
import hb1311.hxhxh.hbook.bean.VodActionListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.HashMap;

/**
 * 影片列表：type 1 搜索结果（title 为关键词），2 分类详情（typeId），3 话题详情（topicId）
 */
public class VodListActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.vod_list_rlv)
    RecyclerView recyclerView;

    /**
     * These defaults match the ones init() uses when reading the intent, so a launch that puts
     * only a title, as the sortui subclasses do, keeps type 1 and both ids at 0.
     */
    private int type = 1;
    private String title = "";
    private int type_id = 0;
    private int topic_id = 0;
    /**
     * init() asks for page 1 directly without touching this counter; it starts at 1, so the first
     * load-more request asks for page 2.
     */
    private int page = 1;
    private VodListAdapter adapter;

    public static void action(Context context, int type, String title, int typeId, int topicId) {
        Intent intent = new Intent(context, VodListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_list);
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 1);
        // getStringExtra gives null if the caller put no title; that value then reaches the title
        // bar and, for type 1, the q parameter.
        title = getIntent().getStringExtra("title");
        type_id = getIntent().getIntExtra("typeId", 0);
        topic_id = getIntent().getIntExtra("topicId", 0);
        title_bar.setTitleText(title);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Half the screen width in dp, using integer division, times 0.56 and truncated: a 360 dp
        // screen gives 180 * 0.56 = 100.8, so the adapter receives 100.
        adapter = new VodListAdapter(mContext, (int) (getResources().getConfiguration().screenWidthDp / 2 * 0.56));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request, so getData receives the new page
                // number.
                page++;
                getData(page);
            }
        }, recyclerView);
        adapter.setLoadMoreView(new BaseLoadMoreView());
        recyclerView.setAdapter(adapter);
        getData(1);
    }

    private void getData(int p) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", p);
        // The observer's last argument is p == 1, so only the first page is requested with that
        // flag set to true.
        ProgressObserver<VodActionListBean> observer = new ProgressObserver<>(new OnResponseListener<VodActionListBean>() {
            @Override
            public void onSuccess(VodActionListBean listData) {
                // Page 1 replaces the whole list. Later pages first call loadMoreComplete() so the
                // load-more row can fire again, then either append the new items or, for a null or
                // empty list, call loadMoreEnd(false), which keeps a visible end row instead of
                // removing it.
                if (p == 1) {
                    adapter.setNewData(listData.getList());
                } else {
                    adapter.loadMoreComplete();
                    if (listData.getList() != null && listData.getList().size() != 0) {
                        adapter.addData(listData.getList());
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        }, mContext, p == 1);
        request(map, observer);
    }

    /**
     * 按 type 请求影片列表；VodHotActivity、VodComedyActivity 换成各自的接口
     */
    protected void request(HashMap<String, Object> map, ProgressObserver<VodActionListBean> observer) {
        // Each branch adds one filter key to a map that already holds page: type 1 sends title as
        // q, type 2 sends type_id, and every other value, including 3, sends topic_id.
        if (type == 1) {
            map.put("q", title);
            requestFactory.vod_search(map, observer);
        } else if (type == 2) {
            map.put("type_id", type_id);
            requestFactory.vod_type_detail(map, observer);
        } else {
            map.put("topic_id", topic_id);
            requestFactory.vod_topic_detail(map, observer);
        }
    }
}
