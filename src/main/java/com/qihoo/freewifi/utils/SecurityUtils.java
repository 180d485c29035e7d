/*
 * Wraps four native methods from the "security" library behind input-checking static methods. The
 * library is loaded in the static initializer; if that fails, the first wrapper call retries
 * through loadLibrary, at most once per process. Every wrapper is static synchronized, so
 * wrappers, native calls and the load flags share one class lock. Each wrapper turns any Throwable
 * from the native call into an empty string.
 */
package com.qihoo.freewifi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.qihoo.freewifi.Application;

import dalvik.system.PathClassLoader;

import unnamed.LibraryLoader;
import unnamed.LogHelper;

public class SecurityUtils {

    /**
     * True once either load path succeeds; every wrapper checks it before calling native code.
     */
    private static boolean libraryLoaded = false;
    private static boolean reloadAttempted = false;
	
	public static native synchronized String sign(Context context, String str,
			String ex, boolean isHttps);
	
	public static native synchronized String init(Context context, String str,
			String ex, boolean over);
    
	public static native synchronized String initnew(Context context, String str,
			String ex, boolean debug);

	public static native synchronized String getKey(String productName, String version, boolean dev);

	/**
	 * Throwable is caught so a load failure leaves libraryLoaded false instead of failing class
	 * initialization.
	 */
	static
	{
		try {
            libraryLoaded = LibraryLoader.load(Application.getInstance().getApplicationContext(), "security");
            LogHelper.log("SecurityUtils", "load library result:"+libraryLoaded);
        }
		catch(Throwable tr) {
			tr.printStackTrace();
			LogHelper.log("SecurityUtils", "load library security err"+tr.toString());
		}
	}

    // Retries loading the native library through the context class loader, only once
    @SuppressLint("NewApi")
    public synchronized static void loadLibrary(Context context) {
        // The flag is set before trying, so a failed retry is never repeated, including a
        // ClassCastException from a class loader that is not a PathClassLoader. The context is
        // only checked for null.
        if(!reloadAttempted&&!libraryLoaded&&context!=null) {
            reloadAttempted=true;
            try {
                PathClassLoader pathClassLoader = (PathClassLoader)(Thread.currentThread().getContextClassLoader());
                if(pathClassLoader!=null) {
                    LogHelper.log("SecurityUtils", "reload library security sdkver:"+Build.VERSION.SDK_INT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Asks the class loader for the library's full path and loads it directly;
                        // this is attempted only on API level 14 and up.
                        String libraryPath = pathClassLoader.findLibrary("security");
                        if (libraryPath != null&&libraryPath.length() > 0) {
                            System.load(libraryPath);
                            libraryLoaded = true;
                        }
                    }
                }
            } catch (Throwable tr) {
                LogHelper.log("SecurityUtils", "load library security err" + tr.toString());
            }
        }
    }

    public static synchronized String getSecureString(Context context, String s) {
        String r = "";
        // Empty input yields "", while a missing library returns the input unchanged.
        if (context == null || s == null || s.equals(""))
            return r;
        if(!libraryLoaded) {
            loadLibrary(context);
            if(!libraryLoaded)
                return s;
        }
        try {
            r = init(context.getApplicationContext(), s, "", false);
        } catch (Throwable tr) {
            r = "";
        }
        return r;
    }

    public static synchronized String getConfigString(Context context, String s) {
        String r = "";
        // Bad input returns a marker string instead of "".
        if (context == null || s == null || s.equals("")) {
            if(context == null)return "contextisnull";
            if(s == null || s.length() == 0)return "signstrisnull";
        }
        if(!libraryLoaded) {
            loadLibrary(context);
            if(!libraryLoaded)
                return s+"&loadsoerror=true";
        }
        String ex = "";
        // The flag is forwarded as the native extra argument only when the input string contains
        // it.
        if(s.contains("dconf=true")) {
        	ex = "dconf=true";
        }
        try {
            r = initnew(context.getApplicationContext(), s, ex, false);
        } catch (Throwable tr) {
            r = "";
        }
        return r;
    }
    
    public static synchronized String signString(Context context, String url, String param) {
        String r = "";
        if (context == null || url == null || url.equals("")) {
        	if(context == null)return "contextisnull";
            if(url == null || url.length() == 0)return "signstrisnull";
        }
        if(!libraryLoaded) {
            loadLibrary(context);
            if(!libraryLoaded)
                return url+"&loadsoerror=true";
        }
        try {
            // param is passed as the native extra argument, and the HTTPS flag is always false.
            r = sign(context.getApplicationContext(), url, param, false);
        } catch (Throwable tr) {
            r = "";
        }
        return r;
    }

    public static synchronized String getKeyString(Context context, String version, String isUseGroup, boolean dev) {
        String r = "";
        if (version == null || version.equals(""))
            return r;
        if (isUseGroup == null || "".equals(isUseGroup))
            return r;
        if(!libraryLoaded) {
            loadLibrary(context);
            if(!libraryLoaded)
                return r;
        }
        try {
            // version goes in as the native's first argument and isUseGroup as its second. Unlike
            // the other wrappers, every failure here returns "", and a null context skips the
            // reload retry.
            r = getKey(version, isUseGroup, dev);
        } catch (Throwable tr) {
            r = "";
        }
        return r;
    }
}
