/** Stand-in for koala analytics' event (not served): an item id, an action and parameters. */
package com.koala.analytics.module;

import java.util.Map;

public class AnalyticsEvent {

    String itemId;
    String action;
    Map<String, String> params;

    public static class Builder {

        private final AnalyticsEvent event = new AnalyticsEvent();

        public Builder setItemId(String itemId) {
            event.itemId = itemId;
            return this;
        }

        public Builder setAction(String action) {
            event.action = action;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            event.params = params;
            return this;
        }

        public AnalyticsEvent build() {
            return event;
        }
    }
}
