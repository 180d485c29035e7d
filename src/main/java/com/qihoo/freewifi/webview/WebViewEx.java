package com.qihoo.freewifi.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ProgressListener;

/**
 * The app's web view. Besides the plain WebView it keeps the Java objects exposed to pages, removes
 * the objects the system itself exposes (searchBoxJavaBridge_, accessibility,
 * accessibilityTraversal) whenever the page state changes, and answers JavaScript prompt() calls
 * of the form {"obj": name, "func": method, "args": [...]} by calling that method of an exposed
 * object, as a fallback bridge for pages that call through prompt.
 */
public class WebViewEx extends WebView {

    private static final String[] SYSTEM_INTERFACES = {
            "searchBoxJavaBridge_", "accessibility", "accessibilityTraversal"
    };

    private final Map<String, Object> jsInterfaces = new HashMap<String, Object>();
    private ProgressListener progressListener;
    private boolean systemInterfacesRemoved;

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (jsInterfaces != null) {
            synchronized (jsInterfaces) {
                jsInterfaces.put(name, object);
            }
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        if (jsInterfaces != null) {
            synchronized (jsInterfaces) {
                jsInterfaces.remove(name);
            }
        }
    }

    /**
     * Called from the web view's clients on page start/finish, title, history and progress
     * changes.
     */
    public static void notifyStateChanged(WebViewEx webViewEx, WebView view) {
        if (webViewEx != null && !webViewEx.systemInterfacesRemoved) {
            for (String name : SYSTEM_INTERFACES) {
                try {
                    webViewEx.removeJavascriptInterface(name);
                } catch (Throwable e) {
                }
            }
            webViewEx.systemInterfacesRemoved = true;
        }
    }

    public static ProgressListener getProgressListener(WebViewEx webViewEx) {
        return webViewEx == null ? null : webViewEx.progressListener;
    }

    /**
     * Returns true when the prompt was a bridge call and has been answered with the method's
     * return value (as a string).
     */
    public static boolean handleJsPrompt(WebViewEx webViewEx, WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        if (webViewEx == null || message == null || !message.startsWith("{")) {
            return false;
        }
        try {
            JSONObject call = new JSONObject(message);
            String objName = call.optString("obj");
            String func = call.optString("func");
            JSONArray args = call.optJSONArray("args");
            int argc = args == null ? 0 : args.length();
            Object target;
            synchronized (webViewEx.jsInterfaces) {
                target = webViewEx.jsInterfaces.get(objName);
            }
            if (target == null) {
                return false;
            }
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(func) || method.getParameterTypes().length != argc
                        || !method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[argc];
                for (int i = 0; i < argc; i++) {
                    values[i] = convert(args.get(i), types[i]);
                }
                Object ret = method.invoke(target, values);
                result.confirm(ret == null ? "" : String.valueOf(ret));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        String text = String.valueOf(value);
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        return text;
    }
}
