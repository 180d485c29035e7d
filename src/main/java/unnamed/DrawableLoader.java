package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Preloads drawables and puts them into the system drawable cache of {@link Resources}.
 */
public class DrawableLoader {

    /**
     * Decodes a drawable resource from its raw stream. On high density screens the bitmap
     * is not scaled.
     */
    public static Drawable loadDrawable(Resources res, int id) {
        Drawable back = null;

        if (id > 0) {
            TypedValue value = new TypedValue();
            res.getValue(id, value, true);

            InputStream is = null;
            try {
                String file = value.string.toString();
                is = res.openRawResource(id);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = !isHighDensity(res);

                back = Drawable.createFromResourceStream(res, value, is, file, options);
            } catch (Exception e) {
                return back;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return back;
    }

    /**
     * Collects the drawable given by the <code>android:src</code> attribute.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param out     drawable list
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *        will be applied (beyond what is included in the theme). This may
     *        either be an attribute resource, whose value will be retrieved
     *        from the current theme, or an explicit style resource.
     */
    public static AttributeSet collectDrawableFromAttr(Context context, ArrayList<Drawable> out, AttributeSet attrs, int defStyle) {
        if (isHighDensity(context.getResources()) && attrs != null) {
            int id = DrawableCacheHelper.resolveDrawableResId(context, attrs, defStyle);
            if (id > 0) {
                collectDrawables(context, id, out);
            }
        }

        return attrs;
    }

    /**
     * Loads drawables which are not cached yet, puts them into the system cache and adds
     * them to the out list. The items of a selector are collected one by one.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param id      The drawable id.
     * @param out     drawable list
     */
    public static void collectDrawables(Context context, int id, ArrayList<Drawable> out) {
        if (context == null || id <= 0) {
            return;
        }

        Resources res = context.getResources();
        if (!isHighDensity(res)) {
            return;
        }

        TypedValue value = new TypedValue();
        res.getValue(id, value, true);

        // Color values have no drawable file.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return;
        }

        if (!DrawableCacheHelper.isCacheSupported(context)) {
            return;
        }

        String file = value.string.toString();
        // .xml is a selector, probably.
        if (file.endsWith(".xml")) {
            XmlResourceParser parser = null;
            try {
                parser = DrawableCacheHelper.loadXmlParser(res, file, id, value);

                int type;
                while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                }

                if (type != XmlPullParser.START_TAG) {
                    return;
                }

                String name = parser.getName();
                if (name.equals("selector")) {
                    AttributeSet attrs = Xml.asAttributeSet(parser);

                    String namespace_apk = "http://schemas.android.com/apk/res/android";
                    int outerDepth = parser.getDepth() + 1;

                    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                            && ((parser.getDepth() >= outerDepth) || (type != XmlPullParser.END_TAG))) {
                        if (type == XmlPullParser.START_TAG && parser.getDepth() <= outerDepth
                                && parser.getName().equals("item")) {
                            int res_id = attrs.getAttributeResourceValue(namespace_apk, "drawable", 0);
                            if (res_id > 0) {
                                collectDrawables(context, res_id, out);
                            }
                        }
                    }
                    return;
                }
            } catch (Exception e) {
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
            return;
        } else if (DrawableCacheHelper.isDrawableCached(context, value)) {
            return;
        }

        try {
            Drawable temp = loadDrawable(res, id);
            if (DrawableCacheHelper.cacheDrawable(context, temp, value)) {
                if (out != null) {
                    out.add(temp);
                }
            }
        } catch (Exception e) {
        }
    }

    private static boolean isHighDensity(Resources res) {
        return res.getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_HIGH;
    }
}
