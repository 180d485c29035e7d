/*
 * Saves a downloaded Find page only when its MD5 matches the hash the template query expected. The
 * page is written in UTF-8 to a temporary file in the home folder and then renamed to
 * home/index.html. Only after a successful rename is the hash recorded in preferences. A
 * mismatched page is discarded and logged, and empty data does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class PageSaveCallback implements ResponseListener<String> {

	final FindFragment fragment;
	/**
	 * The hash from the template response; it is compared with the content and stored once the
	 * page is saved.
	 */
	final String expectedMd5;

	public PageSaveCallback(FindFragment findFragment, String md5) {
		this.fragment = findFragment;
		this.expectedMd5 = md5;
	}

	@Override
	public void onDataReceived(String data) {

		OutputStreamWriter streamWriter = null;
		FileOutputStream outStream = null;
		if (!TextUtils.isEmpty(data)) {
			String md5 = MD5Utils.getMD5(data);
			if (expectedMd5.equalsIgnoreCase(md5)) {
				boolean saved = false;
				try {
					// The page goes to a temporary name first, so the live index.html is replaced
					// only after the full content is written.
					File tempFile = DownloadStorage
							.getInstance().getFileIn(
									fragment.getActivity(),
									"home/index.html__");
					File tradeFolder = DownloadStorage
							.getInstance().getFileIn(
									fragment.getActivity(),
									"home");
					if (!tradeFolder.exists()) {
						tradeFolder.mkdirs();
					}
					// Removes any temporary file left by an earlier run before writing.
					DownloadStorage.getInstance().deleteFile(tempFile.getAbsolutePath());
					outStream = new FileOutputStream(
							tempFile, false);
					streamWriter = new OutputStreamWriter(
							outStream, "UTF-8");
					streamWriter.write(data);
					streamWriter.flush();

					File trueFile = DownloadStorage
							.getInstance().getFileIn(
									fragment.getActivity(),
									"home/index.html");
					// The old page is removed first so the rename can take its name.
					if (trueFile.exists()) {
						trueFile.delete();
					}
					// saved reflects only the rename; an exception earlier leaves it false.
					saved = tempFile.renameTo(trueFile.getAbsoluteFile());
					if (DebugFlag.isDebug()) {
						Toast.makeText(
								fragment.getActivity(),
								WifiRequests.CONTENT_PATH
										+ "下载页面成功！",
								Toast.LENGTH_LONG).show();
					}
					Logger.d(FindFragment.getLogTag(),
							WifiRequests.CONTENT_PATH + "下载页面成功！");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The writer is closed before the stream beneath it; both are null-safe when
					// setup failed early.
					IoUtils.closeQuietly(streamWriter);
					IoUtils.closeQuietly(outStream);
				}
				// Without a successful save the stored hash stays old, so the next template check
				// downloads the page again.
				if (saved) {
					PrefsUtil.put(fragment.getActivity(),
							PrefsUtil.KEY_PAGE_MD5, expectedMd5);
					PrefsUtil.put(fragment.getActivity(),
							PrefsUtil.KEY_PAGE_MD5_BACKUP, expectedMd5);
				}
			} else {
				if (DebugFlag.isDebug()) {
					Toast.makeText(
							fragment.getActivity(),
							WifiRequests.CONTENT_PATH
									+ "页面md5不一致。下载页面错误！",
							Toast.LENGTH_LONG).show();
				}
				Logger.d(FindFragment.getLogTag(),
						WifiRequests.CONTENT_PATH
								+ "页面md5不一致。下载页面错误！");

			}
		}

	}

}
