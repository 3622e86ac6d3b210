/*
 * Shows a short "success" toast; show is suspend but has no suspension point, so it runs straight
 * through.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast

internal class SuccessToastAction(private val context: Context) {
    suspend fun show() {
        Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()
    }
}
