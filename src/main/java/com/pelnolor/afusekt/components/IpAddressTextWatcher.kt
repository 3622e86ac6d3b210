/*
 * Splits a typed server address into scheme, host and port across three TextInputLayouts. For a
 * bare host:port, the port is moved into the port field and the address suffix. For an http or
 * https URL, the text fills the protocol dropdown, the address prefix and, when a port is given,
 * the port field. When the shared isUpdatingText flag is true, afterTextChanged returns at once.
 */
package com.pelnolor.afusekt.components

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.AutoCompleteTextView

import com.pelnolor.afusekt.R
import com.google.android.material.textfield.TextInputLayout

import kotlin.jvm.internal.Ref

/**
 * IP 地址输入框内容变化时的处理类，用于自动解析输入的 IP 地址和端口号，并进行验证。
 */
class IpAddressTextWatcher(
    private val isUpdatingText: Ref.BooleanRef,
    private val ipAddress: TextInputLayout,
    private val port: TextInputLayout,
    private val protocol: TextInputLayout,
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // setText fires TextWatchers synchronously, so this guard keeps the URL branch's own edits
        // from being parsed again.
        if (isUpdatingText.element) return

        s?.let {
            // IP地址输入框内容为空时
            if (it.isEmpty()) {
                ipAddress.isErrorEnabled = true
                ipAddress.error = ipAddress.context.getString(R.string.enter_ip_address)
                return
            }
            ipAddress.isErrorEnabled = false // 确保在有内容时禁用错误提示

            val input = it.toString()
            Log.d("input", input)
            if (!input.startsWith("http://") && !input.startsWith("https://")) { // 如果是Ip:端口
                Log.d("input2", input)
                var portText: String? = null // 端口号

                val portRegex = Regex(":(\\d+)")
                val portMatch = portRegex.find(input)
                if (portMatch != null) {
                    // 有端口号的情况
                    // 获取端口号
                    portText = portMatch.groups[1]?.value
                    if (portText != null) {
                        Log.d("portText", portText)
                        port.editText?.setText(portText)
                        ipAddress.suffixText = if (portText.isNotEmpty()) ":$portText" else ""

                        // 设置输入框显示
                        ipAddress.editText?.setText(
                            input.replace(":$portText", "")
                        )
                        // 确保光标位于末尾
                        ipAddress.editText?.setSelection(ipAddress.editText?.text.toString().length)
                    }
                }
            }

            val regex = """^(https?://)?([\w.-]+)(:(\d{1,5}))?.*""".toRegex()
            val matchResult = regex.matchEntire(input)

            matchResult?.let { result ->
                val protocolText = result.groupValues[1] // 协议
                val ipAddressText = result.groupValues[2] // IP地址
                val portText = result.groupValues[4] // 端口号

                if (protocolText.isNotEmpty() && ipAddressText.isNotEmpty()) {
                    isUpdatingText.element = true  // 设置标志位

                    // 只有当端口号不为空时才更新端口输入框
                    if (portText.isNotEmpty()) {
                        port.editText?.setText(portText)
                    }
                    // The scheme becomes the address prefix. The protocol field is then set with
                    // filter false, so its text changes without filtering the dropdown.
                    ipAddress.prefixText = protocolText

                    (protocol.editText as? AutoCompleteTextView)?.setText(
                        protocolText,
                        false
                    );

                    // 使用 setText 更新 ipAddress，并移动光标到末尾
                    if (ipAddress.editText?.text.toString() != ipAddressText) {
                        // Setting the text only when it differs skips a needless setText and
                        // cursor move.
                        ipAddress.editText?.setText(ipAddressText)
                        ipAddress.editText?.setSelection(ipAddressText.length)
                    }
                }
            }

            // This line is reached on every non-empty pass, so the flag is cleared even when this
            // call did not set it.
            isUpdatingText.element = false  // 恢复标志位
        }
    }
}
