// Stand-in for Google Analytics v4 (not served): builds hits as plain parameter maps.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder addProduct(Product product) {
            params.put("product", product.toString());
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            params.put("productAction", action.toString());
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
