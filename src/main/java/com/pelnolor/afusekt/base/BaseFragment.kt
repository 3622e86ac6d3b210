/*
 * Provides a base fragment that builds its view binding once through a factory lambda and reuses
 * it each time the view is recreated. It keeps the host activity from attach to detach. When the
 * view is created, it builds a loading dialog and then calls initData. Small helpers start
 * activities, show toasts and log messages.
 */
package com.pelnolor.afusekt.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.google.android.material.progressindicator.CircularProgressIndicator

@Suppress("unchecked_cast")
open class BaseFragment<VB : ViewBinding>(val bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    Fragment() {
    private var mContext: Context? = null
    private var activity: Activity? = null
    private lateinit var _binding: VB
    var alertDialog: AlertDialog? = null
    val binding: VB
        get() = _binding


    open fun go(classIs: Class<*>?) {
        val intent = Intent(activity, classIs)
        startActivity(intent)
    }

    open fun go(classIs: Class<*>?, msg: String?) {
        val intent = Intent(activity, classIs)
        // The optional text travels under the "msg" extra key, and a null value is stored as null.
        intent.putExtra("msg", msg)
        startActivity(intent)
    }

    open fun initData() {

    }

    open fun focusGet(view: View) {
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    open fun log(msg: String) {
        Log.i("lyou", msg)
    }

    open fun showToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (!::_binding.isInitialized) {
            // The binding survives view destruction, so a fragment coming back from the back stack
            // returns the same view hierarchy. It is inflated with the fragment's own
            // layoutInflater rather than the parameter.
            _binding = bindingBlock.invoke(layoutInflater, container, false)
        }
        return _binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing dismisses the loading dialog, so it never stays up over another screen.
        alertDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity()
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            WindowCompat.setDecorFitsSystemWindows(it.window, false)
        }
        // Without an attached activity there is no builder, so alertDialog ends up null.
        val builder = if (activity != null) {
            AlertDialog.Builder(
                activity!!, R.style.AlertDialogTheme
            )
        } else {
            null
        }
        val dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_loading, null)
        val progressBar = dialogView.findViewById<CircularProgressIndicator>(R.id.progress_bar)
        alertDialog = builder?.setView(dialogView)?.create()?.apply {
            setOnShowListener { progressBar?.show() }
            setOnDismissListener { progressBar?.hide() }
        }
        initData()
    }

    open fun getFragmentContext(): Context {
        // Uses the host activity while attached and falls back to the application context after
        // detach.
        return if (activity != null) {
            requireActivity()
        } else {
            MyApplication.appContext
        }
    }


}
