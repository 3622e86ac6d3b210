/*
 * Named list type for SubtitleBean entries; it adds no members to ArrayList.
 */
package com.pelnolor.afusekt.bean

class SubtitleBeans : ArrayList<SubtitleBean>()
