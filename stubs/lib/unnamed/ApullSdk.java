/*
 * Stand-in for the ad-apps download engine (an outside native download library, not served by any
 * package registry). It downloads each task's URL to its file with HttpURLConnection on its own
 * thread, resuming from the bytes already on disk, and reports progress through queryTaskInfo.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ApullSdk {

	private static final ApullSdk INSTANCE = new ApullSdk();

	private final AtomicInteger nextId = new AtomicInteger(1);
	private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
	private final Map<String, String> config = new HashMap<String, String>();
	private String downloadDir;

	public static ApullSdk getInstance() {
		return INSTANCE;
	}

	/**
	 * @param dir default download folder
	 */
	public void init(String dir, boolean multiProcess, String version, Context context) {
		downloadDir = dir;
	}

	public void setConfig(String key, String value) {
		config.put(key, value);
	}

	public void setGlobalOption(String key, int value) {
		config.put(key, String.valueOf(value));
	}

	public synchronized void setTaskOption(int id, String key, String value) {
		Task t = tasks.get(id);
		if (t != null) {
			t.options.put(key, value);
		}
	}

	/**
	 * @return the task id (&gt; 0), or -1 for a bad URL or path
	 */
	public synchronized int createTask(String url, String path) {
		if (url == null || url.length() == 0) {
			return -1;
		}
		if (path == null || path.length() == 0) {
			if (downloadDir == null) {
				return -1;
			}
			path = new File(downloadDir, String.valueOf(url.hashCode() & 0x7fffffff)).getAbsolutePath();
		}
		int id = nextId.getAndIncrement();
		tasks.put(id, new Task(url, path));
		return id;
	}

	public synchronized boolean startTask(int id) {
		final Task t = tasks.get(id);
		if (t == null) {
			return false;
		}
		if (t.thread != null && t.thread.isAlive()) {
			return true;
		}
		t.stopRequested = false;
		t.status = TaskStatus.RUNNING;
		t.finishStatus = TaskStatus.NONE;
		t.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(t);
			}
		}, "ApullSdk-" + id);
		t.thread.start();
		return true;
	}

	public synchronized boolean stopTask(int id) {
		Task t = tasks.get(id);
		if (t == null) {
			return false;
		}
		t.stopRequested = true;
		if (t.thread == null || !t.thread.isAlive()) {
			t.status = TaskStatus.STOPPED;
		}
		return true;
	}

	public synchronized void deleteTask(int id, boolean deleteFile) {
		Task t = tasks.remove(id);
		if (t != null) {
			t.stopRequested = true;
			if (deleteFile && t.finishStatus != TaskStatus.SUCCEEDED) {
				new File(t.path).delete();
			}
		}
	}

	public synchronized boolean queryTaskInfo(int id, TaskInfo info) {
		Task t = tasks.get(id);
		if (t == null || info == null) {
			return false;
		}
		info.status = t.status;
		info.nStatus = t.status;
		info.finishStatus = t.finishStatus;
		info.nFinishStatus = t.finishStatus;
		info.totalBytes = t.totalBytes;
		info.downloadedBytes = t.downloadedBytes;
		info.downloadSpeed = t.speed;
		info.fileName = t.path;
		info.serverInfo = t.contentType;
		return true;
	}

	/**
	 * @return the task's error code (0 none), its text in msg[0]
	 */
	public synchronized int getTaskError(int id, String[] msg) {
		Task t = tasks.get(id);
		if (msg != null && msg.length > 0) {
			msg[0] = t == null ? "no task" : t.error;
		}
		return t == null ? 1 : t.errorCode;
	}

	private void download(Task t) {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			File file = new File(t.path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long have = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(t.url).openConnection();
			int timeout = parseInt(config.get("timeout"), 60) * 1000;
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			String agent = t.options.get("agent");
			if (agent != null) {
				conn.setRequestProperty("User-Agent", agent);
			}
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				finish(t, TaskStatus.FAILED, code, "HTTP " + code);
				return;
			}
			if (code == HttpURLConnection.HTTP_OK) {
				have = 0;
			}
			t.contentType = conn.getContentType();
			long length = conn.getContentLength();
			t.totalBytes = length < 0 ? 0 : have + length;
			t.downloadedBytes = have;
			out = new RandomAccessFile(file, "rw");
			out.setLength(have);
			out.seek(have);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[16 * 1024];
			long start = System.currentTimeMillis();
			long startBytes = have;
			int n;
			while ((n = in.read(buf)) > 0) {
				if (t.stopRequested) {
					in.close();
					t.status = TaskStatus.STOPPED;
					return;
				}
				out.write(buf, 0, n);
				t.downloadedBytes += n;
				long elapsed = System.currentTimeMillis() - start;
				if (elapsed > 0) {
					t.speed = (t.downloadedBytes - startBytes) * 1000 / elapsed;
				}
			}
			in.close();
			if (t.totalBytes == 0) {
				t.totalBytes = t.downloadedBytes;
			}
			finish(t, TaskStatus.SUCCEEDED, 0, "");
		} catch (Exception e) {
			finish(t, TaskStatus.ERROR, 2, e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private synchronized void finish(Task t, int finishStatus, int errorCode, String error) {
		t.finishStatus = finishStatus;
		t.errorCode = errorCode;
		t.error = error;
		t.status = TaskStatus.NONE;
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	private static final class Task {
		final String url;
		final String path;
		final Map<String, String> options = new HashMap<String, String>();
		volatile boolean stopRequested;
		volatile int status = TaskStatus.NONE;
		volatile int finishStatus = TaskStatus.NONE;
		volatile long totalBytes;
		volatile long downloadedBytes;
		volatile long speed;
		String contentType;
		int errorCode;
		String error = "";
		Thread thread;

		Task(String url, String path) {
			this.url = url;
			this.path = path;
		}
	}
}
