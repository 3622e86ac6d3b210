/*
 * An empty interface, implemented by AliyunpanCredentials, that declares no members.
 */
package com.mivano.databox.opensdk

public abstract interface AliyunpanTokenServer {
}
