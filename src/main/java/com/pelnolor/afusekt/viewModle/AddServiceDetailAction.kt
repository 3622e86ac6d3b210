/*
 * Invoking this suspend function type always throws NullPointerException, whatever scope it gets.
 */
package com.pelnolor.afusekt.viewModle

import kotlinx.coroutines.CoroutineScope

class AddServiceDetailAction: suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        throw NullPointerException()
    }
}
