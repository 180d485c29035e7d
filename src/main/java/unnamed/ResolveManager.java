/*
 * Starts two separate request stages, each with its own RewardFetchTask and callback: resolveFirst
 * sends a TryRequest via fetchTry, and resolveSecond sends a CommitRequest via fetchCommit. No
 * state is kept between them, so the caller decides the order and supplies the listener each time.
 */
package unnamed;

public class ResolveManager {

  private static ResolveManager instance;

  public static ResolveManager getInstance() {
    if (instance == null) {
      instance = new ResolveManager();
    }
    return instance;
  }

  private ResolveManager() {
  }

  public void resolveFirst(TryRequest request, ApullEventListener callback) {
    RewardFetchTask task = new RewardFetchTask(
        new ResolveFirstCallback(this, request, callback));
    task.fetchTry(request);
  }

  public void resolveSecond(CommitRequest request, ApullEventListener callback) {
    RewardFetchTask task = new RewardFetchTask(
        new ResolveSecondCallback(this, request, callback));
    task.fetchCommit(request);
  }
}
