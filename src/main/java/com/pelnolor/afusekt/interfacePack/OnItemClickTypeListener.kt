/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.pelnolor.afusekt.interfacePack

interface OnItemClickTypeListener {
}
