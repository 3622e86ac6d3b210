package com.pelnolor.afusekt.bean

/**
 * Each override only delegates to ArrayList. Element parameters are non-null, as ArrayList's
 * overridable signatures require.
 */
class NetSubTitleBean : ArrayList<NetSubTitleBeanItem>(){
	override fun remove(element: NetSubTitleBeanItem): Boolean = super.remove(element)
	override fun removeAt(index: Int): NetSubTitleBeanItem = super.removeAt(index)

	override fun indexOf(element: NetSubTitleBeanItem): Int = super.indexOf(element)
	override fun contains(element: NetSubTitleBeanItem): Boolean = super.contains(element)

	override fun lastIndexOf(element: NetSubTitleBeanItem): Int = super.lastIndexOf(element)
}
