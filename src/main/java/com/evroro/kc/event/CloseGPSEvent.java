package com.evroro.kc.event;

/**
 * Posted by LocationAndNetworkService when the GPS provider is switched off.
 */
public class CloseGPSEvent {
}
