package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.wifi.wn.R;

import unnamed.CheckActivityAccess;
import unnamed.CheckAnimationListener;
import unnamed.CheckHandler;
import unnamed.CheckImageState;
import unnamed.CheckListAdapter;
import unnamed.CheckStatus;
import unnamed.FlipRotateAnimation;
import unnamed.WifiConnectionManager;

/**
 * Security check of the current Wi-Fi: goes through the six items of {@link CheckListAdapter}
 * (connected, internet, DNS, ARP, fake or reported Wi-Fi, encryption) one after the other until
 * one fails, reading the result of the check the service ran after connecting. Each item is
 * reported to {@link CheckHandler} as message 1002 (arg1 the item, obj its {@link CheckStatus});
 * the handler fills the list and the progress bar and, after the last or the failed item, shows
 * the verdict. The status image flips to the pass or fail picture.
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener {

	/** Number of check items, and the progress bar's maximum. */
	private static final int ITEM_COUNT = 6;

	/** Time each item is shown as running. */
	private static final long STEP_MILLIS = 600L;

	private CheckListAdapter adapter;
	private ListView listView;
	private ProgressBar progressBar;
	private View imageContainer;
	private ImageView statusImage;
	private View tipLayout;
	private Button recheckButton;
	private TextView detailText;
	private TextView safetyText;
	private boolean checking;
	private CheckImageState flipTarget = CheckImageState.IMG_DEFAULT;
	private final Handler handler = new CheckHandler(this);
	private Thread checkThread;

	public static void start(Context context) {
		Intent intent = new Intent(context, CheckActivity.class);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// Accessors used by the handler and the flip helpers.
	public static CheckListAdapter getAdapter(CheckActivity activity) {
		return activity.adapter;
	}

	public static ProgressBar getProgressBar(CheckActivity activity) {
		return activity.progressBar;
	}

	public static ListView getListView(CheckActivity activity) {
		return activity.listView;
	}

	public static View getTipLayout(CheckActivity activity) {
		return activity.tipLayout;
	}

	public static Button getRecheckButton(CheckActivity activity) {
		return activity.recheckButton;
	}

	public static TextView getDetailText(CheckActivity activity) {
		return activity.detailText;
	}

	public static TextView getSafetyText(CheckActivity activity) {
		return activity.safetyText;
	}

	public static boolean isChecking(CheckActivity activity) {
		return activity.checking;
	}

	public static void setChecking(CheckActivity activity, boolean checking) {
		activity.checking = checking;
	}

	public static CheckImageState getFlipTarget(CheckActivity activity) {
		return activity.flipTarget;
	}

	public static ImageView getStatusImage(CheckActivity activity) {
		return activity.statusImage;
	}

	public static View getImageContainer(CheckActivity activity) {
		return activity.imageContainer;
	}

	/**
	 * Turns the status image away (fromDegrees to toDegrees); when it is edge-on, the listener puts
	 * in the picture for the target state and turns it back.
	 */
	public static void flipTo(CheckActivity activity, CheckImageState target, float fromDegrees, float toDegrees) {
		activity.flipTarget = target;
		View container = activity.imageContainer;
		FlipRotateAnimation rotation = new FlipRotateAnimation(fromDegrees, toDegrees,
				container.getWidth() / 2.0f, container.getHeight() / 2.0f, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new CheckAnimationListener(activity, (CheckActivityAccess) null));
		container.startAnimation(rotation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		initHeader1("WiFi安全检测");
		listView = (ListView) findViewById(R.id.check_list);
		progressBar = (ProgressBar) findViewById(R.id.check_progress);
		imageContainer = findViewById(R.id.check_image_container);
		statusImage = (ImageView) findViewById(R.id.check_status_image);
		tipLayout = findViewById(R.id.check_tip_layout);
		recheckButton = (Button) findViewById(R.id.check_recheck);
		detailText = (TextView) findViewById(R.id.check_detail);
		safetyText = (TextView) findViewById(R.id.check_safety);
		adapter = new CheckListAdapter(this);
		listView.setAdapter(adapter);
		progressBar.setMax(ITEM_COUNT);
		recheckButton.setOnClickListener(this);
		startCheck();
	}

	@Override
	public void onClick(View v) {
		if (v == recheckButton && !checking) {
			startCheck();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (checkThread != null) {
			checkThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
	}

	/** Resets the list and starts going through the items on a worker thread. */
	private void startCheck() {
		for (int i = 0; i < ITEM_COUNT; i++) {
			adapter.setStatus(i, CheckStatus.WATI);
		}
		adapter.notifyDataSetChanged();
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		tipLayout.setVisibility(View.GONE);
		statusImage.setImageResource(R.drawable.detection);
		checking = true;
		checkThread = new Thread(new Runnable() {
			@Override
			public void run() {
				runChecks();
			}
		});
		checkThread.start();
	}

	private void runChecks() {
		for (int i = 0; i < ITEM_COUNT; i++) {
			handler.sendMessage(handler.obtainMessage(1002, i, 0, CheckStatus.CHECKING));
			try {
				Thread.sleep(STEP_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			boolean ok = isItemOk(i);
			handler.sendMessage(handler.obtainMessage(1002, i, 0, ok ? CheckStatus.PASS : CheckStatus.EXCEPTION));
			if (!ok) {
				return;
			}
		}
	}

	/** Whether one item passed, from the connection state and the service's last check result. */
	private boolean isItemOk(int item) {
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (manager == null || !manager.isConnected()) {
			return false;
		}
		NBNetCheckResult result = manager.getCurrentCheckResult();
		switch (item) {
			case 0:
				return true;
			case 1:
				return result != null && result.resConnectivity == NBNetCheckResult.STATUS_PASS;
			case 2:
				return result != null && result.isDnsOk();
			case 3:
				return result != null && result.isArpOk();
			case 4:
				return result != null && result.isFakeOk() && result.isFishOk();
			default:
				return result != null && result.isEncryptionOk();
		}
	}
}
