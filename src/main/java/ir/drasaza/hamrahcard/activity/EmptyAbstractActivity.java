/*
 * Declares an abstract class that has no fields, methods or behavior.
 */
package ir.drasaza.hamrahcard.activity;

public abstract class EmptyAbstractActivity {
}
