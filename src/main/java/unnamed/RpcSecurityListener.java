package unnamed;

/**
 * Result of an RpcRequest, delivered on the request's looper. errorType is
 * RpcRequest.ERROR_NETWORK, ERROR_PARSE or ERROR_SERVER; errorCode is the server's errno.
 */
public interface RpcSecurityListener {

    void onSuccess(RpcData data);

    void onError(int errorType, int errorCode, String errorMessage, RpcData data);
}
