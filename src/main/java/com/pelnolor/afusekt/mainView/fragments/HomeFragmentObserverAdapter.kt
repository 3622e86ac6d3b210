/*
 * Wraps a plain lambda as a LiveData Observer.
 */
package com.pelnolor.afusekt.mainView.fragments

import androidx.lifecycle.Observer

private class HomeFragmentObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    /**
     * Each changed value is passed unchanged to the lambda.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
}
