/*
 * Receives either the parsed account info or an error message.
 */
package unnamed;

public interface UserInfoListener {
    void onError(String str);

    void onInfo(AccountInfoModel accountInfoModel);
}
