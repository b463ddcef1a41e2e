/*
 * Immutable ProductItem whose id and name are fixed at construction. The constructor takes the id
 * first and the name second.
 */
package ir.drasaza.hamrahcard.solveNo.data;

public final class ProductItemImpl implements ProductItem {
    private final String itemId;
    private final String name;

    public ProductItemImpl(String itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getItemId() {
        return itemId;
    }
}
