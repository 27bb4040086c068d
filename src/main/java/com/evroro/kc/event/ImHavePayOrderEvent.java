package com.evroro.kc.event;

/**
 * The passenger paid an order (IM message "paid").
 */
public class ImHavePayOrderEvent {
}
