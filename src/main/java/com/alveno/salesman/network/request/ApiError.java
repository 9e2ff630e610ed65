package com.alveno.salesman.network.request;

/**
 * Argument of RequestCallback.onApiError, the hook that runs just before a request is sent.
 * Callers only hand it on to super.
 */
public class ApiError {
}
