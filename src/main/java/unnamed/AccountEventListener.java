/*
 * Reacts to account refresh results. Error codes 2008 and 2006 log the user out and clear stored
 * login data, and a non-null account is passed on to every account listener.
 */
package unnamed;

class AccountEventListener implements ResponseCallback {

    final AccountManager accountManager;

    AccountEventListener(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onError(int intCode, String errMsg) {
        if (intCode == 2008 || intCode == 2006) {
            accountManager.logoutAndClear();
        }
    }

    @Override
    public void onData(UserAccount userAccount, Object data) {
        if (userAccount != null) {
            accountManager.notifyRefreshUser(userAccount);
        }
    }

}
