/*
 * Runs a search screen with a keyword field, a list of past searches and up to three rows of
 * hot-word buttons. onCreate reads the intent's action and its "url", "urlhint" and "hotwords"
 * extras, then attaches listener objects that each receive this activity. It also starts an
 * asynchronous history load and lays out the hot words. Those listeners and tasks reach private
 * state through the static accessors: the suggestion, matched and history lists and the loading
 * flag. performSearch saves the keyword to a search-history content provider, opens the result
 * page in WebActivity and closes this screen.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.RefreshListView;
import com.wifi.wn.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ClearHistoryClickListener;
import unnamed.HistoryCallback;
import unnamed.HotWordClickListener;
import unnamed.KeywordTextWatcher;
import unnamed.LoadHistoryTask;
import unnamed.SearchBackClickListener;
import unnamed.SearchClearClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchHistoryCursor;
import unnamed.SearchHistoryItem;
import unnamed.SearchHistoryQuery;
import unnamed.SearchHistoryValues;
import unnamed.SearchResultListener;
import unnamed.SuggestErrorListener;
import unnamed.SuggestRequest;
import unnamed.SuggestSuccessListener;

public class SearchActivity extends BaseActivity {

	public SearchHistoryAdapter searchAdapter;
	public RelativeLayout loadingLayout;
	public RelativeLayout listLayout;
	public Button searchButton;
	public Button deleteButton;
	public EditText keywordEdit;
	public LinearLayout hotWordsContainer;
	public LinearLayout hotWordsLayout;
	public int position = 0;
	public static String SEARCH_URL_PREFIX = "http://m.haosou.com/s?ie=utf-8&src=360freewifi&q=";
	public RefreshListView keywordList;
	String targetUrl = null;
	String intentAction = null;
	private String urlHint = null;
	public View headerView = null;
	public View footerView = null;
	public TextView footerInfo = null;
	/**
	 * Parsed from the "hotwords" extra; each element is read as an object with "title" and "url"
	 * keys, and the field stays null when the extra is absent or cannot be parsed.
	 */
	private JSONArray hotWords = null;
	private int smallMargin = 0;
	private int largeMargin = 20;
	/**
	 * Null until a listener stores a list through setSuggestions; filterSuggestions treats null as
	 * having no suggestions.
	 */
	private ArrayList<SearchHistoryItem> suggestions = null;
	/**
	 * Reused list that filterSuggestions clears and refills on every call, so callers holding it
	 * see each new result.
	 */
	private ArrayList<SearchHistoryItem> matchedItems = new ArrayList<SearchHistoryItem>();
	private ArrayList<SearchHistoryItem> historyItems = new ArrayList<SearchHistoryItem>();
	/**
	 * Row and button layout params for the hot words; their margins are set in onCreate because
	 * they need the dp-to-pixel conversion.
	 */
	private LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams indentedParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams plainParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Guards loadHistory so only one LoadHistoryTask runs at a time; loadHistory sets it and
	 * listeners reset it through setLoading.
	 */
	private boolean loading = false;
	private HistoryCallback historyCallback = new SearchResultListener(this);

	// 供外部监听器与任务访问内部状态的静态方法
	public static ArrayList<SearchHistoryItem> getMatchedItems(SearchActivity activity) {
		return activity.matchedItems;
	}

	/**
	 * Returns the list it was given so a caller can assign and use it in one expression.
	 */
	public static ArrayList<SearchHistoryItem> setSuggestions(SearchActivity activity, ArrayList<SearchHistoryItem> items) {
		activity.suggestions = items;
		return items;
	}

	public static void filterSuggestions(SearchActivity activity, String input) {
		activity.filterSuggestions(input);
	}

	public static boolean setLoading(SearchActivity activity, boolean value) {
		activity.loading = value;
		return value;
	}

	public static ArrayList<SearchHistoryItem> getHistoryItems(SearchActivity activity) {
		return activity.historyItems;
	}

	public static ArrayList<SearchHistoryItem> getSuggestions(SearchActivity activity) {
		return activity.suggestions;
	}

	public static boolean openHint(SearchActivity activity) {
		return activity.openHint();
	}

	public static void loadHistory(SearchActivity activity) {
		activity.loadHistory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		searchButton = (Button) findViewById(R.id.btn_search);
		deleteButton = (Button) findViewById(R.id.keyword_delete);
		keywordEdit = (EditText) findViewById(R.id.keyword_edit);
		deleteButton.setVisibility(View.GONE);

		// Overwrites the raw initial value of 20 with 20dp in pixels; on a 3x density screen that
		// gives 60px, and smallMargin gives 30px.
		smallMargin = (int) Util.dp2px(this, 10);
		largeMargin = (int) Util.dp2px(this, 20);
		indentedParams.setMargins(smallMargin, 0, 0, 0);
		plainParams.setMargins(0, 0, 0, 0);

		leftParams.gravity = Gravity.LEFT;
		leftParams.setMargins(0, smallMargin, 0, 0);

		// Any failure, such as malformed hot-word JSON, is only printed and leaves hotWords null,
		// so showHotWords then hides the hot-word area.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				intentAction = intent.getAction();
				targetUrl = intent.getStringExtra("url");
				Util.setmSearchUrl(targetUrl);
				urlHint = intent.getStringExtra("urlhint");
				String ht = intent.getStringExtra("hotwords");
				if (!TextUtils.isEmpty(ht)) {
					hotWords = new JSONArray(ht);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The intent action doubles as the field hint, with a leading space; openHint searches
		// this same text when no urlHint was supplied.
		if (!TextUtils.isEmpty(intentAction)) {
			keywordEdit.setHint(" " + intentAction);
		}
		searchButton.setText("取 消");
		searchButton.setOnClickListener(new SearchBackClickListener(this));
		deleteButton.setOnClickListener(new SearchClearClickListener(this));

		keywordEdit.addTextChangedListener(new KeywordTextWatcher(this));

		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		keywordList = (RefreshListView) findViewById(R.id.keyword_list);

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		listLayout = (RelativeLayout) findViewById(R.id.data_list);

		hotWordsContainer = (LinearLayout) findViewById(R.id.hot_words_container);
		hotWordsLayout = (LinearLayout) findViewById(R.id.hot_words);

		searchAdapter = new SearchHistoryAdapter(this, historyCallback);
		keywordList.setPullRefreshEnable(false);
		keywordList.setPullLoadEnable(false);
		// Header and footer are inflated without a parent; the footer carries the clear-all button
		// and the info text that listeners update.
		headerView = LayoutInflater.from(this).inflate(R.layout.list_header_searchhistory, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_searchhistory, null);
		footerView.findViewById(R.id.clearall).setOnClickListener(new ClearHistoryClickListener(this));
		footerInfo = (TextView) footerView.findViewById(R.id.footerinfo);

		keywordList.addHeaderView(headerView);
		keywordList.addFooterView(footerView);
		keywordList.setAdapter(searchAdapter);
		position = 0;

		loadHistory();
		if (loading) {

		} else {
		}
		showHotWords();
	}

	/**
	 * Case-sensitive prefix match: input "wi" keeps "wifi" but not "Wifi". An empty input keeps
	 * every non-empty keyword, because startsWith("") is true. Items whose keyword is empty are
	 * always skipped.
	 */
	private void filterSuggestions(String input) {
		matchedItems.clear();
		if (suggestions != null) {
			for (int i = 0; i < suggestions.size(); i++) {
				String sk = suggestions.get(i).keyword;
				if (!TextUtils.isEmpty(sk)) {
					if (sk.startsWith(input)) {
						matchedItems.add(suggestions.get(i));
					}
				}
			}
		}
	}

	/**
	 * Prefers urlHint, opening it in WebActivity and closing this screen; otherwise it searches
	 * the intent action. Returns true only if one of these happened, and false when both are
	 * empty.
	 */
	private boolean openHint() {
		boolean ret = false;
		if (TextUtils.isEmpty(urlHint)) {
			if (!TextUtils.isEmpty(intentAction)) {
				performSearch(intentAction);
				ret = true;
			}
		} else {
			if (!TextUtils.isEmpty(urlHint)) {
				WebActivity.show(this, urlHint, "");
				finish();
				overridePendingTransition(0, 0);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * If UTF-8 encoding fails, the raw keyword goes into the URL. The request goes on the
	 * application's shared queue, and its result is delivered to SuggestSuccessListener or
	 * SuggestErrorListener.
	 */
	public void fetchSuggestions(String keyword) {
		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		String url = "http://m.haosou.com/suggest/mso?kw=" + keyword
				+ "&src=360freewifi&caller=home&encodein=utf-8&encodeout=utf-8";
		Logger.d("SearchActivity", "getSuggest url = " + url);
		SuggestRequest sr = new SuggestRequest(this, 0,
				url, new SuggestSuccessListener(this), new SuggestErrorListener(this));
		Application.getInstance().getRequestQueue().add(sr);
	}

	public void showHotWords() {
		if ((hotWords == null) || hotWords.length() == 0) {
			hotWordsContainer.setVisibility(View.GONE);
			return;
		}
		hotWordsContainer.setVisibility(View.VISIBLE);
		// 只保留最后一个子视图
		while (0 < hotWordsLayout.getChildCount() - 1) {
			hotWordsLayout.removeViewAt(0);
		}
		if ((hotWords == null) || hotWords.length()==0) {
			hotWordsContainer.setVisibility(View.GONE);
			return;
		}
		// Each button's width is estimated as its text width plus 2 × largeMargin, plus
		// smallMargin if it is not first in the row. Example with a 1080px screen and 200px
		// titles: 320, then 670, then 1020 all fit, and a fourth would reach 1370, so it starts a
		// new row at 320.
		int size = hotWords.length();
		int row = 0;
		int current = 0;
		int screenWidth = Util.getScreenWidth(getBaseContext());
		int width = 0;
		Button button;
		Paint p = new Paint();
		LinearLayout ll = null;
		// 最多排三行，放不下的热词换到下一行
		while (row < 3 && current <= size) {
			// The extra pass with current == size, which the loop condition allows, flushes the
			// last partly filled row.
			if (current < size) {
				try {
					button = (Button) LayoutInflater.from(this).inflate(R.layout.search_hotword, null);
					String title = hotWords.getJSONObject(current).optString("title");
					String url = hotWords.getJSONObject(current).optString("url");
					button.setText(title);
					button.setTag(url);
					button.setOnClickListener(new HotWordClickListener(this));
					boolean first = false;
					if (width == 0) {
						first = true;
					}
					p.setTextSize(button.getTextSize());
					float tSize = p.measureText(title);
					tSize += largeMargin * 2 + (first ? 0 : smallMargin);
					width += (int) tSize;
					// On overflow the current row is added and the button starts a new one. Once
					// three rows have been added the loop stops, and the row just started is not
					// shown.
					if (width < screenWidth) {
						if (ll == null) {
							ll = new LinearLayout(getBaseContext());
						}
						if (first) {
							ll.addView(button, plainParams);
						} else {
							ll.addView(button, indentedParams);
						}
						current++;
					} else {
						this.hotWordsLayout.addView(ll, row, leftParams);
						row++;
						width = 0;
						p.setTextSize(button.getTextSize());
						tSize = p.measureText(title);
						width += (int) (tSize + largeMargin * 2 + 0);
						ll = new LinearLayout(getBaseContext());
						ll.addView(button, plainParams);
						current++;
					}
				} catch (Exception e) {
					current++;
					e.printStackTrace();
				}
			} else if (ll != null) {
				this.hotWordsLayout.addView(ll, row, leftParams);
				break;
			} else {
				hotWordsContainer.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without a transition animation, and the event is still passed to the
		// superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 搜索
	 * 
	 * @param key
	 *            搜索词
	 */
	public void performSearch(String key) {
		// Null, empty and whitespace-only keys do nothing at all: nothing is recorded and the
		// screen stays open.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
			String url = null;
			url = Util.getSearchUrl(key);

			SearchHistoryQuery query = new SearchHistoryQuery();
			query.whereKeyword(key);
			// Looks the keyword up exactly and uses only the first matching row's id and count.
			SearchHistoryCursor cursor = query.query(getContentResolver());
			long id = -1;
			long sc = 0;
			if (cursor != null) {
				if (cursor.moveToNext()) {
					id = cursor.getId();
					sc = cursor.getSc();
				}
				cursor.close();
			}

			SearchHistoryValues values = new SearchHistoryValues();
			// An existing keyword gets a new time and its count raised by one (4 becomes 5); a new
			// keyword is inserted with a count of 1.
			if (id > -1) {
				values.setCtime(System.currentTimeMillis());
				values.setSc(sc + 1);
				SearchHistoryQuery q = new SearchHistoryQuery();
				q.whereId(new long[] { id });
				values.update(getContentResolver(), q);
			} else {
				values.setKeyword(key);
				values.setCtime(System.currentTimeMillis());
				values.setSc(1);
				values.insert(Application.getInstance().getContentResolver());
			}

			// The URL is built before the history write but opened only after it, and this screen
			// then closes without animation.
			WebActivity.show(this, url, "", "mso_app(1.1.1)");
			finish();
			overridePendingTransition(0, 0);
		}
	}

	private void loadHistory() {
		if (!loading) {
			loading = true;
			new LoadHistoryTask(this, null).execute();
		}
	}

}
