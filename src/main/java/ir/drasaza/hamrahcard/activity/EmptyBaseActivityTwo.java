package ir.drasaza.hamrahcard.activity;

/**
 * Declares an empty abstract class with no members, supertype or behavior.
 */
public abstract class EmptyBaseActivityTwo {
}
