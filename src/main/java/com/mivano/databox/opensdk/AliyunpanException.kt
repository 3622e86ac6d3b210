/*
 * An exception that carries a string error code beside its message. Its message is never null,
 * since it falls back to an empty string, and toString shows both values.
 */
package com.mivano.databox.opensdk

public open class AliyunpanException(
    public open val errorCode: String,
    errorMessage: String
) : Exception(errorMessage) {

    public override val message: String
        get() = super.message ?: ""

    public open override fun toString(): String {
        return "AliyunpanException(code='${errorCode}', message='$message')"
    }

    public companion object {
        public const val DEFAULT_CODE: Int = 0
    }
}
