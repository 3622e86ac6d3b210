package com.pelnolor.afusekt.mainView.activity

/** One on/off option of the Emby filter; the filter dialog flips checked as its box is ticked. */
class BooleanList(var checked: Boolean)
