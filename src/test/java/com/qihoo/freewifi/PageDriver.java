package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLooper;

/**
 * The web view's part that Robolectric lacks (it fetches no web pages): fetches the page a web view
 * was asked to load from the stand-in, follows the page's refresh to the next one, and tells the
 * app's clients the page started, finished and has its title, as a web view would. The pages' own
 * bridge calls are then made by the tests, as the page's buttons would.
 */
public class PageDriver {

	private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"");
	private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

	/**
	 * Loads the page the web view was last asked for, once the app asked for one (a page that needs the login
	 * first asks the account server for it), and the one it refreshes to; returns the final page's HTML.
	 */
	public static String load(WebView view) throws IOException {
		ScreenDriver.await(() -> shadowOf(view).getLastLoadedUrl() != null);
		String url = shadowOf(view).getLastLoadedUrl();
		String html = fetch(url, shadowOf(view).getLastAdditionalHttpHeaders());
		Matcher refresh = REFRESH.matcher(html);
		while (refresh.find()) {
			url = refresh.group(1);
			html = fetch(url, null);
			refresh = REFRESH.matcher(html);
		}
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		Matcher title = TITLE.matcher(html);
		if (title.find() && shadowOf(view).getWebChromeClient() != null) {
			shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
		}
		ShadowLooper.idleMainLooper();
		return html;
	}

	/** Fetches a page from the stand-in with the web view's extra headers. */
	public static String fetch(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
