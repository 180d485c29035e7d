/*
 * Stand-in for the old AMap location SDK (com.amap.api.location 1.x/2.x: LocationManagerProxy,
 * AMapLocation, AMapLocationListener); no served package has this API, so it is written over
 * Android's own LocationManager.
 */
package com.amap.api.location.core;

/**
 * The error state of a fix: code 0 means the fix is good.
 */
public class AMapLocException extends Exception {

    public static final int ERROR_CODE_NONE = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 1;
    public static final int ERROR_CODE_PERMISSION = 12;

    private final int errorCode;
    private final String errorMessage;

    public AMapLocException() {
        this(ERROR_CODE_NONE, "success");
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
