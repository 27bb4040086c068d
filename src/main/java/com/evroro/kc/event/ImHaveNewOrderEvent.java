package com.evroro.kc.event;

/**
 * A new open order is waiting to be taken (IM message "newOrder").
 */
public class ImHaveNewOrderEvent {
}
