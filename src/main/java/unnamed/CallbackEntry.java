/*
 * One pending request: the dialog handling it, its result callback and its request id.
 */
package unnamed;

public class CallbackEntry
{
  public H5Dialog handler;
  public ResultCallback3 callback;
  public String requestId;
}
