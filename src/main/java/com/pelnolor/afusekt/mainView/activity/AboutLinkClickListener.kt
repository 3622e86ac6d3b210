/*
 * Click listener that opens one of three fixed web pages through AboutView.openInBrowser, chosen
 * by the mode given at construction: 0 the privacy page, 1 the usage instructions, anything else
 * the home page.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View

class AboutLinkClickListener(private val aboutView: AboutView, private val mode: Int):View.OnClickListener {
        override fun onClick(view: View?) {
            when(mode){
                0->{
                    aboutView.openInBrowser ("https://media-app.example/AfuseKt/Privacy/")
                }
                1->{
                    aboutView.openInBrowser ("https://www.media-app.example/AfuseKt/InstructionsForUse/")
                }
                else->{
                    aboutView.openInBrowser ("https://media-app.example/AfuseKt/")

                }
            }
        }
    }
