package hb1311.hxhxh.hbook.vod.sortui;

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
 * 喜剧：影片片单（vod/action-list）
 */
public class VodComedyActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.vod_list_rlv)
    RecyclerView recyclerView;

    private int page = 1;
    private VodListAdapter adapter;

    public static void action(Context context, String title) {
        Intent intent = new Intent(context, VodComedyActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_list);
    }

    @Override
    protected void init() {
        title_bar.setTitleText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new VodListAdapter(mContext, (int) (getResources().getConfiguration().screenWidthDp / 2 * 0.56));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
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
        ProgressObserver<VodActionListBean> observer = new ProgressObserver<>(new OnResponseListener<VodActionListBean>() {
            @Override
            public void onSuccess(VodActionListBean listData) {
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
        requestFactory.vod_action_list(map, observer);
    }
}
