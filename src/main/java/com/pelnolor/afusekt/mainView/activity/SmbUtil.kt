package com.pelnolor.afusekt.mainView.activity

import jcifs.smb.SmbFile

object SmbUtil {
    /**
     * Everything directly inside the folder smbFile points at; folder names end with "/".
     */
    fun getSmbChildFolders(smbFile: SmbFile): ArrayList<SmbFile> = ArrayList(smbFile.listFiles().asList())
}
