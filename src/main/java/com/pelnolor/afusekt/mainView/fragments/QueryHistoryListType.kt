/*
 * Hands Gson the full ArrayList<String> type, which erasure would otherwise hide.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.google.gson.reflect.TypeToken

class QueryHistoryListType : TypeToken<ArrayList<String>>()
