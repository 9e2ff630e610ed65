package com.alveno.salesman.event;

/**
 * EventBus event: a visit was recorded, so client lists are out of date.
 */
public class ClientRefreshEvent {
}
