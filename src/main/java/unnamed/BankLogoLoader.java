package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bank logos by URL, kept in memory. load returns a logo that is already cached; otherwise it
 * downloads it in the background, sets it as the view's background when it arrives, and returns
 * null.
 */
public class BankLogoLoader {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;

	public BankLogoLoader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The key of a bank's logo: its URL, or the bank type when there is no URL.
	 */
	public static String cacheKey(String logoUrl, String bankType) {
		return TextUtils.isEmpty(logoUrl) ? "banktype:" + bankType : logoUrl;
	}

	public Drawable load(final String key, final View view) {
		Bitmap cached = cache.get(key);
		if (cached != null) {
			return new BitmapDrawable(context.getResources(), cached);
		}
		if (key == null || !(key.startsWith("http://") || key.startsWith("https://"))) {
			return null;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(key);
				if (bitmap == null) {
					return;
				}
				cache.put(key, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (view != null) {
							view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
						}
					}
				});
			}
		}, "BankLogoLoader").start();
		return null;
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LeveledLogger.warnThrowable("BankLogoLoader", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
