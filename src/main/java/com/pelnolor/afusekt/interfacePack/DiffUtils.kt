package com.pelnolor.afusekt.interfacePack

/**
 * Mirrors RecyclerView's DiffUtil.ItemCallback contract, so implementations can be adapted to it
 * one-to-one.
 */
interface DiffUtils<T> {
    /** 比较两个 item 是否是同一个 item */
    fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    /** 比较两个 item 内容是否相同（仅当对应 areItemsTheSame 返回true时才会调用） */
    fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /** 当对应 areItemsTheSame 返回true，但对应 areContentsTheSame 返回false时被调用 */
    fun getChangePayload(oldItem: T, newItem: T): Any?
}
