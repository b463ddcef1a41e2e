/*
 * An abstract class with no fields or methods, so it adds no behaviour.
 */
package ir.drasaza.hamrahcard.activity;

public abstract class EmptyActivityBase {

}
