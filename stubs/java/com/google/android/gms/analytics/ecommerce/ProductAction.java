// Stand-in for Google Analytics v4 (not served): the action of an e-commerce hit.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    private final String action;
    private String transactionId;
    private String affiliation;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        this.affiliation = affiliation;
        return this;
    }

    @Override
    public String toString() {
        return action + ":" + transactionId + ":" + affiliation;
    }
}
