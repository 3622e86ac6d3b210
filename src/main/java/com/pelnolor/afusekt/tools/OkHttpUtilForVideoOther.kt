package com.pelnolor.afusekt.tools

import okhttp3.OkHttpClient

class OkHttpUtilForVideoOther {
    companion object{

        /**
         * Only storage is declared here; the companion defines no accessors.
         */
        @Volatile
        private var instance:OkHttpUtilForVideoOther? = null
        private var client: OkHttpClient? = null
    }
}
