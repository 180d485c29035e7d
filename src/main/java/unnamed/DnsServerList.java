/*
 * Static helpers that read the device's Wi-Fi state through ConnectivityManager and WifiManager:
 * whether it is connected or enabled, the SSID, the MAC address, the DNS servers and the frequency
 * band. They also prepare saved network configurations by picking the next priority, checking WEP
 * and WPA key lengths and hex form, and removing or disabling a network and then saving the
 * change. Each query method takes a Context and fetches the system services on every call, so
 * nothing is held between calls except the two public default keys. getValidPassword ties the key
 * checks together and falls back to those defaults when an access point's password fails its
 * check.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DnsServerList {
  /**
   * getValidPassword puts this in place of a WEP access point's password when that password fails
   * isValidWepKey; its 13 characters are one of the lengths that check accepts.
   */
  public static String DEFAULT_WEP_KEY = "b75ca441f104a";
  /**
   * getValidPassword puts this in place of a WPA password that fails isValidWpaKey; its 32
   * characters fall inside the 8 to 64 range that check accepts.
   */
  public static String DEFAULT_WPA_KEY = "b75ca441f104a3614c49fcde96d94543";
  // 判断wifi连接状态
  public static boolean isWifiConnected(Context context) {
    // Stays false when the Wi-Fi radio is off, so the connectivity service is only asked once
    // Wi-Fi is enabled.
    boolean isConnected = false;
    if (isWifiEnabled2(context)) {
      ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (netInfo != null)
        isConnected = netInfo.isConnected();
    }
    return isConnected;
  }

  public static boolean isWifiEnabled2(Context context) {
    WifiManager wifiMngr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    return wifiMngr.isWifiEnabled();
  }

  public static String getWifiMacAddress(Context context) {
    // The empty string is returned when the manager or the connection info is missing, or when
    // reading them raises any Throwable.
    String macAddr = "";
    try {
      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = null;
      if (wifi != null)
        info = wifi.getConnectionInfo();
      if (info != null) {
        macAddr = info.getMacAddress();
      }
    } catch (Throwable tt) {
    }
    return macAddr;
  }

  public static String[] getDnsServers(Context context) {
    // Stays null when Wi-Fi is disabled, so callers must check for null before indexing the
    // result.
    String[] dns = null;
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    boolean wifiIsOn = wifiManager.isWifiEnabled();
    if (wifiIsOn) {
      dns = new String[2];
      try {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // DhcpInfo holds each address as an int, and intToIp turns it into dotted form.
        dns[0] = intToIp(dhcpInfo.dns1);
        dns[1] = intToIp(dhcpInfo.dns2);
      } catch (Throwable e) {
        // On failure the error is logged and the two-slot array is still returned, with any slot
        // not yet filled left null.
        Logger.e("WifiUtils", "get dns Throwable:" + e.getMessage());
      }
    }
    return dns;
  }

  public static String getWifiSsid(Context context) {
    if (context == null) {
      new Exception().fillInStackTrace();
      return "";
    }
    String wifiSsid = "";
    String ssidWithQt = "";
    ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // The SSID is read only while Wi-Fi is connected or connecting; in any other state the empty
    // string is returned.
    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
      WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
      if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
        ssidWithQt = wifiInfo.getSSID();
        // Quotes are stripped only when both the first and the last character are double quotes.
        // For example, "Home" with its quotes becomes Home, while an unquoted name is returned
        // unchanged.
        if (ssidWithQt.charAt(0) == '"' && ssidWithQt.charAt(ssidWithQt.length() - 1) == '"') {
          wifiSsid = ssidWithQt.substring(1, ssidWithQt.length() - 1);
        } else {
          wifiSsid = ssidWithQt;
        }
      }
    }
    return wifiSsid;
  }

  public static String intToIp(int i) {
    StringBuilder sb = new StringBuilder();
    // The lowest byte is read first, so the int's least significant byte becomes the first octet:
    // 0x0101A8C0 gives 192.168.1.1. Each shift is masked with 0xFF, which also clears the sign
    // bits that >> copies in for a negative value.
    sb.append(i & 0xFF).append('.').append(i >> 8 & 0xFF)
            .append('.').append(i >> 16 & 0xFF).append('.')
            .append(i >> 24 & 0xFF);
    return sb.toString();
  }

  /**
   * Wifi的频率
   * @param context
   * @return
   */
  public static int getWifiFrequencyBand(Context context){
    WifiManager wifiMng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    try {
      // getFrequencyBand is looked up by reflection at run time; if the lookup or the call fails,
      // the stack trace is printed and -1 is returned.
      Method methodGetFreq = WifiManager.class.getMethod("getFrequencyBand") ;
      try {
        // The result is turned into a String and parsed back, so any return value whose text is
        // not an integer raises NumberFormatException and ends in -1.
        return Integer.valueOf(String.valueOf(methodGetFreq.invoke(wifiMng))) ;
      } catch (NumberFormatException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();

    }
    return -1 ;
  }
  /**
   * 判断是否是5GHZ WIFI
   * @param context
   * @return
   */
  public static boolean is5GhzWifi(Context context) {
    // Only band value 1 counts as 5 GHz; -1 from a failed lookup and every other value give false.
    if (1 == getWifiFrequencyBand(context)) {
      return true ;
    }
    return  false ;
  }
  
	public static int getNextNetworkPriority(WifiManager wifiManager) {
		// -1 means the manager was null or the configured list could not be read, because it came
		// back null or the call threw.
		int nextPriority = -1;
		if (wifiManager != null) {
			List<WifiConfiguration> configurationList = null;
			try {
				configurationList = wifiManager.getConfiguredNetworks();
			} catch (Throwable t) {
			}
			
			if (configurationList != null) {
				// The search starts at 0, so negative priorities are ignored and a readable list
				// always gives at least 1. For example, priorities 3 and 7 give 8, and an empty
				// list gives 1.
				int tmpNextPriority = 0;
				for (WifiConfiguration configuration : configurationList) {
					if (configuration != null && configuration.priority > tmpNextPriority)
						tmpNextPriority = configuration.priority;
				}
				nextPriority = tmpNextPriority + 1;
			}
		}
		return nextPriority;
	}
	
	
	public static String getValidPassword(AccessPoint scanResult){
		// A null access point returns the empty string, and a null password is turned into the
		// empty string before it is checked.
		String password = "";
		if(scanResult == null){
		   return password;
		}
		password = scanResult.password();
		if(password == null){
			password = "";
		}
		// Security code 1 is checked as WEP and code 2 as WPA; any other code returns the password
		// unchanged.
		switch(scanResult.security()) {
			case 1: // WEP
				if(!isValidWepKey(password)){
					password = DEFAULT_WEP_KEY;
				}
			  break;
			case 2: // WPA
				if(!isValidWpaKey(password)){
					password = DEFAULT_WPA_KEY;
				}
			  break;
			default:
			  break;
		}
		return password;
	}
	    
	public static boolean isValidWepKey(String key) {
		if (!TextUtils.isEmpty(key)) {
			int length = key.length();
			// Only these exact lengths pass, and the characters themselves are not checked here.
			return length == 5 || length == 10 || length == 13 || length == 16 || length == 26;
		}
		return false;
	}
	
	public static boolean isValidWpaKey(String key) {
		   if (!TextUtils.isEmpty(key)) {
			   int length = key.length();
			   // Any length from 8 to 64 passes, except that a 64-character key must also be all
			   // hex. For example, 63 arbitrary characters pass, but 64 characters that include a
			   // 'G' fail.
			   return (length >= 8 && length <= 64)
					   && (length != 64 || isValidWpaHexKey(key));
		   }
		   return false;
	}
	
	   /**
	 * Validate key on whether it's a valid HEX WPA key
	 * 
	 * @param key
	 *            the key string value to be validated
	 * @return <code>true</code> if it's a valid HEX WPA key,<br/>
	 *         <code>false</code> otherwise
	 */
	public static boolean isValidWpaHexKey(String key) {
		   if (!TextUtils.isEmpty(key)) {
			   // Only a 64-character key can return true; every other length falls through to
			   // false.
			   if (key.length() == 64) { // 64位，则是hex格式
				   String[] wpahexs = {"0", "1", "2", "3", "4", "5",
						   "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
				   // Each accepted character adds 0.5, so a full pass over 64 hex digits reaches
				   // exactly 32. Any character outside 0-9 and A-F, in either case, returns false
				   // at once.
				   double count = 0;
				   for (char k : key.toCharArray()) {//判断字符
					   boolean contained = false;
					   for (String str : wpahexs) {
						   if (str.equalsIgnoreCase(String.valueOf(k))) {
							   contained = true;
							   break;
						   }
					   }				                
					   if (contained) {
					     count += 0.5;
					   } else {
					     return false;
					   }
				   }
				   if (count == 32) {
					     return true;
				   }		       
			   }
		   }
		   return false;
    } 
	    
	   public static boolean removeNetworkAndSave(WifiManager wifiManager, int networkId) {
		   // A negative id returns false without calling the manager; because && short-circuits,
		   // the configuration is saved only if the removal succeeded.
		   return networkId < 0 ? false : wifiManager.removeNetwork(networkId)
				   && wifiManager.saveConfiguration();
	   }
	   
	   public static boolean disableNetworkAndSave(WifiManager wifiManager, int networkId) {
		   // As with removal, saveConfiguration runs only after disableNetwork reports success.
		   return networkId < 0 ? false : wifiManager.disableNetwork(networkId)
				   && wifiManager.saveConfiguration();
	   }
	   
	   public static int getSecurityForSsid(List<ScanResult> results, String ssid){
		   if(results != null){
		     for(ScanResult result : results){
		    	 // Scan SSIDs are compared after their double quotes are removed, while the ssid
		    	 // argument is compared as given. The first match decides, and 0 is returned for
		    	 // no match or a null list.
		    	 String scanSsid = AccessPoint.removeDoubleQuotes(result.SSID);
			     if(scanSsid != null && scanSsid.equals(ssid)){
			    	 return AccessPoint.getSecurity(result);
			     }
		     }
		   }
		   return 0;
	   }

	public static boolean isWifiConnectedOrConnecting(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Unlike isWifiConnected, this skips the enabled check and also accepts a connecting
		// state.
		return null != netInfo && netInfo.isConnectedOrConnecting();
	}

	public static NetworkInfo getWifiNetworkInfo(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Callers should expect null, the case the other methods in this class check for.
		return connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}
}
