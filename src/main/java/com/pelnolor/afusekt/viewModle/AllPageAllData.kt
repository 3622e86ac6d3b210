/*
 * A no-argument function type whose invoke always throws NullPointerException.
 */
package com.pelnolor.afusekt.viewModle

class AllPageAllData: () -> Any {
    override fun invoke(): Any {
        throw NullPointerException()
    }
}
