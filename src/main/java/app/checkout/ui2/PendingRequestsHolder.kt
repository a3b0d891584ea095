/*
 * Declares access to a concurrent map of PendingRequest values keyed by Int.
 */
package app.checkout.ui2

import annotations.CheckoutApi

import requests.PendingRequest

import java.util.concurrent.ConcurrentHashMap

@CheckoutApi
interface PendingRequestsHolder {
    fun getPendingRequests(): ConcurrentHashMap<Int, PendingRequest>
}
