/*
 * Runs one file download on a worker thread by driving an ApullSdk engine task and reporting
 * through a DownloadThreadDelegate and the shared DownloadInfo. run calls onInit, then
 * startDownload, then onStatusChanged and onExit. startDownload resolves the save path, creates
 * and starts the engine task, and polls it every 500 ms until it succeeds, fails, or stops after a
 * pause, cancel or delete request. The engine task id lives in the errorCode field of the
 * DownloadState attached to the info; -1 means no task and 0 means creation failed.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThread implements Runnable
{
	private static final boolean DEBUG = LogUtils.enabled;
	/**
	 * Counts threads currently inside startDownload; initAndStartTask divides the connection
	 * budget by it, and it is at least 1 there because run increments it before calling
	 * startDownload.
	 */
	private static final AtomicInteger ACTIVE_THREADS = new AtomicInteger();

	private final int maxConnections;
	private final Context appContext;
	private final DownloadInfo listener;
	private final DownloadThreadDelegate delegate;
	private DownloadState taskInfo;
	private final ApullSdk engine = ApullSdk.getInstance();

	public DownloadThread(final Context context, final DownloadInfo downloadInfo, final DownloadThreadDelegate delegate, final int maxConnections)
	{
		this.appContext = context.getApplicationContext();
		this.listener = downloadInfo;
		// Reuses the state already attached to the info, so a new thread for the same download
		// keeps the earlier task id and counters.
		this.taskInfo = this.listener.getExtra();
		if (this.taskInfo == null)
		{
			this.taskInfo = new DownloadState();
		}
		this.listener.setExtra(this.taskInfo);
		this.delegate = delegate;
		this.maxConnections = maxConnections;
	}

	public void deleteTask(final boolean deleteTempFile)
	{
		if (DownloadThread.DEBUG)
		{
			Log.d("DL.DownloadThread", "deleteTask deleteTempFile:" + deleteTempFile);
		}
		// Resets the id to -1 so a later initAndStartTask creates a new engine task rather than
		// starting the deleted one.
		this.engine.deleteTask(this.taskInfo.errorCode, deleteTempFile);
		this.taskInfo.errorCode = -1;
	}

	@Override
	public void run()
	{
		// Each delegate callback is wrapped so that an Exception it throws does not skip the
		// remaining steps.
		try
		{
			this.delegate.onInit(this.listener);
		}
		catch (Exception e)
		{
		}
		try
		{
			DownloadThread.ACTIVE_THREADS.addAndGet(1);
			this.startDownload();
		}
		catch (Throwable e)
		{
			// A Throwable from the download, including the init_task_failed exceptions, ends as
			// status -10000 with its message in the user-agent field.
			this.listener.setStatus(-10000);
			this.listener.setUserAgent(e.toString());
		}
		finally
		{
			DownloadThread.ACTIVE_THREADS.decrementAndGet();
		}
		try
		{
			this.delegate.onStatusChanged(this.listener, true);
		}
		catch (Exception e)
		{
		}
		try
		{
			this.delegate.onExit(this.listener);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Leaves a status on the info: 491 on path errors, 193/194/195 for pause/cancel/delete, a
	 * negated engine error on failure, 200 on success, and -10000 if no task could be created. On
	 * an exception thrown from here, run sets -10000.
	 */
	private void startDownload() throws Exception
	{
		try
		{
			final String saveDir = this.delegate.getSavePath(this.listener);
			DownloadDirUtils.ensureDir(saveDir);
			final File file = new File(saveDir);
			final String fileName = this.delegate.getSaveFileName(this.listener);
			final File saveFile = new File(file, fileName);
			// The cookie field carries the absolute save path, which initAndStartTask passes to
			// createTask as the target file.
			this.listener.setCookie(saveFile.getAbsolutePath());
			this.listener.setFileName(fileName);
			this.listener.setSavePath(saveDir);
		}
		catch (EAPullException e)
		{
			// A failure to resolve or create the save directory ends with status 491 before any
			// engine task exists.
			this.listener.setStatus(491);
			this.listener.setUserAgent(e.toString());
			return;
		}
		try
		{
			this.delegate.onStartDownload(this.listener);
		}
		catch (Exception ex)
		{
		}

		final boolean bInitAndStart = this.initAndStartTask(false);
		if (bInitAndStart)
		{
			boolean bSendFileName = false;
			boolean bGetTotal = false;
			boolean bPaused = false;
			boolean bCancel = false;
			boolean bDeleted = false;
			while (bInitAndStart)
			{
				try
				{
					synchronized (listener)
					{
						// Times out after 500 ms; a notify on the same DownloadInfo from another
						// thread wakes the loop early.
						listener.wait(500);
					}
				}
				catch (Exception exp)
				{
				}

				final TaskInfo taskInfo = new TaskInfo();
				if (!this.engine.queryTaskInfo(this.taskInfo.errorCode, taskInfo))
				{
					if (DownloadThread.DEBUG)
					{
						Log.d("DL.DownloadThread", "query task info fail!");
					}
					// A non-positive id means no task exists, so polling cannot recover.
					if (this.taskInfo.errorCode <= 0)
					{
						throw new Exception("init_task_failed1_" + this.taskInfo.errorCode);
					}
					// Post-increment compares the old value, so when the count starts at 0 the
					// twelfth failed query throws; the count lives in the shared DownloadState.
					if (this.taskInfo.pauseCount++ > 10)
					{
						throw new Exception("init_task_failed2_" + this.taskInfo.errorCode);
					}
				}
				else
				{

					// The file name and total size are each reported once; the flags suppress
					// repeat callbacks on later polls.
					if (!TextUtils.isEmpty(taskInfo.fileName) && !bSendFileName)
					{
						bSendFileName = true;
						if (DownloadThread.DEBUG)
						{
							Log.d("DL.DownloadThread", "download file name:" + taskInfo.fileName);
						}
						listener.setFileSavePath(taskInfo.fileName);
					}
					if (taskInfo.totalBytes > 0 && !bGetTotal)
					{
						bGetTotal = true;
						delegate.onServerResponsed(this.listener, taskInfo.serverInfo, taskInfo.totalBytes);
					}

					listener.setDownloadedBytes(taskInfo.downloadedBytes);
					listener.setDownloadSpeed(taskInfo.downloadSpeed);
					delegate.onProgressChanged(this.listener);

					if (DownloadThread.DEBUG)
					{
						Log.d("DL.DownloadThread", "taskInfo.nStatus:" + taskInfo.status + ", taskInfo.nFinishStatus:"
								+ taskInfo.finishStatus);
					}

					// pause flag: 1 = pause, 2 = cancel, 3 = delete
					if (listener.getPauseFlag() == 2 && !bCancel)
					{
						// stopTask is issued once per kind of request, and continue skips this
						// poll's status checks; the final status is set only after the engine
						// reports STOPPED.
						bCancel = this.engine.stopTask(this.taskInfo.errorCode);
						if (DownloadThread.DEBUG)
						{
							Log.d("DL.DownloadThread", "Cancel Download");
						}
						continue;
					}
					else if (listener.getPauseFlag() == 1 && !bPaused)
					{
						bPaused = this.engine.stopTask(this.taskInfo.errorCode);
						if (DownloadThread.DEBUG)
						{
							Log.d("DL.DownloadThread", "Pause Download");
						}
						continue;
					}
					else if (listener.getPauseFlag() == 3 && !bDeleted)
					{
						bDeleted = this.engine.stopTask(this.taskInfo.errorCode);
						if (DownloadThread.DEBUG)
						{
							Log.d("DL.DownloadThread", "Delete Download");
						}
						continue;
					}

					if (taskInfo.status == TaskStatus.STOPPED)
					{
						final String[] errorMsg = new String[1];
						this.engine.getTaskError(this.taskInfo.errorCode, errorMsg);
						listener.setUserAgent(errorMsg[0]);
						// The pause flag maps to 193, 194 or 195; with no flag set, the status is
						// left as it was.
						if (listener.getPauseFlag() == 1)
						{
							listener.setStatus(193);
							if (DownloadThread.DEBUG)
							{
								Log.d("DL.DownloadThread", "STATUS_PAUSED");
							}
							return;
						}
						if (listener.getPauseFlag() == 2)
						{
							listener.setStatus(194);
							if (DownloadThread.DEBUG)
							{
								Log.d("DL.DownloadThread", "STATUS_CANCELED");
							}
							return;
						}
						if (listener.getPauseFlag() == 3)
						{
							listener.setStatus(195);
							if (DownloadThread.DEBUG)
							{
								Log.d("DL.DownloadThread", "STATUS_DELETED");
							}
						}
						return;
					}
					if (taskInfo.finishStatus == TaskStatus.FAILED || taskInfo.finishStatus == TaskStatus.ERROR)
					{
						// When a call was in progress, the failure is not reported; after the call
						// ends the task is deleted and recreated, and if that restart returns
						// false the loop goes on polling.
						if (!this.waitForCallEnd())
						{
							final String[] errorMsg = new String[1];
							int nErrorCode = this.engine.getTaskError(this.taskInfo.errorCode, errorMsg);
							// Engine error codes are negated, so engine error 7 becomes status -7,
							// apart from 200 and the 19x stop statuses.
							nErrorCode *= -1;
							listener.setUserAgent(errorMsg[0]);
							listener.setStatus(nErrorCode);
							if (DownloadThread.DEBUG)
							{
								Log.d("DL.DownloadThread", "Download Failed: " + nErrorCode + " , " + errorMsg[0]);
							}
							return;
						}
						if (this.initAndStartTask(true))
						{
							continue;
						}
					}
					// Any finish status other than SUCCEEDED waits for the next poll.
					if (taskInfo.finishStatus != TaskStatus.SUCCEEDED)
					{
						continue;
					}
					final String[] errorMsg = new String[1];
					this.engine.getTaskError(this.taskInfo.errorCode, errorMsg);
					listener.setUserAgent(errorMsg[0]);
					listener.setStatus(200);

					break;
				}
			}

			try
			{
				// Reached only through the success break; 200 is set again before
				// onDownloadSucceed, and an exception from that callback is ignored.
				listener.setStatus(200);
				this.delegate.onDownloadSucceed(this.listener, this.listener.getFileSavePath());
				return;
			}
			catch (Exception ex2)
			{
				return;
			}
		}
		if (DownloadThread.DEBUG)
		{
			Log.d("DL.DownloadThread", "create task faild");
		}
		// Reached when the first initAndStartTask returns false, because createTask gave 0 or
		// startTask failed.
		this.listener.setStatus(-10000);
	}

	private boolean initAndStartTask(final boolean bForce)
	{
		if (DownloadThread.DEBUG)
		{
			Log.d("DL.DownloadThread", "initAndStartDLTask url: " + this.listener.getUrl());
			Log.d("DL.DownloadThread", "initAndStartDLTask savefile: " + this.listener.getCookie());
			Log.d("DL.DownloadThread", "initAndStartDLTask taskid: " + this.taskInfo.errorCode);
		}
		this.engine.setConfig("timeout", "60");
		// A forced restart deletes the old task but keeps its temp file, then clears the id so
		// that a new task is created below.
		if (bForce && this.taskInfo.errorCode > 0)
		{
			this.engine.deleteTask(this.taskInfo.errorCode, false);
			this.taskInfo.errorCode = -1;
		}
		// An id above 0 skips creation, so an existing task is started with the options it already
		// had.
		if (this.taskInfo.errorCode == -1)
		{
			this.taskInfo.errorCode = this.engine.createTask(this.listener.getUrl(), this.listener.getCookie());
			if (DownloadThread.DEBUG)
			{
				Log.d("DL.DownloadThread", "start task id:" + this.taskInfo.errorCode);
			}
			if (this.taskInfo.errorCode == 0)
			{
				if (DownloadThread.DEBUG)
				{
					Log.d("DL.DownloadThread", "engine create task fail");
				}
				return false;
			}
			final String ua = this.delegate.getUserAgent(this.listener, this.listener.getUrl());
			this.engine.setTaskOption(this.taskInfo.errorCode, "agent", ua);
			// share a budget of 4 connections across the active downloads
			int conns = this.maxConnections;
			// Example: maxConnections 3 with 2 active threads gives 4/2 = 2; with 5 active
			// threads, 4/5 = 0, which is raised to 1.
			if (conns > 4 / DownloadThread.ACTIVE_THREADS.get())
			{
				conns = 4 / DownloadThread.ACTIVE_THREADS.get();
			}
			if (conns < 1)
			{
				conns = 1;
			}
			this.engine.setTaskOption(this.taskInfo.errorCode, "maxconnect", conns + "");
			if (ConnectivityUtils.isWifi(this.appContext))
			{
				this.engine.setGlobalOption("nat_model", 4);
			}
			else
			{
				this.engine.setGlobalOption("nat_model", 2);
			}
			this.engine.setTaskOption(this.taskInfo.errorCode, "tfw", "0");
		}
		return this.engine.startTask(this.taskInfo.errorCode);
	}

	private boolean waitForCallEnd()
	{
		boolean waited = false;
		try
		{
			final TelephonyManager tm = (TelephonyManager) this.appContext.getSystemService("phone");
			// 0 is TelephonyManager.CALL_STATE_IDLE; while a call is ringing or active, the state
			// is rechecked every 4 seconds with no time limit.
			if (tm.getCallState() != 0)
			{
				while (true)
				{
					try
					{
						Thread.sleep(4000L);
					}
					catch (Exception exp)
					{
						// do nothing
					}
					if (tm.getCallState() == 0)
					{
						break;
					}
				}
				waited = true;
			}
		}
		catch (Exception exp)
		{
			// do nothing
		}
		// True only when it had to wait for a call; false when the phone was idle or the lookup
		// threw before waiting.
		return waited;
	}
}
