/*
 * Builds a jcifs SmbFile that points at a path on an SMB server, authenticated with NTLM
 * credentials. The configuration enables SMB2 and SMB3 and disables DFS. Each call to connect
 * creates a new configuration and context; nothing is cached between calls.
 */
package com.pelnolor.afusekt.tools

import android.util.Log
import java.util.Properties
import jcifs.config.PropertyConfiguration
import jcifs.context.BaseContext
import jcifs.smb.NtlmPasswordAuthenticator
import jcifs.smb.SmbFile

class SmbConnection {
    companion object{
        // Callers write SmbConnection.getInstance().connect(...): the same function as below.
        fun getInstance() = this
        fun connect(path: String,ip : String,username: String,password: String) : SmbFile {
            val properties = Properties()
            properties.setProperty("jcifs.smb.client.enableSMB3","true")
            properties.setProperty("jcifs.smb.client.enableSMB2","true")
            properties.setProperty("jcifs.smb.client.dfs.disabled","true")
            val config = PropertyConfiguration(properties)
            // The ip value is also passed as the first argument of NtlmPasswordAuthenticator,
            // which is the domain slot.
            var baseContent = BaseContext(config).withCredentials(NtlmPasswordAuthenticator(ip, username, password))
            val cpath = "smb://$ip$path"
            // Only the URL is logged, not the username or password.
            Log.d("connection",cpath)
            return SmbFile(cpath, baseContent)
        }
    }
}
