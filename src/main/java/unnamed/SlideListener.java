/*
 * Receives a view's open amount as a float while it slides.
 */
package unnamed;

public interface SlideListener {

	void onSlide(float percentOpen);
	
}
