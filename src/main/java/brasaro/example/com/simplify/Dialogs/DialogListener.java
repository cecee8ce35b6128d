/*
 * Callback for two-button dialogs. MyDialog calls selLeft for its ok button and selRight for its
 * cancel button.
 */
package brasaro.example.com.simplify.Dialogs;

public abstract class DialogListener {
    public abstract void selLeft();
    public abstract void selRight();
}
