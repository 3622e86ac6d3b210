package com.pelnolor.afusekt.bean

/**
 * 电影fanart数据
 * @param {List} hdmovieclearart
 * @param {List} hdmovielogo
 * @param {String} imdb_id
 * @param {List} movieart
 * @param {List} moviebackground
 * @param {List} moviebanner
 * @param {List} moviedisc
 * @param {List} movielogo
 * @param {List} movieposter
 * @param {List} moviethumb
 * @param {String} name
 * @param {String} tmdb_id
 * */
data class FanArtMovieBean(
    val hdmovieclearart: List<Hdmovieclearart>,
    val hdmovielogo: List<Hdmovielogo>,
    val imdb_id: String,
    val movieart: List<Movieart>,
    val moviebackground: List<Moviebackground>,
    val moviebanner: List<Moviebanner>,
    val moviedisc: List<Moviedisc>,
    val movielogo: List<Movielogo>,
    val movieposter: List<Movieposter>,
    val moviethumb: List<Moviethumb>,
    val name: String,
    val tmdb_id: String
)
