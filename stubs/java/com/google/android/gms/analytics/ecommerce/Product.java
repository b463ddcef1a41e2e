// Stand-in for Google Analytics v4 (not served): a product of an e-commerce hit.
package com.google.android.gms.analytics.ecommerce;

public class Product {
    private String id;
    private String name;
    private int quantity;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    @Override
    public String toString() {
        return id + ":" + name + ":" + quantity;
    }
}
