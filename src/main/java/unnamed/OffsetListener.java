/*
 * Single-method callback that receives a new integer offset value.
 */
package unnamed;

public abstract interface OffsetListener
{
  public abstract void onOffsetChanged(int paramInt);
}
