/*
 * An empty interface with no members, extended by AliyunpanScope as a shared command type.
 */
package com.mivano.databox.opensdk

public abstract interface AliyunpanCommand {
}
