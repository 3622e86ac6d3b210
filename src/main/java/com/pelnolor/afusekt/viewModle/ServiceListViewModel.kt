/*
 * Holds the service list in a MutableStateFlow that starts empty and exposes it read-only, so
 * collectors get the current list at once.
 */
package com.pelnolor.afusekt.viewModle

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ServiceListViewModel: ViewModel() {
    private val mutableServices = MutableStateFlow<ArrayList<ApiSite>>(arrayListOf())
    val services: StateFlow<ArrayList<ApiSite>> = mutableServices.asStateFlow()

}
