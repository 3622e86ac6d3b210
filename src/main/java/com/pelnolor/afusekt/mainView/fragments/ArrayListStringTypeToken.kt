/*
 * Subclassing Gson's TypeToken keeps the ArrayList<String> type available at runtime.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

private class ArrayListStringTypeToken : TypeToken<ArrayList<String>>()
