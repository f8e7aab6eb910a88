/*
 * Reuses VodListActivity's grid and paging, but loads each page from the filter endpoint.
 */
package hb1311.hxhxh.hbook.vod.sortui;

import android.content.Context;
import android.content.Intent;

import hb1311.hxhxh.hbook.bean.VodActionListBean;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.vod.VodListActivity;

import java.util.HashMap;

/**
 * 热门：按播放量筛选的影片（vod/filter），列表同 VodListActivity
 */
public class VodHotActivity extends VodListActivity {

    public static void action(Context context, String title) {
        Intent intent = new Intent(context, VodHotActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void request(HashMap<String, Object> map, ProgressObserver<VodActionListBean> observer) {
        // Adds a fixed sort_type of 1 next to the page number that getData() put in; the inherited
        // type, typeId and topicId are not sent.
        map.put("sort_type", 1);
        requestFactory.vod_filter(map, observer);
    }
}
