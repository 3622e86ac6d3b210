package com.pelnolor.afusekt.interfacePack

interface OnItemLongClickListenerForMedia {
}
