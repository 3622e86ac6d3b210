package com.mivano.databox.opensdk

/**
 * Hands one result, or null when there is none, back to the caller.
 */
public fun interface ResultCallback<T> {
    /**
     * result is nullable even when T is not, so every implementation must handle null.
     */
    public fun accept(result: T?)
}
