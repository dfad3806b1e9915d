package com.ixvenor.shimaohotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Shared helpers: empty checks, dates, week names, resources, network state and input.
 */
public class GlobalUtil {

	private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/** True for null, "" and the text "null". */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getResourceString(Context context, int resId, Object... args) {
		return context.getResources().getString(resId, args);
	}

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Null when the text does not match the pattern. */
	public static Date stringToData(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Tomorrow at this time. */
	public static Date getNextDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	/** Calendar days from the first date to the second, times of day ignored. */
	public static int daysBetween(Date smdate, Date bdate) {
		long from = stringToData(dateToString(smdate, "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
		long to = stringToData(dateToString(bdate, "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
		return (int) Math.round((to - from) / (1000d * 3600 * 24));
	}

	/** Week name of the date; month is 1-based. */
	public static String getWeek(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** The number with exactly one decimal, rounded half up: "4" gives "4.0", "4.66" gives "4.7". */
	public static String getOneNumberFormat(String number) {
		return new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static boolean isMobileNo(String mobiles) {
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionNameInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void hideInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
