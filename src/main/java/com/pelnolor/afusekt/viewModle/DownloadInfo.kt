package com.pelnolor.afusekt.viewModle

/**
 * One entry of DownloadViewModel's download list. No caller reads a member yet, so it has none.
 */
class DownloadInfo
