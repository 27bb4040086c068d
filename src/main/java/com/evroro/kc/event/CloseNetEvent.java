package com.evroro.kc.event;

/**
 * Posted by LocationAndNetworkService when the network connection is lost.
 */
public class CloseNetEvent {
}
