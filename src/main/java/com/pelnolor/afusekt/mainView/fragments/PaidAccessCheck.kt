/*
 * Controls entry into a video source by the user's role. Paid roles go straight to goInside. Other
 * users see a snackbar whose action opens a payment web page in an external app. If no app can
 * handle that page, a toast is shown instead.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.RoleValue
import com.google.android.material.snackbar.Snackbar

suspend fun VideoLibraryFragment.checkPaidAccess(source: VideoSource, itemView: View) {
    if(RoleValue.isPaidRole()){
        goInside(source)
    }else{
        // The duration is given directly as 2000 milliseconds rather than as a Snackbar LENGTH
        // constant.
        val snackbar = Snackbar.make(itemView,getString(R.string.not_etected_su_paid_role),2000)
        val doAction = getString(R.string.pay_now)
        snackbar.setAction(doAction) { openPaymentPage(this, it) }
        snackbar.show()
    }
}

private fun openPaymentPage(fragment: VideoLibraryFragment,view: View) {
    val paymentUrl = "https://pay.example/payWeb/"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl))
    // Checking resolveActivity first avoids an ActivityNotFoundException from startActivity when
    // no browser is installed.
    if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
        fragment.startActivity(intent) // Use VideoLibraryFragment's startActivity method
    } else {
        // Handle the case where no app can handle the intent
        Toast.makeText(
            fragment.requireContext(),
            "No application can handle this request. Please install a web browser.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
