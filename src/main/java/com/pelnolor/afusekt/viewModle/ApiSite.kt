package com.pelnolor.afusekt.viewModle

/**
 * A site in a search result or the service list. No caller reads a member yet, so it has none.
 */
class ApiSite
