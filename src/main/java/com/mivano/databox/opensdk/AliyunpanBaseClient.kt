/*
 * An empty interface with no members that gives client types a common type.
 */
package com.mivano.databox.opensdk

public abstract interface AliyunpanBaseClient {
}
