package com.alveno.salesman.event;

/**
 * EventBus event: a visit was finished, so the visit list reloads.
 */
public class VisitFinishEvent {
}
