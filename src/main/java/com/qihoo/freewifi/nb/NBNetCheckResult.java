/*
 * Holds the outcome of one network check: a connectivity status, a security-run status and a
 * bitmask of failed security checks. It can be copied and parcelled; writeToParcel and
 * readFromParcel use the same field order.
 */
package com.qihoo.freewifi.nb;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NBNetCheckResultCreator;

public class NBNetCheckResult implements Parcelable{

	/**
	 * -1 (INIT) means not yet set; otherwise it holds a STATUS_ value.
	 */
	public int resConnectivity = -1;
	public int resRunSecutiry = -1;
	/**
	 * Each set bit marks a failed check, so 0 means every check passed.
	 */
	public int resSecurityDetail = 0;
	
	/**
	 * Bit values combined in resSecurityDetail, one per security check.
	 */
	public static final int WIFI_TEST_ON_PROGRESS_DNS = 0x00000001;
	public static final int WIFI_TEST_ON_PROGRESS_ARP = 0x00000002;
	public static final int WIFI_TEST_ON_PROGRESS_FAKE = 0x00000004;
	public static final int WIFI_TEST_ON_PROGRESS_FISH = 0x00000008;
	public static final int WIFI_TEST_ON_PROGRESS_ENCRYPTION = 0x00000010;
	
	
	public static final int INIT = -1;
	public static final int STATUS_PASS = 0;
	public static final int STATUS_FAIL = 1;
	public static final int STATUS_FAIL_NEED_LOGIN = 2;
	public static final int STATUS_UNKNOWN_ERR = 3;
	
	public static final int STATUS_CANCELED = -10;
	
	public static NBNetCheckResult DEFAULT = new NBNetCheckResult();
	
	public NBNetCheckResult(){
		
	}

	/**
	 * True only when both the connectivity result and the security result have left INIT.
	 */
	public boolean isCheckRunned(){
		return resConnectivity != INIT && resRunSecutiry != INIT;
	}
	
	public boolean isSecurity(){
		return resSecurityDetail == 0;
	}
	
	/**
	 * Restores the same values that the field initializers give.
	 */
	public void resetState(){
		resConnectivity = -1;
		resSecurityDetail = 0;
		resRunSecutiry = -1;
	}
	
	/*
	 * Parcelable
	 */
	public static Parcelable.Creator<NBNetCheckResult> CREATOR = new NBNetCheckResultCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	
	public NBNetCheckResult copy(){
		NBNetCheckResult result = new NBNetCheckResult();
		result.resConnectivity = resConnectivity;
		result.resRunSecutiry = resRunSecutiry;
		result.resSecurityDetail = resSecurityDetail;
		return result;
	}
	
	public NBNetCheckResult(Parcel in){
		readFromParcel(in);
	}
	
	/**
	 * Example: a detail of 0x5 sets the DNS and FAKE bits, so isDnsOk and isFakeOk return false
	 * and the other three checks return true.
	 */
	public boolean isDnsOk(){
		return (resSecurityDetail & WIFI_TEST_ON_PROGRESS_DNS) == 0;
	}
	
	public boolean isArpOk(){
		return (resSecurityDetail & WIFI_TEST_ON_PROGRESS_ARP) == 0;
	}
	
	public boolean isFakeOk(){
		return (resSecurityDetail & WIFI_TEST_ON_PROGRESS_FAKE) == 0;
	}
	
	public boolean isFishOk(){
		return (resSecurityDetail & WIFI_TEST_ON_PROGRESS_FISH) == 0;
	}

	public boolean isEncryptionOk(){
		return (resSecurityDetail & WIFI_TEST_ON_PROGRESS_ENCRYPTION) == 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(resConnectivity);
	    dest.writeInt(resRunSecutiry);
	    dest.writeInt(resSecurityDetail);
	}
	
	public void readFromParcel(Parcel in){
		resConnectivity = in.readInt();
		resRunSecutiry = in.readInt();
		resSecurityDetail = in.readInt();
	}

}
