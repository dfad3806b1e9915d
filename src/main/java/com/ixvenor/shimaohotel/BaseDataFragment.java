package com.ixvenor.shimaohotel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Base of the order list tabs: today's year, month and day, and tomorrow (getNextDay sets nextData).
 */
public class BaseDataFragment extends BaseFragment {

	protected Date nextData;

	protected String getNowYear() {
		return new SimpleDateFormat("yyyy").format(new Date());
	}

	protected String getNowMonth() {
		return new SimpleDateFormat("MM").format(new Date());
	}

	protected String getNowDay() {
		return new SimpleDateFormat("dd").format(new Date());
	}

	protected String getNextDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		nextData = calendar.getTime();
		return new SimpleDateFormat("dd").format(nextData);
	}
}
