/*
 * Empty abstract base type; it carries no state or behavior.
 */
package ir.drasaza.hamrahcard.models;

public abstract class BaseItem { }
