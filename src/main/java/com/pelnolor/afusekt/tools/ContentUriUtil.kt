package com.pelnolor.afusekt.tools

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked file's Uri into a path the players can open.
 */
object ContentUriUtil {

    /**
     * A file Uri gives its own path. A content Uri has no usable path, so its data is copied into
     * the cache under its display name and that copy's path is returned (a later pick of the same
     * name replaces it). Null when the Uri can't be read.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            // This can be null for a Uri without a path.
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                // Only the part after the last '/' is kept, so the copy always lands directly in
                // the "picked" directory.
                val name = displayName(context, uri) ?: uri.lastPathSegment?.substringAfterLast('/') ?: return null
                val dir = File(context.cacheDir, "picked").apply { mkdirs() }
                val file = File(dir, name)
                val input = context.contentResolver.openInputStream(uri) ?: return null
                // Both streams are closed even on failure. A copy that fails may leave a partial
                // file behind, and null is returned.
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
                file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? {
        // A null cursor or a null column gives null; use closes the cursor.
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0).substringAfterLast('/')
        }
        return null
    }
}
