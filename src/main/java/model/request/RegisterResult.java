/*
 * Defines the result shapes of a registration exchange as abstract subtypes of one base class:
 * result items, error items, empty results and details. ResultItem and ErrorItem also implement
 * ProductItem, so both kinds can sit in one collection of that type. The two concrete classes,
 * FinalizingError and Product, have no constructors or setters; their fields stay at default
 * values unless filled reflectively.
 */
package model.request;

import ir.drasaza.hamrahcard.solveNo.data.ProductItem;

public abstract class RegisterResult {
    public abstract static class ResultItem extends RegisterResult implements ProductItem {
    }

    public abstract static class ErrorItem extends RegisterResult implements ProductItem {
    }

    public abstract static class EmptyResult extends RegisterResult {
    }

    public abstract static class Details extends RegisterResult {
        public abstract String getProductId();
        public abstract String getTitle();
        public abstract Integer getAmount();
        public abstract boolean isActive();
        public abstract String getStatus();
        public abstract String getDescription();
    }

    /** An error the registration service reports for an application it could not finalize (read by Gson). */
    public static final class FinalizingError extends ErrorItem {
        private String itemId;
        private String name;

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }
    }

    /** A product as the registration service lists it (read by Gson from its fields). */
    public static final class Product extends Details {
        private String productId;
        private String title;
        /**
         * Boxed Integer, so an absent amount stays null rather than 0; callers that unbox it must
         * check for null first.
         */
        private Integer amount;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        private boolean active;
        private String status;
        private String description;

        public String getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public Integer getAmount() {
            return amount;
        }

        public boolean isActive() {
            return active;
        }

        public String getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }
    }
}
