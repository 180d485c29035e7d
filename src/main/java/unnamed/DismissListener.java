/*
 * One-method callback that DismissCallback implements to close an AnimatedDialog.
 */
package unnamed;

interface DismissListener {

    /**
     * 隐藏操作，使用于动画完成后
     */
    public void onDismiss();
}
