/*
 * Callbacks reporting login failure or success, logout, and refreshed user data.
 */
package unnamed;

public interface AccountListener {
    void onLoginError(String str);

    void onLoginSuccess(UserAccount userAccount, boolean z);

    void onLogout();

    void onRefreshUser(UserAccount userAccount);
}
