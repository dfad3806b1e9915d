/*
 * Holds app-wide int marks, status strings and mutable static flags, along with three helpers. The
 * helpers open a login screen carrying a "JumpMark" extra, draw a five-star rating row into a
 * LinearLayout, and seed the default stay dates. Those dates are today and the next date, written
 * both to MyApplication.globalDate and to shared preferences. The static flags are plain public
 * fields shared across the whole process, so any class can read or reset them.
 */
package com.ixvenor.shimaohotel.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvenor.shimaohotel.MyApplication;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.ui.LoginActivity;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;

import java.util.Date;

public class GlobalBean {

    public final static int UPDATE_MEMBER_INFO = 5000;


    public final static int SAVE_CONTACTS_MARK = 5001;


    public final static int FILL_ORDER_MARK = 5003;
    public final static int ORDER_INFO_MARK = 5002;


    public static boolean hotelDetailAnimId = false;

    public static boolean reloadOrderFlg = false;

    public static boolean calendarFlg = false;

    public static boolean rxBoyFlg = false;

    public static boolean odBackFlg = false;

    public static final int USEABLE_COUPON_MARK = 5005;
    public static final int SERVICE_DIALOG_MARK = 5006;
    public static final int ORDER_SUCCESS_BACK_MARK = 5007;

    public static final String RX_BOY_NOT_START = "10000";
    public static final String RX_BOY_ALREADY_JOINED = "10001";
    public static final String RX_BOY_FRIDAY_JOINED = "10002";
    public static final String RX_BOY_OTHER_DAY_JOINED = "10003";




    /**
     * 未登录提示
     *
     * @param context
     * @param activity
     * @param cls
     * @param msg
     * @param markId
     */
    public static void goLoginActivity(Context context, Activity activity, Class<? extends Activity> cls, String msg, int markId) {
        // HOTEL_ROOM_BOOK_JUMP_MARK opens the login page without the not-logged-in toast; every
        // other mark shows the toast first.
        if (markId != LoginActivity.HOTEL_ROOM_BOOK_JUMP_MARK) {
            ToastUtil.showToast(context, R.string.network_error29);
        }
        // The intent is built from activity but started through context, and the mark travels as
        // the "JumpMark" int extra so the target screen can read which caller sent it.
        Intent it = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("JumpMark", markId);
        it.putExtras(bundle);
        context.startActivity(it);
    }


    /**
     * 无需提示直接跳转到登陆页
     *
     * @param context
     * @param activity
     * @param cls
     * @param markId
     */
    public static void goLoginActivity(Context context, Activity activity, Class<? extends Activity> cls, int markId) {
        // Same launch as the overload above, but never shows a toast, whatever markId is.
        Intent it = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("JumpMark", markId);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 设置星星评级
     *
     * @param context
     * @param starView
     * @param score
     */
    public static void setStarLayout(Context context, LinearLayout starView, String score) {
        // The score becomes a count of lit stars plus a flag that picks whole-star or half-star
        // drawing.
        double resultScore;
        int resultStar;
        int resultFlg;// 0 为正常显示 1为改版显示
        // A score that is not numeric throws NumberFormatException, and null throws
        // NullPointerException.
        resultScore = Double.parseDouble(score);
        // A whole score lights exactly that many stars: "4.0" splits to "4", so resultStar is 4
        // with flag 1. Any fractional part rounds up and marks the last lit star as half: "3.5" or
        // "3.2" splits to "3", so resultStar is 4 with flag 0.
        if (resultScore % 1 == 0) {
            resultStar = Integer.parseInt(String.valueOf(resultScore).split("\\.")[0]);
            resultFlg = 1;
        } else {
            resultStar = Integer.parseInt(String.valueOf(resultScore).split("\\.")[0]) + 1;
            resultFlg = 0;
        }
        // Clearing first lets repeated calls replace the stars rather than append five more.
        starView.removeAllViews();
        ImageView[] starImageViews = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            ImageView starImageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // The gap is 5 raw pixels, not density-scaled, and goes before every star except
                // the first.
                layoutParams.leftMargin = 5;
            }
            starImageView.setLayoutParams(layoutParams);
            /* 正常显示 */
            if (resultFlg == 0) {
                // With resultStar 4 (score 3.5), stars 0 to 2 are yellow, star 3 is half and star
                // 4 is gray.
                if (i <= (resultStar - 1 - 1)) {
                    starImageView.setBackgroundResource(R.mipmap.star_yellow);
                } else if (i == (resultStar - 1)) {
                    starImageView.setBackgroundResource(R.mipmap.star_half);
                } else {
                    starImageView.setBackgroundResource(R.mipmap.star_gray);
                }
            }
            /* 改版显示 */
            if (resultFlg == 1) {
                // With resultStar 4 (score 4.0), stars 0 to 3 are yellow and star 4 is gray. A
                // score above 5 lights all five.
                if (i <= (resultStar - 1)) {
                    starImageView.setBackgroundResource(R.mipmap.star_yellow);
                } else {
                    starImageView.setBackgroundResource(R.mipmap.star_gray);
                }
            }
            starImageViews[i] = starImageView;
            starView.addView(starImageView);
        }
    }

    public static void setArrDate(Context context) {
        String tempArrDate8,tempLevDate8, tempArrDate10,tempLevDate10, tempCoverDate;
        // Leave date is the next date from GlobalUtil; arrival is the current date.
        Date levDate = GlobalUtil.getNextDate();
        int year = Integer.parseInt(GlobalUtil.dateToString(new Date(), "yyyy"));
        int month = Integer.parseInt(GlobalUtil.dateToString(new Date(), "MM"));
        int day = Integer.parseInt(GlobalUtil.dateToString(new Date(), "dd"));
        tempArrDate8 = GlobalUtil.getWeek(year, month, day);
        // the next date may fall in another month or year
        int levYear = Integer.parseInt(GlobalUtil.dateToString(levDate, "yyyy"));
        int levMonth = Integer.parseInt(GlobalUtil.dateToString(levDate, "MM"));
        tempLevDate8 = GlobalUtil.getWeek(levYear, levMonth, Integer.parseInt(GlobalUtil.dateToString(levDate, "dd")));
        tempArrDate10 = GlobalUtil.dateToString(new Date(), "yyyy-MM-dd");
        tempLevDate10 = GlobalUtil.dateToString(levDate, "yyyy-MM-dd");
        // The night count comes from daysBetween on the two dates and is stored as a string.
        tempCoverDate = GlobalUtil.daysBetween(new Date(), levDate) + "";
        // Slot order is fixed: 0 arrival as yyyy-MM-dd, 1 arrival via getWeek, 2 leave as
        // yyyy-MM-dd, 3 leave via getWeek, 4 night count. The same five values go to preferences
        // in that order.
        MyApplication.globalDate[0] = tempArrDate10;
        MyApplication.globalDate[1] = tempArrDate8;
        MyApplication.globalDate[2] = tempLevDate10;
        MyApplication.globalDate[3] = tempLevDate8;
        MyApplication.globalDate[4] = tempCoverDate;
        SharePrefUtil.saveCheckinDate(context, tempArrDate10, tempArrDate8, tempLevDate10, tempLevDate8, tempCoverDate);
    }

}
