/*
 * Keeps download tasks in LiveData that starts with an empty list. The getter exposes the mutable
 * holder itself, and observers are told only when a new value is set, not when the list is edited
 * in place.
 */
package com.pelnolor.afusekt.viewModle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnolor.afusekt.tools.DownloadTask

class DownloadViewModel: ViewModel() {
    private val downloadsData = MutableLiveData<ArrayList<DownloadTask>>()
    val downloads: MutableLiveData<ArrayList<DownloadTask>>
        get() = downloadsData
    init {
        downloadsData.value = arrayListOf()
    }

}
