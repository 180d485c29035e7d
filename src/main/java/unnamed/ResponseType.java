package unnamed;

/**
 * How RpcRequest reads the value under the reply key: as a JSON object or as a string.
 */
public enum ResponseType {
    RESPONSE_JSONOBJECT,
    RESPONSE_STRING
}
