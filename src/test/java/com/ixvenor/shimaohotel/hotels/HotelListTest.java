package com.ixvenor.shimaohotel.hotels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.ui.HotelListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 11: the Home tab's search lists the city's hotels (default city SHSH), and a hotel opens its detail. */
public class HotelListTest extends HotelsTest {

    @Test
    public void searchListsTheCityHotelsAndOpensOne() {
        HotelListActivity list = hotelList();
        List<View> cities = rows((ListView) list.findViewById(R.id.hotel_item_list));
        assertEquals(1, cities.size());
        assertEquals("上海", text(cities.get(0), R.id.city_name));
        ListView hotels = (ListView) cities.get(0).findViewById(R.id.listview);
        assertEquals(Arrays.asList("上海人民广场酒店", "上海虹桥商务酒店", "上海外滩江景酒店"), texts(hotels, R.id.hotel_name));

        rows(hotels).get(2).findViewById(R.id.hotel_image).performClick();
        assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("HotelId"));
    }
}
