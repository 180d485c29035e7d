package unnamed;

import java.lang.reflect.Method;

/**
 * Calls a hidden static framework method; null when it is missing or throws.
 */
public class ReflectUtils {

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
