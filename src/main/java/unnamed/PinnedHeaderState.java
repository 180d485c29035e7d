/*
 * Three display modes for a pinned header: gone, visible or clipped.
 */
package unnamed;

public enum PinnedHeaderState
{
  PINNED_HEADER_GONE,  PINNED_HEADER_VISIBLE,  PINNED_HEADER_CLIP;
}
