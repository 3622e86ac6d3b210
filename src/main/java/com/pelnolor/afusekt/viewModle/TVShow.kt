package com.pelnolor.afusekt.viewModle

/**
 * The row type TVDataModel pages. No caller reads a member yet, so it has none; the columns come
 * with the DAO queries that return it.
 */
class TVShow
