/*
 * Holds one connection failure as a section, a detail code, a second code errnoSec and an optional
 * message. getErrmsg() turns known detail codes into fixed Chinese user messages, appending errmsg
 * for some of them, and otherwise returns errmsg. The Parcelable form writes section, errnoDetail
 * and errmsg in that order, and readFromParcel reads them back in the same order. errnoSec is not
 * parceled, so an instance built from a Parcel has errnoSec 0, not -1.
 */
package com.qihoo.freewifi.nb;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ReasonCreator;

public class NBFailReason implements Parcelable {

    public static final int ERR_TIMEOUT_WAIT_DISCONNECT_LAST = 10;
    public static final int ERR_TIMEOUT_WAIT_SERVER_CONFIRM = 11;
    public static final int ERR_TIMEOUT_WAIT_CONNECTING = 12;
    public static final int ERR_TIMEOUT_WAIT_LOGINING = 13;
    public static final int ERR_TIMEOUT_WAIT_CHECKING = 14;
    public static final int ERR_AUTHENTICATING = 15;
    public static final int ERR_TIMEOUT_LOW_SIGNAL = 16;
    public static final int ERR_ADD_NETWORK_ERROR = 17;
    public static final int ERR_TIMEOUT_WAIT_HANGS_GROUP = 21;
    public static final int ERR_TIMEOUT_AUTO_CONNECT_NEXT = 31;
    public static final int ERR_TIMEOUT_AUTO_CONNECT_TOO_MANY = 32;
    public static final int ERR_TIMEOUT_AUTO_CONNECT_BREAK = 33;
    public static final int ERR_NO_TIME_CARD = 1001;

    /**
     * A shared instance made by the default constructor, so both codes are -1.
     */
    public static NBFailReason NO_ERR = new NBFailReason();
    public static final int RS_CODE_CONFIRM = 1;
    public static final int RS_CODE_CONNECTWIFI = 2;
    public static final int RS_CODE_LOGIN = 3;
    public static final int RS_CODE_LOGOUT = 4;
    public int section;
    public int errnoDetail;
    public int errnoSec;
    public String errmsg;

    /**
     * -1 in both codes marks that no error code has been set.
     */
    public NBFailReason() {
        errnoDetail = -1;
        errnoSec = -1;
    }

    public NBFailReason(Parcel in) {
        readFromParcel(in);
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getErrnoDetail() {
        return errnoDetail;
    }

    public void setErrnoDetail(int errnoDetail) {
        this.errnoDetail = errnoDetail;
    }

    public int getErrnoSec() {
        return errnoSec;
    }

    public void setErrnoSec(int errnoSec) {
        this.errnoSec = errnoSec;
    }

    /**
     * Codes 11 and 3002 share a message, as do 3006 and 3009, and these cases plus 3005 append
     * errmsg when it is non-null. For example, detail 11 with errmsg "(x)" returns the fixed text
     * followed by "(x)". Unlisted codes, including -1, return errmsg, or "" when it is null or
     * empty.
     */
    public String getErrmsg() {
        String msg = "";
        switch (errnoDetail) {
            case ERR_TIMEOUT_WAIT_SERVER_CONFIRM:
            case 3002:
                msg = "获取时长超时，请检查您的网络" + (errmsg != null ? errmsg : "");
                break;
            case ERR_TIMEOUT_WAIT_LOGINING:
                msg = "认证超时，请稍后再试";
                break;
            case ERR_AUTHENTICATING:
                msg = "很抱歉，主人已更改密码~";
                break;
            case ERR_TIMEOUT_LOW_SIGNAL:
                msg = "信号太弱，连接失败，移动几步试试~";
                break;
            case 3006:
            case 3009:
                msg = "热点不稳定，请稍后再试" + (errmsg != null ? errmsg : "");
                break;

            case 3005:
                msg = "登录失败，请稍后再试" + (errmsg != null ? errmsg : "");
                break;
            case ERR_TIMEOUT_WAIT_CONNECTING:
                msg = "连接超时，请重试一下~";
                break;
            case ERR_ADD_NETWORK_ERROR:
                msg = "连接WiFi失败";
                break;
            default:
                msg = !TextUtils.isEmpty(errmsg) ? errmsg : "";
                break;
        }
        return msg;
    }

    public void setErrmsg(String msg) {
        this.errmsg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must stay in step with readFromParcel; errnoSec is not written.
        out.writeInt(section);
        out.writeInt(errnoDetail);
        out.writeString(errmsg);
    }

    public void readFromParcel(Parcel in) {
        section = in.readInt();
        errnoDetail = in.readInt();
        errmsg = in.readString();
    }

    public static Parcelable.Creator<NBFailReason> CREATOR = new ReasonCreator();

}
