package unnamed;

import java.util.ArrayList;

/**
 * Container for keys in the keyboard. All keys in a row are at the same
 * Y-coordinate. Some of the key dimensions may vary within a row.
 */
public class KeyboardRowLayout {

  /**
   * Key instances for this row
   */
  ArrayList keys = new ArrayList();

  /**
   * Default width and height of the keys in this row
   */
  public int width;
  public int height;

  /** Margins */
  public int marginLeft;
  public int marginBottom;

  /** Gap between keys in this row. */
  public int gap;

  /** Edge flags added to every key in this row */
  public int flags;

  KeyboardLayout parent;

  public KeyboardRowLayout(KeyboardLayout layout, KeyboardRow r) {
    parent = layout;

    // Splits the screen evenly among the row's keys: three keys on 1080 pixels give 360 each. An
    // empty row uses the layout key width.
    int defaultWidth = r.isEmpty() ? layout.keyWidth : 
        layout.screenWidth / r.keys.size();
    width = KeyboardLayout.resolveValue(r.widthIsPercent, r.width, layout.screenWidth, defaultWidth);

    height = KeyboardLayout.resolveValue(r.heightIsPercent, r.height, layout.screenHeight, layout.keyHeight);

    // Margins fall back to the layout values when the row leaves them zero.
    marginLeft = KeyboardLayout.valueOrDefault(r.marginLeft, layout.marginLeft);
    marginBottom = KeyboardLayout.valueOrDefault(r.marginBottom, layout.marginBottom);
    flags = r.flags;
    gap = r.gap;
  }
}
