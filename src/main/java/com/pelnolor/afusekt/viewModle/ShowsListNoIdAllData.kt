/*
 * A no-argument function type whose invoke always throws NullPointerException.
 */
package com.pelnolor.afusekt.viewModle

class ShowsListNoIdAllData: () -> Any {
    override fun invoke(): Any {
        throw NullPointerException()
    }
}
