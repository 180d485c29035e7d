package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadDirUtils
{
	/**
	 * Returns false for a null or empty path or when mkdirs fails. A path that already exists
	 * counts as success.
	 */
	public static boolean ensureDir(final String dir)
	{
		boolean bSuc = false;
		if (TextUtils.isEmpty(dir))
		{
			return false;
		}
		else
		{
			final File d = new File(dir);
			if (!d.exists())
			{
				bSuc = d.mkdirs();
			}
			else
			{
				bSuc = true;
			}
		}
		return bSuc;
	}

	/**
	 * Both methods return the same AppDownload path when external storage is mounted. Otherwise
	 * they return null, also when the storage query throws.
	 */
	public static String getExternalDownloadPath()
	{
		try
		{
			final String state = Environment.getExternalStorageState();
			if (state.equals("mounted"))
			{
				final File root = Environment.getExternalStorageDirectory();
				final File downloadDir = new File(root, "/AppDownload");
				return downloadDir.getAbsolutePath();
			}

		}
		catch (Exception e)
		{
			//do nothing
		}
		return null;
	}

	public static String getDownloadDirPath()
	{
		try
		{
			final String state = Environment.getExternalStorageState();
			if (state.equals("mounted"))
			{
				final File root = Environment.getExternalStorageDirectory();
				final File downloadDir = new File(root, "/AppDownload");
				return downloadDir.getAbsolutePath();
			}
		}
		catch (Exception e)
		{
			//do nothing
		}
		return null;
	}
}
