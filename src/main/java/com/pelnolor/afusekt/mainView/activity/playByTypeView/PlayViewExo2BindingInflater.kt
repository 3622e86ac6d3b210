/*
 * Holds the generated view-binding inflate reference that builds the PlayViewExo2 layout from a
 * LayoutInflater.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.LayoutInflater

import com.pelnolor.afusekt.databinding.ActivityPlayViewExo2Binding

private val bindingInflater: (LayoutInflater) -> ActivityPlayViewExo2Binding = ActivityPlayViewExo2Binding::inflate
