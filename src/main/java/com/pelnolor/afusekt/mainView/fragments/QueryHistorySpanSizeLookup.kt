/*
 * Chooses how many grid spans each history entry takes from its string length, giving longer
 * strings more room and adding one span in both cases when the application reports a wide layout.
 */
package com.pelnolor.afusekt.mainView.fragments

import androidx.recyclerview.widget.GridLayoutManager

import com.pelnolor.afusekt.MyApplication

class QueryHistorySpanSizeLookup(private val historyQueryList: ArrayList<String>) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Five or more characters counts as long, so "hello" gets 4 spans wide or 3 narrow, while
        // "abcd" gets 3 or 2.
        return if (historyQueryList[position].length > 4) {
            return if (MyApplication.getInstance().isWideLayout) {
                4
            } else {
                3
            }
        } else {
            return if (MyApplication.getInstance().isWideLayout) {
                3
            } else {
                2
            }
        }

    }
}
