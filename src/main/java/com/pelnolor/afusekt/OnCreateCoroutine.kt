/*
 * Runs the activity's movie detail update as a suspending call.
 */
package com.pelnolor.afusekt

private class OnCreateCoroutine(val activity: MainActivity) {
    suspend fun invokeSuspend() = MainActivity.updateMovieDetail(activity)
}
