/*
 * isAllowed ignores its arguments and returns false for every permission, app id and user id.
 */
package unnamed;

public class PermissionChecker {

    public static boolean isAllowed(String permission, int appId, int uId) {
        return false;
    }

}
