package com.pelnolor.afusekt.bean

/**
 * Trakt 相关
 */
class TraktBean
