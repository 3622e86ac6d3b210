/*
 * ArrayList of SettingBean entries whose removeAt override only delegates to ArrayList.
 */
package com.pelnolor.afusekt.bean

class SettingList : ArrayList<SettingBean>(){
    override fun removeAt(index: Int): SettingBean {
        return super.removeAt(index)
    }
}
