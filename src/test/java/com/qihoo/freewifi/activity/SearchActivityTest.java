package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ListView;
import android.view.View;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SearchStandIn;
import unnamed.SearchHistoryQuery;

/** Q1: the search screen suggests the words the search engine knows and searches the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void typedWordGetsSuggestionsAndTheTappedOneIsSearched() throws Exception {
		SearchStandIn server = ScreenDriver.signedIn(SearchStandIn.current());
		server.searched("wifi map");
		server.searched("wifi speed");
		server.searched("wifi speed");
		server.searched("weather");
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ScreenDriver.tapNetwork(main, "Cafe-Free");
		WifiDriver.completeConnect();
		SearchActivity search = ScreenDriver.newsItem(main, "搜索网页", SearchActivity.class);

		search.keywordEdit.setText("wifi");
		ListView list = search.keywordList;
		ScreenDriver.await(() -> rows(list).contains("wifi speed;wifi map;"));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (ScreenDriver.texts(row).equals("wifi map;")) {
				row.findViewById(R.id.keyworditem).performClick();
			}
		}
		WebActivity web = ScreenDriver.next(WebActivity.class);
		// The page opens through the API's signed jump link, which leads on to the search engine's results.
		String url = Uri.parse(web.getIntent().getStringExtra("url")).getQueryParameter("url");
		assertEquals(SearchActivity.SEARCH_URL_PREFIX + "wifi+map", url);
		assertTrue(PageDriver.load(web.mWebView).contains("<title>wifi map</title>"));
		assertEquals(2, server.count("wifi map"));
		SearchHistoryQuery history = new SearchHistoryQuery();
		history.whereKeyword("wifi map");
		assertEquals(1, history.query(search.getContentResolver()).getCount());
	}

	private static String rows(ListView list) {
		String texts = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts += ScreenDriver.texts(list.getAdapter().getView(i, null, list));
		}
		return texts;
	}
}
