package com.mivano.databox.opensdk

/**
 * Broadcast actions of the SDK; each name is the Intent action AliyunpanBroadcastHelper sends.
 */
public enum class AliyunpanAction {
    /** Sign-in finished; the "message" extra holds the authorization code when there is one. */
    NOTIFY_LOGIN_SUCCESS
}
