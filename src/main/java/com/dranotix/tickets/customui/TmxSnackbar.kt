package com.dranotix.tickets.customui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranotix.tickets.R

/** A banner laid over the top of a screen: title, info, error code when there is one, and an optional button. */
class TmxSnackbar private constructor(private val view: View) {
    enum class ButtonType { NONE, RETRY }

    private var action: (() -> Unit)? = null

    /** What the retry button does, after it closes the banner. */
    fun setAction(callback: () -> Unit) = apply { action = callback }

    fun show(parent: ViewGroup) = parent.addView(view)

    fun dismiss() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        private const val TAG = "tmx_snackbar"

        fun isShownIn(parent: ViewGroup) = parent.findViewWithTag<View>(TAG) != null

        @JvmStatic
        fun make(parent: ViewGroup, title: String, info: String, code: Double, buttonType: ButtonType, vShift: Int): TmxSnackbar {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tickets_snackbar, parent, false)
            val snackbar = TmxSnackbar(view)
            view.tag = TAG
            view.translationY = vShift.toFloat()
            view.findViewById<TextView>(R.id.tickets_snackbar_title)!!.text = title
            view.findViewById<TextView>(R.id.tickets_snackbar_info)!!.apply {
                text = info
                visibility = if (info.isEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<TextView>(R.id.tickets_snackbar_code)!!.apply {
                text = context.getString(R.string.tickets_banner_error_code, code.toInt())
                visibility = if (code > 0) View.VISIBLE else View.GONE
            }
            view.findViewById<View>(R.id.tickets_snackbar_button)!!.apply {
                visibility = if (buttonType == ButtonType.RETRY) View.VISIBLE else View.GONE
                setOnClickListener {
                    snackbar.dismiss()
                    snackbar.action?.invoke()
                }
            }
            return snackbar
        }
    }
}
