package com.pelnolor.afusekt.interfacePack

interface OnItemClickListenerView {
}
