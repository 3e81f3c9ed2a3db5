/*
 * Keeps one PopupWindow for the activity in n: xqg rebuilds it when n changes, xqh hides it, and
 * the xqh Runnable shows it.
 */
package xqg.xqh.xqg.b.xqi

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

// The floating button, shown over the current activity while logged in.
class xqg_2 private constructor(private val activity: Activity) : PopupWindow(
    TextView(activity).apply {
        text = "SDK"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5))
        setPadding(24, 24, 24, 24)
    },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    fun xqh() {
        if (isShowing) {
            dismiss()
        }
    }

    companion object {
        /**
         * lateinit: xqg throws UninitializedPropertyAccessException until n is set, which
         * SDKLoginManager.logout catches.
         */
        lateinit var n: Activity
        private var window: xqg_2? = null

        // The one window for the current n.
        fun xqg(): xqg_2 {
            // The old window is dismissed before the new one replaces it, so none stays showing on
            // an earlier activity.
            if (window?.activity != n) {
                window?.xqh()
                window = xqg_2(n)
            }
            return window!!
        }
    }
}
