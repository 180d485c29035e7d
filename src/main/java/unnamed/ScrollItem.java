/*
 * One rotating entry: the text shown, empty by default, and the JSON from which its click action
 * is built.
 */
package unnamed;

import org.json.JSONObject;

public class ScrollItem
{
  public JSONObject json;
  public String text = "";

  public ScrollItem()
  {
  }
}
