package unnamed;

import com.freewan.proto.ProtoApi;

/**
 * Receives the protocol library's log lines and writes them to the app log.
 */
class ProtoCallback implements ProtoApi.Callback {
    private final WifiSupplierImpl owner;

    ProtoCallback(final WifiSupplierImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onLog(String tag, String message) {
        LogHelper.log(tag, message);
    }
}
