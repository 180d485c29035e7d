package unnamed;

public interface ResultCallback2 {
    void onSuccess(String token, String des);

    void onError(String errMsg);
}
