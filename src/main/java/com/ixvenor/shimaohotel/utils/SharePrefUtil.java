/*
 * Reads and writes app state in private SharedPreferences files, one file per concern: login
 * details, member card data, news, check-in dates, the update-cancel flag and a name typed before
 * login. Every method opens its file by name. Saves go through an editor and commit, and reads
 * fall back to "" (false for the flag), so a key never written reads the same as one that was
 * cleared. Clearing saves empty strings rather than removing keys. The class keeps no state
 * between calls; callers only need a Context to reach the files.
 */
package com.ixvenor.shimaohotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixvenor.shimaohotel.POJO.PlatformMember;
import com.ixvenor.shimaohotel.POJO.User;

import java.util.ArrayList;
import java.util.List;

public class SharePrefUtil {
    /**
     * Names of the preference files. USER_INFO also holds the terms text, so clearing user info
     * and clearing terms touch the same file but different keys.
     */
    public final static String USER_INFO = "user_info";
    public final static String CHECKIN_DATE = "checkin_date";
    public final static String CANCEL_UPDATE = "cancel_update";
    public final static String NEWS_INFO = "news_info";
    public final static String MEMBER_PMS_INFO = "member_pms_info";
    public final static String USER_NAME = "user_name";

    /**
     * Every method assigns this to the file it has just opened before using it, and none reads it
     * first, so it carries nothing from one call to the next.
     */
    private static SharedPreferences settings;

    /**
     * 保存令牌
     *
     * @param context
     * @param
     */
    public static void saveUserInfo(Context context, String userName, String residentName,
                                    String email, String token) {
        // All four keys go into one commit, so they change together; a null argument is stored as
        // a removal, which the getters then read as "".
        settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userName", userName);
        editor.putString("residentName", residentName);
        editor.putString("email", email);
        editor.putString("token", token);
        // commit writes to disk before returning, and every save method in this class ends the
        // same way.
        editor.commit();
    }

    /***
     * 保存会员信息到本地
     *
     * @param context
     * @param platformMember
     */
    public static void saveMemberPmsInfo(Context context, PlatformMember platformMember) {
        // Copies the six card fields as strings; a null platformMember throws on its first getter,
        // before anything is committed.
        settings = context.getSharedPreferences(MEMBER_PMS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("platformCode", platformMember.getPlatformCode());
        editor.putString("cardLevel", platformMember.getCardLevel());
        editor.putString("cardNo", platformMember.getCardNo());
        editor.putString("cardSta", platformMember.getCardSta());
        editor.putString("cardType", platformMember.getCardType());
        editor.putString("rateCodes", platformMember.getRateCodes());
        editor.commit();
    }

    /**
     * 获取会员信息
     *
     * @param context
     * @return platformMember 永远不为null
     */
    public static PlatformMember getMemberPmsinfo(Context context) {
        // Built fresh on every call, so the result is never null; a field never saved, or cleared,
        // comes back as "" rather than null.
        PlatformMember platformMember = new PlatformMember();
        settings = context.getSharedPreferences(MEMBER_PMS_INFO, Context.MODE_PRIVATE);
        platformMember.setPlatformCode(settings.getString("platformCode", ""));
        platformMember.setCardLevel(settings.getString("cardLevel", ""));
        platformMember.setCardNo(settings.getString("cardNo", ""));
        platformMember.setCardSta(settings.getString("cardSta", ""));
        platformMember.setCardType(settings.getString("cardType", ""));
        platformMember.setRateCodes(settings.getString("rateCodes", ""));
        return platformMember;
    }

    public static String getToken(Context context) {
        settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Returns "" when no token was saved or after clearUserInfo.
        return settings.getString("token", "");
    }

    /**
     * 清除pms 会员信息
     *
     * @param context
     */
    public static void clearMemberPmsInfo(Context context) {
        // Every card field is "", so getMemberPmsinfo afterwards returns a member whose fields are
        // all empty strings.
        PlatformMember platformMember = new PlatformMember("", "", "", "", "", "");
        saveMemberPmsInfo(context, platformMember);
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        Log.i("msg", "清除用户");
        // Overwrites userName, residentName, email and token with "". userTerms in the same file
        // and the name kept in the USER_NAME file are left as they are, so isLogined turns false
        // while those survive.
        saveUserInfo(context, "", "", "", "");
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return user info list
     */
    public static List<String> getUserInfo(Context context) {
        // The list order is fixed: index 0 is userName, 1 is userPassword and 2 is email, and
        // isLogined depends on index 0. No method in this class writes userPassword, so through
        // this class index 1 is always "".
        List<String> userInfoList = new ArrayList<String>();
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        userInfoList.add(settings.getString("userName", ""));
        userInfoList.add(settings.getString("userPassword", ""));
        userInfoList.add(settings.getString("email", ""));
        return userInfoList;
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return user
     */

    public static User getUserinfo(Context context) {
        User user = new User();
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return user;
    }

    /**
     * 判断用户是否注册登陆
     *
     * @param context
     * @return 已登录 true, 未登录 false
     */
    public static boolean isLogined(Context context) {
        List<String> userList = getUserInfo(context);
        // Logged in means only that the stored userName is non-empty; the token is not checked.
        // Example: after clearUserInfo the name is "" and this returns false, while a later
        // saveUserName(ctx, "guest") on its own makes it return true.
        return !TextUtils.isEmpty(userList.get(0));
    }

    /**
     * 保存用户名
     *
     * @param context
     * @param userName
     */
    public static void saveUserName(Context context, String userName) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Changes only userName in USER_INFO and leaves the token and other keys untouched.
        editor.putString("userName", userName);
        editor.commit();
    }

    /**
     * 客户在未登录的情况下保存用户名
     */
    public static void saveNameUnLogin(Context context, String userName) {
        // Uses the separate USER_NAME file. Although both methods use the key "userName",
        // clearUserInfo does not erase this name and saveUserName does not overwrite it.
        settings = context.getSharedPreferences(USER_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    /**
     * 保存联系人名字
     *
     * @param context
     * @param residentName
     */
    public static void saveResidentName(Context context, String residentName) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("residentName", residentName);
        editor.commit();
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return userName
     */
    public static String getUserName(Context context) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return settings.getString("userName", "");
    }

    /**
     * 获取联系人名字
     *
     * @param context
     * @return resident name
     */
    public static String getResidentName(Context context) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return settings.getString("residentName", "");
    }

    /**
     * 获取客户在未登录的情况下保存用户名
     */
    public static String getNameUnLogin(Context context) {
        settings = context.getSharedPreferences(USER_NAME,
                Context.MODE_PRIVATE);
        return settings.getString("userName", "");
    }

    /**
     * 保存最新一条新闻的url*
     *
     * @param context
     * @param newsUrl
     */
    public static void saveNewsUrl(Context context, String newsUrl) {
        settings = context.getSharedPreferences(NEWS_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // newsUrl and news share the NEWS_INFO file but are saved, read and cleared independently.
        editor.putString("newsUrl", newsUrl);
        editor.commit();
    }

    /**
     * 保存新闻的json信息*
     *
     * @param context
     * @param news
     */
    public static void saveNewsInfo(Context context, String news) {
        settings = context.getSharedPreferences(NEWS_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("news", news);
        editor.commit();
    }

    /**
     * 获取最新一条新闻的url*
     *
     * @param context
     * @return new url
     */
    public static String getNewsUrl(Context context) {
        settings = context.getSharedPreferences(NEWS_INFO,
                Context.MODE_PRIVATE);
        return settings.getString("newsUrl", "");
    }

    /**
     * 获取最新一条新闻*
     *
     * @param context
     * @return news
     */
    public static String getNewsInfo(Context context) {
        settings = context.getSharedPreferences(NEWS_INFO,
                Context.MODE_PRIVATE);
        return settings.getString("news", "");
    }

    /**
     * 清除新闻*
     *
     * @param context
     */
    public static void clearNewsUrl(Context context) {
        // Clears by saving "", so getNewsUrl then returns "" exactly as when nothing was ever
        // saved.
        saveNewsUrl(context, "");
    }

    /**
     * 清除新闻的json*
     *
     * @param context
     */
    public static void clearNewsInfo(Context context) {
        saveNewsInfo(context, "");
    }

    /**
     * 保存协议*
     *
     * @param context
     * @param userTerms
     */
    public static void saveUserTermsInfo(Context context, String userTerms) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userTerms", userTerms);
        editor.commit();
    }

    /**
     * 获取协议*
     *
     * @param context
     * @return user terms
     */
    public static String getUserTerms(Context context) {
        settings = context.getSharedPreferences(USER_INFO,
                Context.MODE_PRIVATE);
        return settings.getString("userTerms", "");
    }

    /**
     * 清除协议*
     *
     * @param context
     */
    public static void clearUserTerms(Context context) {
        saveUserTermsInfo(context, "");
    }

    /**
     * 保存用户选择的入住信息
     *
     * @param context
     * @param arrDate
     * @param depDate
     */
    public static void saveCheckinDate(Context context, String arrDate, String arrDay, String depDate, String depDay, String days) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        // All five values are stored as given, in one commit. Nothing here checks that the dates
        // are in order or that days matches them, and each getter below returns "" for a value
        // never saved.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("arrDate", arrDate);
        editor.putString("arrDay", arrDay);
        editor.putString("depDate", depDate);
        editor.putString("depDay", depDay);
        editor.putString("days", days);
        editor.commit();
    }

    /**
     * 获取入住日期
     *
     * @param context
     * @return arrDate
     */
    public static String getArrDate(Context context) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        return settings.getString("arrDate", "");
    }

    /**
     * 获取入住星期
     *
     * @param context
     * @return arrDay
     */
    public static String getArrDay(Context context) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        return settings.getString("arrDay", "");
    }

    /**
     * 获取离店日期
     *
     * @param context
     * @return depDate
     */
    public static String getDepDate(Context context) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        return settings.getString("depDate", "");
    }

    /**
     * 获取离店星期
     *
     * @param context
     * @return depDay
     */
    public static String getDepDay(Context context) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        return settings.getString("depDay", "");
    }

    /**
     * 获取入住天数
     *
     * @param context
     * @return days
     */
    public static String getDays(Context context) {
        settings = context.getSharedPreferences(CHECKIN_DATE,
                Context.MODE_PRIVATE);
        return settings.getString("days", "");
    }

    /**
     * 保存是否取消app更新
     *
     * @param context
     * @param cancel
     */
    public static void saveCancelAppUpdate(Context context, boolean cancel) {
        settings = context.getSharedPreferences(CANCEL_UPDATE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as a boolean, so it has to be read with getBoolean, as getCancelAppUpdate does;
        // it reads false until a value is saved.
        editor.putBoolean("cancel", cancel);
        editor.commit();
    }

    /**
     * 获取是否取消app更新
     *
     * @param context
     * @return
     */
    public static boolean getCancelAppUpdate(Context context) {
        settings = context.getSharedPreferences(CANCEL_UPDATE,
                Context.MODE_PRIVATE);
        return settings.getBoolean("cancel", false);
    }

}
