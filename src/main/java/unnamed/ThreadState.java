package unnamed;

/**
 * State shared between a worker thread and the page that started it: set cancelled to ask the
 * thread to drop its result.
 */
public class ThreadState {
    public volatile boolean cancelled = false;
}
