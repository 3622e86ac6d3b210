/*
 * Declares a plain class with no properties or methods, so its instances compare by identity only.
 */
package com.pelnolor.afusekt.bean

class FanArtBean {

}
