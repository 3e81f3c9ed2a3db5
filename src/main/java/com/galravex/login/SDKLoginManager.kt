/*
 * Keeps the session in the xqhy_sp_login preferences: init sets isLogin from the stored token, and
 * logout removes the session keys, clears the flag and hides the floating button.
 */
package com.galravex.login

import android.content.Context
import com.galravex.lib.SDKContextHolder
import xqg.xqh.xqg.b.xqi.xqg_2

object SDKLoginManager {
    // Restores the session: logged in while an X-Token is stored.
    fun init(context: Context) {
        val preferences = context.getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
        // With the "" default the !! never fails, so a missing token and an empty one both mean
        // logged out.
        LoginConstants.isLogin = preferences.getString("X-Token", "")!!.isNotEmpty()
    }

    fun logout() {
        SDKContextHolder.getContext().getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE).edit()
            .remove("X-Token")
            .remove("xqhy_uid")
            .remove("username")
            .apply()
        LoginConstants.isLogin = false
        try {
            xqg_2.xqg().xqh()
        } catch (e: UninitializedPropertyAccessException) {
            // No activity has resumed yet, so no floating button is there to hide.
        }
    }
}
