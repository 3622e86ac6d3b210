/*
 * An empty class whose companion object declares no members.
 */
package com.pelnolor.afusekt.tools

class PlexServiceTools {
    companion object
}
