/*
 * Password reset screen where the user enters an email, a new password and a verification code,
 * and each field is checked as it is typed. Taps on the send-code and submit buttons go to
 * ResetPasswordClickListener in modes 0 and 1. sendVerificationCode makes the request, shows the
 * server's message and, on success, starts a countdown that is shown on the send button. The timer
 * is created in initViews and reused for every send.
 */
package com.pelnolor.afusekt.mainView.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.StatusBean
import com.pelnolor.afusekt.databinding.ActivityResetPasswordViewBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.google.gson.GsonBuilder
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetPasswordView : BaseActivity<ActivityResetPasswordViewBinding>
    (ActivityResetPasswordViewBinding::inflate) {
    /**
     * This stays null until initViews builds it, and the success path calls start on it through a
     * safe call.
     */
    private var countDownTimer:CountDownTimer? = null
    /**
     * This countdown length is combined with a 1000 ms tick, so the button shows seconds counting
     * down from about 30.
     */
    private val countDownMillis = 30000L

    companion object{
        val flag = 0
    }

    override fun initData() {
        binding.sendCode.setOnClickListener(ResetPasswordClickListener(this,0))
        binding.login.setOnClickListener(ResetPasswordClickListener(this,1))
        //编辑框监听
        binding.account.editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().matches(Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"))){
                    binding.account.error = ""
                    binding.account.isErrorEnabled = false
                }
                else{
                    binding.account.error = getString(R.string.correct_account_format)
                    binding.account.isErrorEnabled = true
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.password.editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The lookaheads require a digit and a letter anywhere, plus at least eight
                // characters in total. For example, abc12345 passes and abcdefgh fails.
                if(s.toString().matches(Regex("^(?=.*[0-9])(?=.*[a-zA-Z]).{8,}$")))
                {
                    binding.password.error = ""
                    binding.password.isErrorEnabled = false
                }
                else{
                    binding.password.isErrorEnabled = true
                    binding.password.error = getString(R.string.incorrect_password_format)
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.verificationCode.editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only emptiness is checked here, so any non-empty code clears the error.
                if(s == null || s.isEmpty()){
                    binding.verificationCode.isErrorEnabled = true
                    binding.verificationCode.error = getString(R.string.input_verification_code)
                }else{
                    binding.verificationCode.error = ""
                    binding.verificationCode.isErrorEnabled = false
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun initViews() {
        initCountDownTimer()
    }

    private fun initCountDownTimer(){
        countDownTimer = object : CountDownTimer(countDownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction. For example, 9400 ms becomes 9, takes the
                // padded branch and shows 00:09.
                val remainingSeconds = (millisUntilFinished / 1000).toInt()
                if (remainingSeconds < 10) {
                    binding.sendCode.text = "00:0${remainingSeconds}"
                } else {
                    binding.sendCode.text = "00:${remainingSeconds}"
                }
            }
            override fun onFinish() {
                binding.sendCode.text = getString(R.string.send_verification_code)
            }
        }
    }

    /**
     * The network read runs on the IO dispatcher, and the rest resumes in the caller's context,
     * which must be able to touch views and show toasts.
     */
    suspend fun sendVerificationCode(email : String) {
        alertDialog?.show()
        try {
            val data = withContext(Dispatchers.IO) {
                val okHttpClient = OkHttpUtilForUser.getInstance()
                val url = Api.sendVerificationCodeUrl + "?email=" + URLEncoder.encode(email, "UTF-8")
                // The email is URL-encoded into the query string, so characters such as + and @
                // reach the server intact.
                val response = OkHttpUtilForUser.getWithToken(url,"")
                // A null body throws here. That error ends up in the catch below, the same as
                // network and parse failures.
                response.body!!.string()
            }
            val gson = GsonBuilder().create()
            val retrievedData = gson.fromJson(data, StatusBean::class.java)
            // The server's message is shown whatever status comes back.
            Toast.makeText(applicationContext, retrievedData.message, Toast.LENGTH_SHORT).show()

            // Only status 200 starts the countdown, and any other status leaves the button label
            // unchanged.
            if(retrievedData.status == 200){
                countDownTimer?.start()

            }
            if (!isFinishing)
                alertDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!isFinishing)
                alertDialog?.dismiss()
            // Every exception, including a JSON parse error, shows the same short message.
            Toast.makeText(applicationContext, "Time out", Toast.LENGTH_SHORT).show()
        }
    }

}
