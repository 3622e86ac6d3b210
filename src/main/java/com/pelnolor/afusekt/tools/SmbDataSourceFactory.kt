/*
 * Media3 factory that hands out a new SmbDataSource on each call, all built with the same address
 * and credentials.
 */
package com.pelnolor.afusekt.tools

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource

@UnstableApi
class SmbDataSourceFactory(
    private val ip: String,
    private val username: String,
    private val password: String,
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return SmbDataSource(ip, username, password)
    }
}
