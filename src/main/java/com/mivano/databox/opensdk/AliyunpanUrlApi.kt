/*
 * An interface with no members whose companion holds the host name that UriApi builds URLs on.
 */
package com.mivano.databox.opensdk

public abstract interface AliyunpanUrlApi {

    /** 阿里云盘对外主机地址 */
    public companion object {
        public const val HOST: String = "openapi.alipan.com"
    }
}
