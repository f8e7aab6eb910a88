/*
 * Lets the user pick a location by drilling down a region tree read from a bundled JSON asset:
 * countries or regions first, then states or provinces, then cities. The city field records which
 * level the list currently shows. Each tap either replaces the list with the chosen node's
 * children or, when the node has none, sends its name to the server as user_city and closes the
 * screen once the reply reports success.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.LocationBeanData;
import hb1311.hxhxh.hbook.bean.LocationData;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationActivity extends BaseSwipeActivity {

    @BindView(R.id.location_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Shows only each entry's name; its rows are swapped through setNewData whenever the level
     * changes.
     */
    private BaseQuickAdapter<LocationBeanData, BaseViewHolder> adapter;

    /**
     * Rows for the level on screen, cleared and refilled at each drill-down.
     */
    private List<LocationBeanData> locationBeanList = new ArrayList<>();

    /**
     * Level on screen: 0 before data loads, 1 for countries or regions, 2 for states, 3 for
     * cities. Tap handling switches on it.
     */
    private int city = 0;
    // 国家或者地区
    List<LocationData.LocationBean.CountryRegionBean> CountryRegion = new ArrayList<>();
    // 省/州
    List<LocationData.LocationBean.CountryRegionBean.StateBean> state = new ArrayList<>();
    // 市
    List<LocationData.LocationBean.CountryRegionBean.StateBean.CityBean> cityList = new ArrayList<>();


    public static void action(Context context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_location);
    }

    @Override
    protected void init() {
        // The adapter must exist before getData hands it the first rows.
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        adapter = new BaseQuickAdapter<LocationBeanData, BaseViewHolder>(R.layout.item_location) {
            @Override
            protected void convert(BaseViewHolder helper, LocationBeanData item) {
                helper.setText(R.id.item_location_tv, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationBeanData locationBean = (LocationBeanData) adapter.getItem(position);
                // At city level a tap is final; the following getData(position) falls to the
                // default branch and does nothing.
                if (city == 3) {
                    updateInfo(locationBean.getName());
                }
                getData(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // If parsing yields no country list, city stays 0 and the list stays empty.
        String json = AppUtils.getJson("HK_LocList.json", mContext);
        Gson gson = new Gson();
        LocationData jsonBean = gson.fromJson(json, LocationData.class);
        if (jsonBean != null && jsonBean.getLocation() != null && jsonBean.getLocation().getCountryRegion() != null) {
            CountryRegion = jsonBean.getLocation().getCountryRegion();
            locationBeanList.clear();
            for (int i = 0; i < jsonBean.getLocation().getCountryRegion().size(); i++) {
                // Each row is the country's $ entry, so row i matches CountryRegion index i, which
                // getData(position) relies on.
                locationBeanList.add(jsonBean.getLocation().getCountryRegion().get(i).get$());
            }
            adapter.setNewData(locationBeanList);
            city = 1;
        }
    }

    /**
     * Position is used directly as an index into CountryRegion at level 1 and into state at level
     * 2.
     */
    private void getData(int position) {
        switch (city) {
            case 1:
                if (CountryRegion.get(position).getState() != null) {
                    state = CountryRegion.get(position).getState();
                    locationBeanList.clear();
                    for (int i = 0; i < state.size(); i++) {
                        // A state with a $ entry is listed and the level becomes 2; a state
                        // without one adds its cities directly and the level becomes 3. For
                        // example, a region whose only state lacks $ but holds four cities shows
                        // those four cities at level 3.
                        if (state.get(i).get$() != null) {
                            locationBeanList.add(state.get(i).get$());
                            city = 2;
                            adapter.setNewData(locationBeanList);
                        } else {
                            List<LocationData.LocationBean.CountryRegionBean.StateBean.CityBean> cityList = state.get(i).getCity();
                            for (int j = 0; j < cityList.size(); j++) {
                                locationBeanList.add(cityList.get(j).get$());
                                city = 3;
                            }
                            adapter.setNewData(locationBeanList);
                        }
                    }
                } else {
                    // With no states, the country or region itself is the final choice.
                    LocationBeanData locationBeanData = CountryRegion.get(position).get$();
                    if (locationBeanData != null) {
                        updateInfo(locationBeanData.getName());
                    }
                }
                break;
            case 2:
                // A state without cities is itself the final choice, and the list is left
                // unchanged.
                if (state.get(position).getCity() == null) {
                    LocationBeanData stateBeanData = state.get(position).get$();
                    if (stateBeanData != null) {
                        updateInfo(stateBeanData.getName());
                    }
                    break;
                }
                cityList = state.get(position).getCity();
                locationBeanList.clear();
                for (int i = 0; i < cityList.size(); i++) {
                    LocationBeanData locationBeanData1 = cityList.get(i).get$();
                    // Cities without a $ entry are skipped; the level only moves to 3 if at least
                    // one city was added.
                    if (locationBeanData1 != null) {
                        locationBeanList.add(locationBeanData1);
                        city = 3;
                    }
                }
                adapter.setNewData(locationBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the chosen name as the user_city column through update_info. The screen closes only
     * when the response reports success; otherwise the server message is shown and the list stays
     * as it is, so the user can choose again.
     */
    private void updateInfo(String locationName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("col_name", "user_city");
        params.put("col_value", locationName);
        requestFactory.update_info(params, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (bean.isSuccess()) {
                    finish();
                } else {
                    toast(bean.message);
                }
            }
        }, mContext, false));
    }
}
