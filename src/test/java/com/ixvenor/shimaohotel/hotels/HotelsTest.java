package com.ixvenor.shimaohotel.hotels;

import android.view.View;
import android.widget.ListView;

import com.ixvenor.shimaohotel.AppTest;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.home.HomeActivity;
import com.ixvenor.shimaohotel.ui.HotelDetailActivity;
import com.ixvenor.shimaohotel.ui.HotelListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;

/** Helpers of the hotel tests: the way from the Home tab's search to a hotel, rows, texts, dates. */
abstract class HotelsTest extends AppTest {

    /** The Home tab's search: the hotel list of the default city. */
    HotelListActivity hotelList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.search_CN_btn).performClick();
        return opened(HotelListActivity.class);
    }

    /** The detail of the hotel in the given row of the list (0: hotel 1, 1: hotel 2, 2: hotel 3). */
    HotelDetailActivity hotelDetail(int row) {
        HotelListActivity list = hotelList();
        View city = rows((ListView) list.findViewById(R.id.hotel_item_list)).get(0);
        rows((ListView) city.findViewById(R.id.listview)).get(row).findViewById(R.id.hotel_image).performClick();
        return opened(HotelDetailActivity.class);
    }

    /** The texts of a view's rows for one id. */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /** The first day after today that falls on the weekday (Calendar.MONDAY ...), at midnight. */
    static Date next(int weekday, int plusDays) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return day.getTime();
    }
}
