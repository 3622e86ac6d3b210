/*
 * Describes one episode as returned by the server; equality, hashing and diff all look only at
 * IndexNumber, so other fields never affect them.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.Diff

data class EmbyTvEpBeanItem(
    val BackdropImageTags: List<Any?>,
    val Id: String,
    val ImageTags: EmbyTvEpImageTags,
    val IndexNumber: Int,
    val IsFolder: Boolean,
    val MediaType: String,
    val Name: String,
    var Overview: String?,
    val ParentBackdropImageTags: List<String>?,
    val CanDownload:Boolean,
    val ParentBackdropItemId: String,
    val ParentIndexNumber: Int,
    val ParentLogoImageTag: String,
    val ParentLogoItemId: String,
    val PremiereDate: String,
    val RunTimeTicks: Long,
    val SeasonId: String,
    val SeasonName: String,
    val SeriesId: String,
    val SeriesName: String,
    val SeriesPrimaryImageTag: String?,
    val ServerId: String,
    val Type: String,
    val UserData: UserData
):Diff{
    override fun diff(o: Any?): Any? {
        return if(o is EmbyTvEpBeanItem){
            // Items numbered 3 and 5 give "text diff"; equal numbers or a non-item argument give
            // null.
            if(IndexNumber!=o.IndexNumber){
                "text diff"
            }else{
                null
            }
        }else{
            null
        }

    }
    override fun equals(other: Any?): Boolean {
        // A null or non-item argument casts to null, and null never equals an Int, so the result
        // is false.
        val otherBean = other as? EmbyTvEpBeanItem
        return otherBean?.IndexNumber == IndexNumber
    }

    override fun hashCode(): Int {
        // Agrees with equals, which also compares only IndexNumber.
        return IndexNumber
    }


}
