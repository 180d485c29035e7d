/*
 * Keeps a process-wide singleton holding the application context and the account provider. init
 * must run before getInstance, which otherwise throws.
 */
package unnamed;

import android.content.Context;

public class RegistrationManager {
	public static String defaultTag = "";

	private AccountProvider accountProvider;
	private static RegistrationManager instance;
	private Context context;

	private RegistrationManager(Context context) {
		this.context = context;
	}
	
	public static RegistrationManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("需要先进性初始化注册");
		}
		return instance;
	}
	
	public static void init(Context context, AccountProvider accountProvider) {
		if (context == null || accountProvider == null) {
			throw new RuntimeException("注册对象不能为空");
		}
		// The first init keeps its context; later calls only replace the account provider.
		if (instance == null) {
			synchronized (RegistrationManager.class) {
				// Stores the application context rather than the context that was passed in.
				instance = new RegistrationManager(context.getApplicationContext());
			}
		}
		instance.accountProvider = accountProvider;
	}
	
	public AccountProvider getAccountProvider() {
		return accountProvider;
	}
}
