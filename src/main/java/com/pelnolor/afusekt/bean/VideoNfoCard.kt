/*
 * Pairs a name with its list of KeyValue entries as one value.
 */
package com.pelnolor.afusekt.bean

data class VideoNfoCard(val name: String, val nfos: List<KeyValue>)
