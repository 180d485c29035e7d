/*
 * Handles the server reply to a claim for an access point. Each reply first clears the fragment's
 * claiming flag and hides its loading view. It then marks the access point shared and shows a
 * toast or the score page. Every outcome that awards nothing ends by finishing the share flow.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ClaimResultCallback implements ApiResultCallback {
	final OptionCheckAccessPointFragment fragment;
	final AccessPoint accessPoint;

	public ClaimResultCallback(OptionCheckAccessPointFragment fragment, AccessPoint accessPoint) {
		this.fragment = fragment;
		this.accessPoint = accessPoint;
	}

	@Override
	public void onError(int errno, String errmsg) {
		OptionCheckAccessPointFragment.setClaiming(fragment, false);
		OptionCheckAccessPointFragment.hideLoadingOf(fragment);
		// Error 5011 also marks the access point shared. Error 2006 opens the coin page instead of
		// a toast. Every error finishes the share flow.
		if (errno == 5011) {
			FreeApListViewHeader.markShared(fragment.getActivity(), accessPoint);
		}
		if (errno == 2006) {
			OptionCheckAccessPointFragment.openCoinPageOf(fragment);
		} else {
			if (TextUtils.isEmpty(errmsg)) {
				Toast.makeText(fragment.getActivity(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragment.getActivity(), errmsg, Toast.LENGTH_SHORT).show();
			}
		}
		OptionCheckAccessPointFragment.reportAndFinishShareOf(fragment);
	}

	@Override
	public void onResponse(CallResult result) {
		OptionCheckAccessPointFragment.setClaiming(fragment, false);
		OptionCheckAccessPointFragment.hideLoadingOf(fragment);
		int i;
		if (result.isSuccess()) {
			// The reply value is read as an integer. The values -1 and -3 are refusals with their
			// own messages, a positive value is the award, and anything else counts as a failure.
			i = Util.getInt(String.valueOf(result.value));
			if (i == -1) {
				FreeApListViewHeader.markShared(fragment.getActivity(), accessPoint);
				Toast.makeText(fragment.getActivity(), "此WiFi不存在", Toast.LENGTH_SHORT).show();
			}else if (i == -3) {
				FreeApListViewHeader.markShared(fragment.getActivity(), accessPoint);
				Toast.makeText(fragment.getActivity(), "此WIFI今天透支了", Toast.LENGTH_SHORT).show();
			} else if (i > 0) {
				FreeApListViewHeader.markShared(fragment.getActivity(), accessPoint);
				ScoreResultActivity.start(fragment.getActivity(), String.valueOf(i));
				// For an award of, say, 5, this opens the score page with "5", posts
				// DelayedDismissTask after 2000 ms and sets the time card to the stored score plus
				// 5.
				OptionCheckAccessPointFragment.getShareButton(fragment).postDelayed(
						new DelayedDismissTask(this), 2000);
				UserAccount surecount = AccountManager.getInstance().loadAccount();
				if (surecount != null) {
					AccountManager.getInstance().updateTimeCard(surecount.getScore() + i);
				}
			} else {
				Toast.makeText(fragment.getActivity(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			i = 0;
		}
		// Only awards above zero skip this, since those posted the delayed task above.
		if (i <= 0) {
			OptionCheckAccessPointFragment.reportAndFinishShareOf(fragment);
		}
	}

}
