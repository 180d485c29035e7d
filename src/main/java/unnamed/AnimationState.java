/*
 * States of the centered dialog's animator, moving from hidden through shown to dismissed.
 */
package unnamed;

enum AnimationState
{
  SHOWING,  DISMISSING,  NORMAL,  NONE;
}
