package com.mivano.databox.opensdk.auth

/**
 * QR sign-in states in the order callers read by ordinal; value is the server's status string.
 */
public enum class AliyunpanAuthorizeQRCodeStatus(public val value: String) {
    WAIT_LOGIN("WaitLogin"),
    SCAN_SUCCESS("ScanSuccess"),
    LOGIN_SUCCESS("LoginSuccess"),
    QR_CODE_EXPIRED("QRCodeExpired");

    /** Polling goes on only while the code waits for a scan or a confirmation. */
    public val isFinal: Boolean
        get() = this == LOGIN_SUCCESS || this == QR_CODE_EXPIRED

    public companion object {
        /**
         * Returns null for a null or unknown status string; the task then ignores that reply and
         * stops polling.
         */
        public fun fromValue(value: String?): AliyunpanAuthorizeQRCodeStatus? =
            values().firstOrNull { it.value == value }
    }
}
