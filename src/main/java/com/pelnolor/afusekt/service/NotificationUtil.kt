/*
 * Declares a class whose only member is an empty companion object.
 */
package com.pelnolor.afusekt.service

class NotificationUtil {

    companion object
}
