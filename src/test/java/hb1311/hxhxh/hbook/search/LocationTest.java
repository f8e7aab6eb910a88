/*
 * Tests the region picker. It walks country, state and city from the bundled location file and, on
 * the final choice, saves that name as the user's city through the server. One test goes through
 * EditInfoActivity and checks that the profile screen shows the new city after resuming. The other
 * covers a country with no states and a country whose cities are listed without a state step.
 */
package hb1311.hxhxh.hbook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.EditInfoActivity;
import hb1311.hxhxh.hbook.activity.LocationActivity;
import hb1311.hxhxh.hbook.bean.LocationBeanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * 选地区：编辑资料「城市」→ LocationActivity（assets 里的 HK_LocList.json：国家 → 省/州 → 市），
 * 选中后 mine/update-info 存为 user_city
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends SearchTestCase {

    @Test
    public void pickedCityIsSavedToTheProfile() {
        loginAs(101);
        // Built through a controller rather than open(), so it can be paused and resumed later to
        // reload the profile.
        ActivityController<EditInfoActivity> edit = Robolectric.buildActivity(EditInfoActivity.class).setup();
        reached.add(edit.get());
        TextView city = edit.get().findViewById(R.id.tv_city);
        // 101's saved city is 上海 before the pick.
        waitFor(() -> "上海".equals(city.getText().toString()));
        click(edit.get().findViewById(R.id.city_ll));
        LocationActivity location = next(LocationActivity.class);
        View list = location.findViewById(R.id.location_rlv);

        tap(list, "中国");
        // Tapping a country replaces the list with its states, in the file's order.
        assertEquals(names("北京", "上海", "广东", "浙江", "四川"), names(list));
        tap(list, "浙江");
        assertEquals(names("杭州", "宁波", "温州"), names(list));
        tap(list, "杭州");
        // Choosing a city finishes the picker and saves the city name.
        waitFor(location::isFinishing);
        assertEquals("杭州", server.state.user(101).user_city);

        // Pausing and resuming make the profile screen show the city just saved.
        edit.pause().resume();
        waitFor(() -> "杭州".equals(city.getText().toString()));
    }

    @Test
    public void aCountryWithoutStatesIsSavedAtOnceAndUnnamedStatesListTheirCities() {
        loginAs(101);
        Activity location = open(LocationActivity.class);
        View list = location.findViewById(R.id.location_rlv);
        // 中国香港 has no states, so tapping it saves the country name at once.
        tap(list, "中国香港");
        waitFor(location::isFinishing);
        assertEquals("中国香港", server.state.user(101).user_city);

        Activity again = open(LocationActivity.class);
        View list2 = again.findViewById(R.id.location_rlv);
        // Japan's states have no names, so its list goes straight to cities.
        tap(list2, "日本");
        assertTrue(names(list2).contains("东京"));
        tap(list2, "东京");
        waitFor(again::isFinishing);
        assertEquals("东京", server.state.user(101).user_city);
    }

    /**
     * The names of the list's data items, in adapter order.
     */
    private static List<String> names(View list) {
        List<String> out = new ArrayList<>();
        for (Object o : data(list, R.id.location_rlv)) {
            out.add(((LocationBeanData) o).getName());
        }
        return out;
    }

    /**
     * Returned as a list so that assertEquals compares it element by element with names(View).
     */
    private static List<String> names(String... items) {
        List<String> out = new ArrayList<>();
        for (String s : items) {
            out.add(s);
        }
        return out;
    }
}
