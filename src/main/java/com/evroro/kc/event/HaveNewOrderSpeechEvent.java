/*
 * Immutable bundle of four strings for an order announcement; the price is already text rather
 * than a number, so whoever builds the event does the formatting.
 */
package com.evroro.kc.event;

/**
 * The phrases announcing an order: its type label, start and end place, and price in yuan.
 */
public class HaveNewOrderSpeechEvent {
    private String type;
    private String start;
    private String end;
    private String price;

    public HaveNewOrderSpeechEvent(String type, String start, String end, String price) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getPrice() {
        return price;
    }
}
