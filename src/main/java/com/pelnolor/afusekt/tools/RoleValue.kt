package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.MyApplication

class RoleValue {
    companion object{
        val instance: RoleValue by lazy { RoleValue() }
        /**
         * Recomputed on every read from the current user name, so it follows account changes.
         */
        val paidRole:Boolean
            get() {
                return when(MyApplication.getInstance().userName){
                    "Admin","ForeverPro","Month","Year"->true
                    "Forever"->true
                    else -> false
                }
            }
    }
}
