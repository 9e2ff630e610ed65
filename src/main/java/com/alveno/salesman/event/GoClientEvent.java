package com.alveno.salesman.event;

/**
 * EventBus event: HomeActivity switches to the client tab.
 */
public class GoClientEvent {
}
