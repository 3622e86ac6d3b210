/*
 * Pairs an integer code with raw response bytes. Data.toString decodes those bytes as UTF-8, so
 * toString prints the body as text.
 */
package com.mivano.databox.opensdk

import kotlin.text.Charsets

public class ResultResponse(public val code: Int, public val data: Data) {
    public class Data(public val bytes: ByteArray) {
        public override fun toString(): String {
            return String(this.bytes, Charsets.UTF_8)
        }
    }

    public override fun toString(): String {
        return "ResultResponse(code=$code, data=$data)"
    }
}
