/*
 * Callbacks for title bar taps. Only selectLeft must be implemented, and selectRight does nothing
 * unless overridden.
 */
package brasaro.example.com.simplify.View;

public abstract class TitleViewListener {
	public abstract void selectLeft();
	public  void selectRight() {};
}
