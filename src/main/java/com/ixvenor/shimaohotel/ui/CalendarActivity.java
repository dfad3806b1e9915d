package com.ixvenor.shimaohotel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a stay: check-in (today or later, within DAYS days) then check-out (after it). Shows the
 * stay of "DATANOW"/"NEXTDATA", posts EventFirst("ReserveData", [check-in, check-out]) and
 * finishes. GlobalBean.calendarFlg is true once check-in is picked; callers clear it.
 */
public class CalendarActivity extends BaseSwipeActivity {

	/** Days from today that can be picked. */
	public static final int DAYS = 90;

	private final List<Date> days = new ArrayList<>();
	private Date today, checkIn, checkOut;
	private TextView tip;
	private CommonAdapter<Date> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		setBackButtonHandler();
		Calendar calendar = Calendar.getInstance();
		today = GlobalUtil.stringToData(GlobalUtil.dateToString(calendar.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
		calendar.setTime(today);
		// The grid starts on the Sunday of this week; days before today are shown but not picked.
		calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
		while (GlobalUtil.daysBetween(today, calendar.getTime()) < DAYS) {
			days.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			checkIn = pickable(extras.getString("DATANOW"));
			checkOut = pickable(extras.getString("NEXTDATA"));
		}
		tip = (TextView) findViewById(R.id.calendar_tip);
		tip.setText(GlobalBean.calendarFlg ? R.string.calendar_pick_out : R.string.calendar_pick_in);
		adapter = new CommonAdapter<Date>(this, days, R.layout.item_calendar_day) {
			@Override
			public void convert(ViewHolder helper, Date item, int position) {
				String text = GlobalUtil.dateToString(item, "d");
				if (text.equals("1") || position == 0) {
					text = GlobalUtil.dateToString(item, "M月d");
				}
				if (item.equals(checkIn)) {
					text += "\n" + getString(R.string.calendar_in);
				} else if (item.equals(checkOut)) {
					text += "\n" + getString(R.string.calendar_out);
				}
				TextView day = helper.getView(R.id.day_text);
				day.setText(text);
				day.setTextColor(item.before(today) ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
				day.setBackgroundColor(item.equals(checkIn) || item.equals(checkOut) ? Color.parseColor("#c9a063") : Color.TRANSPARENT);
			}
		};
		GridView grid = (GridView) findViewById(R.id.calendar_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(days.get(position));
			}
		});
	}

	/** The day of a "yyyy-MM-dd" text if it can be picked, else null. */
	private Date pickable(String text) {
		Date day = GlobalUtil.isEmpty(text) ? null : GlobalUtil.stringToData(text, "yyyy-MM-dd");
		return day == null || day.before(today) || GlobalUtil.daysBetween(today, day) >= DAYS ? null : day;
	}

	private void pick(Date day) {
		if (day.before(today)) {
			return;
		}
		if (GlobalBean.calendarFlg && checkIn != null && day.after(checkIn)) {
			checkOut = day;
			EventBus.getDefault().post(new EventFirst("ReserveData", Arrays.asList(checkIn, checkOut)));
			finish();
			return;
		}
		// A first pick, or one not after check-in, is the check-in.
		GlobalBean.calendarFlg = true;
		checkIn = day;
		checkOut = null;
		tip.setText(R.string.calendar_pick_out);
		adapter.notifyDataSetChanged();
	}
}
