package unnamed;

/**
 * Outcome of a hotspot portal logout: 1 when the portal confirmed it, 0 otherwise.
 */
interface LogoutListener {
    void onLogoutResult(int result);
}
