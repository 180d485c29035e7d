package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewAttrUtils {

    private final static String TAG = ViewAttrUtils.class.getName();

    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getAttrText(Context context, AttributeSet attrs) {
        return resolveAttr(context, attrs, "text");
    }

    public static String resolveAttr(Context context, AttributeSet attrs, String attrName) {
        String val = findAttribute(context, attrs, attrName);
        if (!TextUtils.isEmpty(val) && val.startsWith("@")) {
            int resId = parseIntOrDefault(val.substring(1), -1);
            if (resId != -1) {
                try {
                    val = context.getString(resId);
                } catch (Exception e) {
                    // ingore
                }
            }
        }
        return val;
    }

    public static Drawable resolveDrawable(Context context, AttributeSet attrs, String attrName) {
        Drawable drawable = null;
        String val = findAttribute(context, attrs, attrName);
        if (!TextUtils.isEmpty(val) && val.startsWith("@")) {
            int resId = parseIntOrDefault(val.substring(1), -1);
            if (resId != -1) {
                try {
                    drawable = context.getResources().getDrawable(resId);
                } catch (Exception e) {
                    // ingore
                }
            }
        }
        return drawable;
    }

    public static String findAttribute(Context context, AttributeSet attrs, String attrName) {

        if (attrs != null) {
            int attrNameCount = attrs.getAttributeCount();
            for (int i = 0; i < attrNameCount; i++) {
                String attributeName = attrs.getAttributeName(i);
                if (!TextUtils.isEmpty(attributeName) && attributeName.equals(attrName)) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    public static int parseIntOrDefault(String text, int defValue) {
        try {
            return TextUtils.isEmpty(text) ? defValue : Integer.parseInt(text.trim());
        } catch (Exception ex) {
            return defValue;
        }
    }

    public static void setChildrenEnabled(ViewGroup vigroup, boolean enabled) {
        for (int i = 0; i < vigroup.getChildCount(); i++) {
            View childAt = vigroup.getChildAt(i);
            setViewEnabled(childAt, enabled);
        }
    }

    private static void setViewEnabled(View v, final boolean enabled) {
        if (v != null) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                vg.setEnabled(enabled);
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View childView = vg.getChildAt(i);
                    setViewEnabled(childView, enabled);
                }
            } else {
                v.setEnabled(enabled);
            }
        }
    }

}
