/*
 * Contract for comparing against an older item, returning any value or null.
 */
package com.pelnolor.afusekt.interfacePack

interface Diff {
    fun diff(oldItem: Any?):Any?
}
