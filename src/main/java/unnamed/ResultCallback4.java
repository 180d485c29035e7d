package unnamed;

public interface ResultCallback4 {
    void onFailure(String str);

    void onSuccess(String str);
}
