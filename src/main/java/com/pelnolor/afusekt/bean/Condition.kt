/*
 * Holds Condition, Property and Value strings alongside a required IsRequired flag.
 */
package com.pelnolor.afusekt.bean

data class Condition(
    val Condition: String,
    val IsRequired: Boolean,
    val Property: String,
    val Value: String
)
