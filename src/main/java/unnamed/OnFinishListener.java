/*
 * Callback with a single onFinish method.
 */
package unnamed;

public abstract interface OnFinishListener {
    public abstract void onFinish();
}
