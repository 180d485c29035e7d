package unnamed;

public interface ResponseCallback {
    void onData(UserAccount userAccount, Object obj);

    void onError(int i, String str);
}
