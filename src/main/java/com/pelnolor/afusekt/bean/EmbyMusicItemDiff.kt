/*
 * Applies the movie differ's rules to music items. Id decides whether two entries are the same
 * item, and whole-object equality decides whether their content changed.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class EmbyMusicItemDiff : DiffUtils<MusicItem> {
    override fun areItemsTheSame(oldItem: MusicItem, newItem: MusicItem): Boolean {
        // 判断两个对象是否是同一个项，可以根据唯一标识符进行比较
        return oldItem.Id == newItem.Id
    }

    override fun areContentsTheSame(oldItem: MusicItem, newItem: MusicItem): Boolean {
        // 判断两个项的内容是否相同
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: MusicItem, newItem: MusicItem): Any? {
        // 可选：返回部分修改的内容载荷
        return if (oldItem != newItem) {
            // 如果内容不同，可以返回特定的载荷
            return "Content changed"
        } else {
            // 如果内容相同，返回 null
            null
        }
    }
}
