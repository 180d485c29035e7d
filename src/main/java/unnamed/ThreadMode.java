package unnamed;

/**
 * 下载线程模式
 * SIMPLE模式强制单线程
 * FAST模式计算当前可用核数，最多10线程
 */
public enum ThreadMode {
    SIMPLE,
    /**
     * FAST uses min(cores, 10) threads and fills all free slots at start.
     */
    FAST
}
