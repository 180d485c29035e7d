/*
 * Runs after a successful identity-check query: if the loaded account has a login id it calls the
 * points task and passes itself to TaskCompleteCallback, which reaches the web client's activity.
 * A failure only shows a toast.
 */
package unnamed;

import com.qihoo.freewifi.utils.Util;

/**
 * 实名认证查询回调
 *
 */
class AuthenticateCallback implements AccountQueryCallback {
	final AccountWebViewClient webClient;

	AuthenticateCallback(AccountWebViewClient webClient) {
		this.webClient = webClient;
	}

	@Override
	public void onSuccess(String rd) {
		// 实名认证成功
		UserAccount account = AccountManager.getInstance().loadAccount();
		// An account without a login id makes no task call, so the activity stays open.
		if (account.hasLoginId()) {
			// 调用"增加积分任务"
			ApiClient.queryTid("3c2990cafa34fac74321b9435e42e559",
					new TaskCompleteCallback(this));
		}
	}

	@Override
	public void onFailure(String error) {
		Util.showToast(webClient.activity, "请求错误：" + error);
	}
}
