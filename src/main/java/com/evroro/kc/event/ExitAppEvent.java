package com.evroro.kc.event;

/**
 * Posted by App.exitApp() so screens that App does not track also close.
 */
public class ExitAppEvent {
}
