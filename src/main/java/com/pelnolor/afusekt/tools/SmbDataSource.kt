/*
 * Streams one file from an SMB share to a Media3 player. open builds a new jcifs context with SMB2
 * and SMB3 on and DFS off, adds NTLM credentials from the constructor, opens the file's input
 * stream and skips to the requested position. read then copies bytes while counting down
 * bytesRemaining, and close releases the stream, the file and its context. open must run before
 * read, and the transfer listener hears start, bytes and end only between a completed open and the
 * next close.
 */
package com.pelnolor.afusekt.tools

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.Log
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import jcifs.config.PropertyConfiguration
import jcifs.context.BaseContext
import jcifs.smb.NtlmPasswordAuthenticator
import jcifs.smb.SmbFile
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.util.Properties

@UnstableApi
class SmbDataSource(
    private val ip: String,
    private val username: String,
    private val password: String
) : DataSource {

    private var inputStream: InputStream? = null
    private var smbFile: SmbFile? = null
    /**
     * Bytes still to deliver; C.LENGTH_UNSET means read until the stream ends, and 0 makes read
     * report end of input at once.
     */
    private var bytesRemaining: Long = 0

    private var transferListener: TransferListener? = null

    private var dataSpec: DataSpec? = null

    /**
     * Set only at the end of a completed open, so close reports a transfer end only when a start
     * was reported.
     */
    private var opened = false

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        this.transferListener = transferListener

    }

    override fun close() {
        inputStream?.close()
        inputStream = null
        smbFile?.let {
            it.close()
            // Each open builds its own context, so it is closed together with the file here.
            it.context.close()
        }
        smbFile = null
        if (opened) {
            opened = false
            dataSpec?.let {
                transferListener?.onTransferEnd(this, it, true)
            }
        }
    }

    override fun getUri(): Uri? {
        // Null before open and after close.
        return smbFile?.let { Uri.parse(it.canonicalPath) }
    }

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec

        val smbUri = dataSpec.uri.toString()
        Log.d("smbUri",smbUri)
        val config = Properties().apply {
            setProperty("jcifs.smb.client.enableSMB3", "true")  // Keep SMB3 enabled
            setProperty("jcifs.smb.client.enableSMB2", "true")  // Keep SMB2 enabled
            setProperty("jcifs.smb.client.dfs.disabled", "true")
        }
        val config2 = PropertyConfiguration(config)
        val context = BaseContext(config2);
        val contextWithAuth = context.withCredentials(
            NtlmPasswordAuthenticator(
                ip,
                username,
                password
            )
        )
        smbFile = SmbFile(smbUri, contextWithAuth);
        Log.d("获取地址",smbFile!!.path)
        inputStream = smbFile!!.getInputStream()


        // Skip to the correct position
        val skipBytes: Long? = inputStream?.skip(dataSpec.position)
        // A skip shorter than the requested position is treated as reading past the end of the
        // file.
        if (skipBytes != null && skipBytes < dataSpec.position) {
            throw EOFException()
        }

        // Set content length
        bytesRemaining = if (dataSpec.length.toInt() != C.LENGTH_UNSET) {
            dataSpec.length
        } else {
            // With no requested length, take the rest of the file, e.g. a 10000-byte file opened
            // at position 4000 gives 6000.
            smbFile!!.contentLengthLong - dataSpec.position
        }
        opened = true
        // The start is reported only once the stream is open and positioned.
        transferListener?.onTransferStart(this, dataSpec, true)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        
        // Cap the request at what is left: with 300 bytes remaining and readLength 1024, only 300
        // are asked for.
        val bytesToRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) {
            readLength.toLong()
        } else {
            if (bytesRemaining > readLength) readLength.toLong() else bytesRemaining
        }.toInt()

        val bytesRead = try {
            inputStream!!.read(buffer, offset, bytesToRead)
        } catch (e: IOException) {
            throw AssetDataSource.AssetDataSourceException(e)
        }

        // Stream ended: an error if bytes were still expected, otherwise a normal end of input.
        if (bytesRead == -1) {
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                throw AssetDataSource.AssetDataSourceException(EOFException())
            }
            return C.RESULT_END_OF_INPUT
        }

        if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
            bytesRemaining -= bytesRead
        }

        dataSpec?.let {
            transferListener?.onBytesTransferred(this, it, true, bytesRead)
        }

        return bytesRead
    }
}
