/*
 * Uses reflection on hidden Android framework members for three jobs: reading a view's android:src
 * resource id, opening drawable XML parsers, and checking and filling the drawable cache of
 * Resources. Each reflective block catches every exception, so a missing member yields 0, null or
 * false instead of propagating. isCacheSupported probes the framework and stores the answer in two
 * static flags. isDrawableCached and cacheDrawable build the same 64-bit key from a TypedValue. In
 * each method, isLollipop chooses between the two hidden method signatures.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Use reflect to cache Drawable.
 */
final class DrawableCacheHelper {
    // Whether the support check has run
    private static boolean sInitialized = false;
    /**
     * Holds the probe result. It only has meaning once sInitialized is true, and it stays false if
     * any reflective lookup in the probe throws.
     */
    private static boolean sCacheSupported = false;

    /**
     * Resolve drawable id from local theme by use reflect. The drawable attribute is
     * read as <code>android:src</code>.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    static int resolveDrawableResId(Context context, AttributeSet attrs, int defStyle) {
        // Stays 0 when the attribute is absent, because getResourceId falls back to the default
        // passed to it.
        int id = 0;
        TypedArray array = null;

        try {
            // The internal styleable class holds both the ImageView attribute array and the index
            // of src within it. Both are static fields, which is why they are read with get(null).
            Class<?> rc = Class.forName("com.android.internal.R$styleable");
            Field f = rc.getDeclaredField("ImageView");
            f.setAccessible(true);

            int[] styleable = (int[]) f.get(null);
            array = context.obtainStyledAttributes(attrs, styleable, defStyle, 0);

            f = rc.getDeclaredField("ImageView_src");
            f.setAccessible(true);

            int pos = f.getInt(null);
            id = array.getResourceId(pos, 0);
        } catch (Exception e) {
            // Returning from the catch still runs the finally block, so the TypedArray is recycled
            // on both paths.
            return 0;
        } finally {
            // The array is null when the failure happened before obtainStyledAttributes returned.
            if (array != null) {
                array.recycle();
            }
        }

        return id;
    }

    /**
     * Load an XML parser by reflect.
     */
    static XmlResourceParser loadXmlParser(Resources res, String file, int id, TypedValue value) {
        XmlResourceParser parser = null;

        try {
            // loadXmlResourceParser is a hidden Resources method that takes the file name,
            // resource id, asset cookie and a type string. It is made accessible before being
            // invoked.
            Method m = Resources.class.getDeclaredMethod("loadXmlResourceParser", String.class, int.class, int.class, String.class);
            m.setAccessible(true);
            parser = (XmlResourceParser) m.invoke(res, file, id, value.assetCookie, "drawable");
        } catch (Exception e) {
            // ignored.
        }

        // Null when the method is missing or the invoke throws, so callers must handle a null
        // parser.
        return parser;
    }

    /**
     * Test if drawable cache is supported.
     */
    static boolean isCacheSupported(Context context) {
        // Later calls reuse the stored answer without touching reflection again.
        if (sInitialized) {
            return sCacheSupported;
        }

        // The flag is set before probing, so a lookup that throws still counts as a finished check
        // with answer false.
        sInitialized = true;

        Resources res = context.getResources();

        try {
            // All cache methods read mDrawableCache. Its runtime class supplies the parameter type
            // for the method lookups below.
            Field f = Resources.class.getDeclaredField("mDrawableCache");
            f.setAccessible(true);

            Object cache = f.get(res);
            if (isLollipop()) {
                // getDeclaredMethod throws NoSuchMethodException when a signature is absent, so
                // reaching the next line proves both Lollipop methods exist.
                Method m = Resources.class.getDeclaredMethod("getCachedDrawable", cache.getClass(), long.class, Resources.Theme.class);
                m = Resources.class.getDeclaredMethod("cacheDrawable", TypedValue.class, Resources.Theme.class, boolean.class, cache.getClass(), long.class, Drawable.class);

                sCacheSupported = true;
            } else {
                // Before Lollipop, the cache must have put, size and valueAt, and Resources must
                // have mTmpValue, the field getCacheLock uses as the lock.
                Method m = Resources.class.getDeclaredMethod("getCachedDrawable", cache.getClass(), long.class);
                m = cache.getClass().getMethod("put", long.class, Object.class);
                f = Resources.class.getDeclaredField("mTmpValue");
                m = cache.getClass().getMethod("size", (Class[]) null);
                int size = (Integer) m.invoke(cache, (Object[]) null);

                // The first existing entry must be a WeakReference, which is the same shape
                // cacheDrawable stores in this branch.
                if (size > 0) {
                    m = cache.getClass().getMethod("valueAt", int.class);
                    Object temp = m.invoke(cache, 0);
                    if (temp instanceof WeakReference) {
                        sCacheSupported = true;
                    }
                } else {
                    // An empty cache leaves nothing to inspect. The flag is therefore cleared so
                    // the next call probes again, and this call returns false.
                    sInitialized = false;
                }
            }
        } catch (Exception e) {
            // ignored.
        }

        return sCacheSupported;
    }

    /**
     * Test if a special drawable is cached.
     */
    static boolean isDrawableCached(Context context, TypedValue value) {
        boolean back = false;

        try {
            Resources res = context.getResources();
            Field f = Resources.class.getDeclaredField("mDrawableCache");
            f.setAccessible(true);

            Object cache = f.get(res);
            // The asset cookie goes into the upper 32 bits and data is ORed into the lower ones.
            // For example, cookie 1 and data 5 give 4294967301.
            long key = (((long) value.assetCookie) << 32) | value.data;

            Object cached;
            // The Lollipop variant takes the current theme as a third argument. Both variants are
            // hidden, hence setAccessible.
            if (isLollipop()) {
                Method m = Resources.class.getDeclaredMethod("getCachedDrawable", cache.getClass(), long.class, Resources.Theme.class);
                m.setAccessible(true);

                cached = m.invoke(res, cache, key, context.getTheme());
            } else {
                Method m = Resources.class.getDeclaredMethod("getCachedDrawable", cache.getClass(), long.class);
                m.setAccessible(true);

                cached = m.invoke(res, cache, key);
            }

            // Any non-null entry counts as cached. A reflection failure leaves the result false.
            back = cached != null;
        } catch (Exception e) {
        }

        return back;
    }

    /**
     * Cache special drawable to system cache.
     */
    static boolean cacheDrawable(Context context, Drawable drawable, TypedValue value) {
        // Starts true and turns false only in the catch. So the pre-Lollipop path, when the
        // drawable has no constant state, reports success without storing anything.
        boolean back = true;

        Resources res = context.getResources();
        // Uses the same key layout as isDrawableCached, so an entry stored here is found there.
        long key = (((long) value.assetCookie) << 32) | value.data;

        try {
            Field f = Resources.class.getDeclaredField("mDrawableCache");
            f.setAccessible(true);

            Object cache = f.get(res);
            // Copies the resource value's configuration mask onto the drawable before it is
            // stored.
            drawable.setChangingConfigurations(value.changingConfigurations);

            if (isLollipop()) {
                Method m = Resources.class.getDeclaredMethod("cacheDrawable", TypedValue.class, Resources.Theme.class, boolean.class, cache.getClass(), long.class, Drawable.class);
                m.setAccessible(true);

                m.invoke(res, value, context.getTheme(), false, cache, key, drawable);
            } else {
                // Before Lollipop the cache stores weak references to constant states rather than
                // drawables.
                Drawable.ConstantState cs = drawable.getConstantState();
                if (cs != null) {
                    Method m = cache.getClass().getMethod("put", long.class, Object.class);
                    // put runs while holding the monitor returned by getCacheLock. If that monitor
                    // is null, synchronized throws NullPointerException, and the catch turns it
                    // into false.
                    synchronized (getCacheLock(res)) {
                        Object obj = new WeakReference<Drawable.ConstantState>(cs);
                        m.invoke(cache, key, obj);
                    }
                }
            }
        } catch (Exception e) {
            back = false;
        }

        return back;
    }

    /**
     * Reads mAccessLock on Lollipop and later, or mTmpValue before. Returns null if the field
     * cannot be read.
     */
    private static Object getCacheLock(Resources res) {
        Object back = null;

        try {
            String name = isLollipop() ? "mAccessLock" : "mTmpValue";

            Field f = Resources.class.getDeclaredField(name);
            f.setAccessible(true);

            back = f.get(res);
        } catch (Exception e) {
        }

        return back;
    }

    /**
     * True for API level 21 and above.
     */
    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
