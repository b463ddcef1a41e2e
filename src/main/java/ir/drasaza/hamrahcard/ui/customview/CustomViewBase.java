/*
 * Declares an empty abstract base class with no fields or methods.
 */
package ir.drasaza.hamrahcard.ui.customview;

public abstract class CustomViewBase
{
}
