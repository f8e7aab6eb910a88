/*
 * Reuses VodListActivity's grid, paging and load-more flow, but sends every page to the
 * action-list endpoint with only the page parameter.
 */
package hb1311.hxhxh.hbook.vod.sortui;

import android.content.Context;
import android.content.Intent;

import hb1311.hxhxh.hbook.bean.VodActionListBean;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.vod.VodListActivity;

import java.util.HashMap;

/**
 * 喜剧：喜剧片单（vod/action-list），列表同 VodListActivity
 */
public class VodComedyActivity extends VodListActivity {

    /**
     * Only title is put in the intent, so the inherited init() keeps type 1 and both ids at 0. The
     * request override below ignores these values and uses title only for the title bar.
     */
    public static void action(Context context, String title) {
        Intent intent = new Intent(context, VodComedyActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void request(HashMap<String, Object> map, ProgressObserver<VodActionListBean> observer) {
        requestFactory.vod_action_list(map, observer);
    }
}
