package com.pelnolor.afusekt.bean

/**
 * 电视剧fanart数据
 * @param {List} characterart
 * @param {List} clearart
 * @param {List} clearlogo
 * @param {List} hdclearart
 * @param {List} hdtvlogo
 * @param {String} name
 * @param {List} seasonbanner
 * @param {List} seasonposter
 * @param {List} seasonthumb
 * @param {List} showbackground
 * @param {String} thetvdb_id
 * @param {List} tvbanner
 * @param {List} tvposter
 * @param {List} tvthumb
 * */
data class FanArtTvBean(
    val characterart: List<Characterart>,
    val clearart: List<Clearart>,
    val clearlogo: List<Clearlogo>,
    val hdclearart: List<Hdclearart>,
    val hdtvlogo: List<Hdtvlogo>,
    val name: String,
    val seasonbanner: List<Seasonbanner>,
    val seasonposter: List<Seasonposter>,
    val seasonthumb: List<Seasonthumb>,
    val showbackground: List<Showbackground>,
    val thetvdb_id: String,
    val tvbanner: List<Tvbanner>,
    val tvposter: List<Tvposter>,
    val tvthumb: List<Tvthumb>
)
