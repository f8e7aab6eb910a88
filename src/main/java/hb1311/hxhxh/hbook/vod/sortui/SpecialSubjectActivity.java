/*
 * Shows the categories from the recommend endpoint as a vertical list, loaded in one request with
 * no paging. action() passes only a title; init() sets it on the title bar, builds the list with
 * NewVodReAdapter and calls getData() once. The success callback of that request hands the
 * response's type list to the adapter.
 */
package hb1311.hxhxh.hbook.vod.sortui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.bean.VodReBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.view.TitleBar;
import hb1311.hxhxh.hbook.vod.adapter.NewVodReAdapter;

import java.util.HashMap;

/**
 * 专题：推荐页（vod/recommend）按分类成行展示
 */
public class SpecialSubjectActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.vod_list_rlv)
    RecyclerView recyclerView;

    private NewVodReAdapter adapter;

    public static void action(Context context, String title) {
        Intent intent = new Intent(context, SpecialSubjectActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        // This reuses the film-list layout, so the title_bar and vod_list_rlv ids bound here are
        // the same ones VodListActivity binds.
        setContentView(R.layout.activity_vod_list);
    }

    @Override
    protected void init() {
        title_bar.setTitleText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewVodReAdapter(mContext);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The request sends an empty parameter map. There is no page counter and no load-more
        // listener, so the whole list comes from this one call.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.vod_recommend(map, new ProgressObserver<>(new OnResponseListener<VodReBean>() {
            @Override
            public void onSuccess(VodReBean bean) {
                adapter.setNewData(bean.getType_list());
            }
        }, mContext, true));
    }
}
