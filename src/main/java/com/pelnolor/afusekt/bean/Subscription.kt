/*
 * Immutable subscription state: active flag, feature list, status, plus optional plan, payment
 * service and subscription time.
 */
package com.pelnolor.afusekt.bean

data class Subscription(
    val active: Boolean,
    val features: List<String>,
    val paymentService: String?,
    val plan: String?,
    val status: String,
    val subscribedAt: String?
)
