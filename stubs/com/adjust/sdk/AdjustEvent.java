/*
 * Stand-in for the Adjust SDK, which no registry serves here: it sends nothing anywhere. Once
 * onCreate has started it, each tracked event is kept in trackedEvents and written to the log;
 * before that, events are dropped, as there is no app token to send them under.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();
    Double revenue = null;
    String currency = null;
    String orderId = null;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return eventToken + " " + partnerParameters
                + (revenue != null ? " revenue=" + revenue + " " + currency : "")
                + (orderId != null ? " orderId=" + orderId : "");
    }
}
