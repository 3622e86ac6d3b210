/*
 * Models one account response as an immutable record: every property is a non-null val set through
 * the constructor, with nested services held as PlexService values and loosely shaped fields typed
 * Any or List<Any>.
 */
package com.pelnolor.afusekt.bean

/**
 * As a data class, equals, hashCode, toString and copy cover every property, and copy can change
 * single fields while keeping the rest; protected needs backticks because it is a Kotlin modifier
 * keyword.
 */
data class PlexResponse(
    val adsConsent: Any,
    val adsConsentReminderAt: Any,
    val adsConsentSetAt: Any,
    val anonymous: Boolean,
    val authToken: String,
    val backupCodesCreated: Boolean,
    val confirmed: Boolean,
    val country: String,
    val email: String,
    val emailOnlyAuth: Boolean,
    val entitlements: List<Any>,
    val experimentalFeatures: Boolean,
    val friendlyName: String,
    val guest: Boolean,
    val hasPassword: Boolean,
    val home: Boolean,
    val homeAdmin: Boolean,
    val homeSize: Int,
    val id: String,
    val joinedAt: Int,
    val locale: Any,
    val mailingListActive: Boolean,
    val mailingListStatus: String,
    val maxHomeSize: Int,
    val pastSubscriptions: List<Any>,
    val pin: String,
    val `protected`: Boolean,
    val rememberExpiresAt: Int,
    val restricted: Boolean,
    val scrobbleTypes: String,
    val services: List<PlexService>,
    val subscriptionDescription: Any,
    val subscriptions: List<Any>,
    val thumb: String,
    val title: String,
    val trials: List<Any>,
    val twoFactorEnabled: Boolean,
    val username: String,
    val uuid: String
)
