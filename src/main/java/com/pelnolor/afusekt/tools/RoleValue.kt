package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.MyApplication

class RoleValue {
    // The instance forms give the same answers as the companion below.
    val isPaidRole: Boolean
        get() = paidRole

    @JvmName("paidRoleNow")
    fun isPaidRole(): Boolean = paidRole

    companion object{
        val instance: RoleValue by lazy { RoleValue() }

        // The property above already owns the JVM name getInstance.
        @JvmName("obtainInstance")
        fun getInstance(): RoleValue = instance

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

        // Every paid role unlocks the same features, so each name below is the paid role.
        val isPaidRole: Boolean
            get() = paidRole

        @JvmName("paidRoleNow")
        fun isPaidRole(): Boolean = paidRole

        fun isVip(): Boolean = paidRole

        fun isPremium(): Boolean = paidRole

        /**
         * Gates the DanDanPlay lookup behind the paid role.
         */
        val danDanCanCheck: Boolean
            get() = paidRole

        /**
         * True for a user without a paid role.
         */
        val isNotMenber: Boolean
            get() = !paidRole
    }
}
