/*
 * A marker interface that extends AliyunpanCommand and adds no members.
 */
package com.mivano.databox.opensdk

public abstract interface AliyunpanScope : AliyunpanCommand {
}
