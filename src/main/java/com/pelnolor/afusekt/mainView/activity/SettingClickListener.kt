/*
 * Dispatches clicks on SettingView rows by kind. Kinds 0 and 2 to 4 open other screens through
 * goTo. Kind 1 opens a player-choice popup that writes preferences, uploads the config and posts
 * an initTab event. Any other kind opens a colour theme dialog for VIP users and shows a notice to
 * everyone else. The theme dialog wires up its four cards and its switch inline, doing the same
 * work that ThemeOptionClickListener and ColorThemeSwitchListener do.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupMenu
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.databinding.ActivitySettingViewBinding
import com.pelnolor.afusekt.tools.OrderUserTools
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.RoleValue
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import org.greenrobot.eventbus.EventBus

class SettingClickListener(
    val view: SettingView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(anchor: View) {
        when (kind) {
            0 -> {
                view.goTo(MpvSettingView::class.java)
            }

            1 -> {
                val popupMenu = PopupMenu(
                    (view as Context),
                    anchor,
                    Gravity.TOP,
                    com.google.android.material.R.style.Widget_Material3_PopupMenu_Overflow,
                    com.google.android.material.R.style.Widget_Material3_PopupMenu_Overflow
                )
                // This END gravity replaces the Gravity.TOP given to the constructor.
                popupMenu.gravity = Gravity.END
                val mediaToo = popupMenu.menu
                mediaToo.add("MPV")
                mediaToo.add("VLC")
                mediaToo.add("EXO")
                // The menu item's title itself is stored, so the saved defaultPlayer value is
                // exactly "MPV", "VLC" or "EXO".
                popupMenu.setOnMenuItemClickListener {
                    SpUtil.getInstance()
                    // Picking a player also resets stickRemoteSource to the noneService string, so
                    // both preferences change together on every choice.
                    SpUtil.putSettingString(
                        view.applicationContext,
                        view.getString(R.string.stickRemoteSource),
                        view.getString(R.string.noneService)
                    )
                    SpUtil.getInstance()
                    SpUtil.putSettingString(
                        view.applicationContext,
                        view.getString(R.string.defaultPlayer),
                        it.title.toString()
                    )
                    (view.getViewBinding() as ActivitySettingViewBinding).playerValue.text =
                        it.title
                    // Both preferences are written before the config upload and the initTab event
                    // are triggered.
                    OrderUserTools.uploadConfig(view.applicationContext)
                    EventBus.getDefault().post(MessageEvent("initTab", 0, ""))
                    true
                }
                popupMenu.setOnDismissListener { }
                popupMenu.show()
            }

            2 -> {
                view.goTo(PlayerGestureView::class.java)
            }

            3 -> {
                view.goTo(LocalLibrarySetView::class.java)
            }

            4 -> {
                view.goTo(PosterShowView::class.java)
            }

            else -> {
                // Non-VIP users only get a confirm dialog, and no theme view is inflated.
                if (!RoleValue.isVip()) {
                    val title = view.getString(R.string.hint_not_vip_string)
                    val msg = view.getString(R.string.function_vip_only)
                    view.showConfirmDialog(title, msg)
                } else {
                    val binding = LayoutInflater.from(view).inflate(R.layout.dialog_color_theme, null)
                    val switch = binding.findViewById<MaterialSwitch>(R.id.switch_dynamic)

                    val cardPink = binding.findViewById<MaterialCardView>(R.id.cardPink)
                    val cardBlue = binding.findViewById<MaterialCardView>(R.id.cardBlue)
                    val cardGreen = binding.findViewById<MaterialCardView>(R.id.cardGreen)
                    val cardOrigin = binding.findViewById<MaterialCardView>(R.id.cardOrigin)

                    // An unset "colorTheme" reads as the default -1, so a fresh install shows the
                    // switch already on. The switch is disabled in that state, so it cannot be
                    // turned off; the user leaves -1 only by picking a card. The listener is
                    // attached after this block, so pre-checking the switch here does not re-apply
                    // the theme.
                    if (SpUtil.getInstance().getSettingInt(-1, view.applicationContext, "colorTheme") == -1){
                        switch.isChecked = true
                        switch.isEnabled = false
                    } else switch.isEnabled = true
                    val dialog = MaterialAlertDialogBuilder(view)
                        .setCancelable(true)
                        .setView(binding)
                        .setTitle(view.getString(R.string.theme))
                        .setIcon(R.drawable.colour)
                        .create()
                    dialog.show()
                    // Each card passes its style to applyColorTheme and closes the dialog. Unlike
                    // the switch, the card handlers write nothing to SpUtil here.
                    cardPink.setOnClickListener {
                        MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Pink)
                        dialog.dismiss()
                    }
                    cardBlue.setOnClickListener {
                        MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Blue)
                        dialog.dismiss()
                    }
                    cardGreen.setOnClickListener {
                        MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Green)
                        dialog.dismiss()
                    }
                    cardOrigin.setOnClickListener {
                        MyApplication.getInstance().applyColorTheme(view, R.style.Theme_Origin)
                        dialog.dismiss()
                    }
                    // Only turning the switch on acts: it stores -1 under "colorTheme" and applies
                    // it. Turning it off is ignored.
                    switch.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                        if (b) {
                            SpUtil.getInstance()
                            SpUtil.putSettingInt(-1, view.applicationContext, "colorTheme")
                            MyApplication.getInstance().applyColorTheme(view, -1)
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
    }
}
