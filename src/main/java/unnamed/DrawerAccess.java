package unnamed;

/**
 * Marker type of the constructors TwoStepSlidingDrawer uses to build its helpers
 * ({@link DrawerClickListener}, {@link DrawerHandler}). It is never created; callers pass null.
 */
public final class DrawerAccess {
	private DrawerAccess() {
	}
}
