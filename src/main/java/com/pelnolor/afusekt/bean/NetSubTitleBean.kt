package com.pelnolor.afusekt.bean

/**
 * Each override only delegates to ArrayList. The nullable parameter lets callers pass null, which
 * finds no match unless a null was added.
 */
class NetSubTitleBean : ArrayList<NetSubTitleBeanItem>(){
	override fun remove(element: NetSubTitleBeanItem?): Boolean = super.remove(element)
	override fun removeAt(index: Int): NetSubTitleBeanItem = super.removeAt(index)

	override fun indexOf(element: NetSubTitleBeanItem?): Int = super.indexOf(element)
	override fun contains(element: NetSubTitleBeanItem?): Boolean = super.contains(element)

	override fun lastIndexOf(element: NetSubTitleBeanItem?): Int = super.lastIndexOf(element)
}
