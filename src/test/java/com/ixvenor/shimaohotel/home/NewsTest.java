package com.ixvenor.shimaohotel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.ui.NewsDetailActivity;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the News tab lists the feed the server names and opens an item; offline it keeps the last feed. */
public class NewsTest extends HomeTest {

    private ListView newsTab() {
        home.findViewById(R.id.tab_news).performClick();
        settle();
        return (ListView) home.findViewById(R.id.listview);
    }

    @Test
    public void theFeedIsListedAndAnItemOpens() {
        start();
        View row = row(newsTab(), "冬季特惠活动开启");
        assertEquals("12-01", text(row, R.id.date1));
        assertEquals("2024", text(row, R.id.date2));
        assertEquals("即日起至2月底，会员入住立减100元。活动详情请咨询前台。", text(row, R.id.content));
        assertEquals(server.baseUrl() + "/news/feed", SharePrefUtil.getNewsUrl(home));

        NewsDetailActivity detail = open(NewsDetailActivity.class, click(row, R.id.detail, NewsDetailActivity.class));
        assertEquals("冬季特惠活动开启", text(detail, R.id.news_title));
        assertEquals("2024-12-01", text(detail, R.id.news_date));
        assertTrue(text(detail, R.id.news_content).startsWith("即日起至2月底，会员入住立减100元。"));
    }

    @Test
    public void offlineTheLastFeedIsShownOrTheNoNetworkPanel() {
        start();
        newsTab();
        offline();
        start();
        row(newsTab(), "新酒店开业");

        SharePrefUtil.clearNewsInfo(home);
        start();
        ListView list = newsTab();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_network_layout).getVisibility());
    }

    private void failedWithAToast() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.network_error31), ShadowToast.getTextOfLatestToast());
    }

    /** A feed or an address that fails ends the load with a toast, not with the same calls again and again. */
    @Test
    public void aFailingFeedOrAddressEndsWithAToast() {
        server.down.add("news/feed");
        start();
        newsTab();
        failedWithAToast();

        server.down.add("busAppNews/address");
        start();
        newsTab();
        failedWithAToast();
    }

    /** A feed that does not parse is not kept for offline use. */
    @Test
    public void aFeedThatDoesNotParseIsNotKept() {
        JsonObject bad = new JsonObject();
        bad.add("title", new JsonObject());
        server.table("news").add(bad);
        start();
        newsTab();
        failedWithAToast();

        offline();
        start();
        assertEquals(View.GONE, newsTab().getVisibility());
    }

    /** The dialog of the first load goes when the load ends, also if the app was left meanwhile. */
    @Test
    public void theFirstLoadsDialogGoesAfterTheAppWasLeft() {
        start();
        newsTab();
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        home = app.get();
        home.findViewById(R.id.tab_news).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.pause();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
