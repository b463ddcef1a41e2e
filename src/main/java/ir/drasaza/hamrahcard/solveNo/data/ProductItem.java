/*
 * Read-only view of an item that has a display name and an id.
 */
package ir.drasaza.hamrahcard.solveNo.data;

public interface ProductItem {
    String getName();
    String getItemId();
}
