package com.ixvenor.shimaohotel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.ui.NewsDetailActivity;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;

import org.junit.Test;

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
}
