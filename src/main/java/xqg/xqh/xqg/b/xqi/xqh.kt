/*
 * A Runnable, so the show can be posted; offsets 0,0 put the window flush at the start edge.
 */
package xqg.xqh.xqg.b.xqi

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

// Shows the window at the parent's left edge.
class xqh(private val window: PopupWindow, private val parent: View) : Runnable {
    override fun run() {
        window.showAtLocation(parent, Gravity.START or Gravity.CENTER_VERTICAL, 0, 0)
    }
}
