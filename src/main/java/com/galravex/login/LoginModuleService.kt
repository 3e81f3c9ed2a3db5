/*
 * Reads the stored user id and name from the private "xqhy_sp_login" preferences, records the
 * login mode before initialising SDKLoginManager, and shows or hides the object returned by
 * xqg_2.xqg() as the host activity pauses and resumes. Pause calls xqh() on that object only when
 * an X-Token is stored. Resume shows it again only when LoginConstants.isLogin is set. Both return
 * early while SDKConstant.gameCustomerServiceCurrentPortrait is true, but onResume stores the
 * activity in xqg_2.n before that check, so xqg_2.n always holds the latest resumed activity.
 */
package com.galravex.login

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.LoginModuleInterface
import com.galravex.lib.constant.SDKConstant
import xqg.xqh.xqg.b.xqi.xqg_2
import xqg.xqh.xqg.b.xqi.xqh

class LoginModuleService : LoginModuleInterface {

    override fun getUserId(): String {
        val preferences: SharedPreferences = SDKContextHolder.getContext().getSharedPreferences(
            "xqhy_sp_login",
            Context.MODE_PRIVATE
        )
        // A missing key gives the empty-string default, so a user who never logged in gets ""
        // rather than null.
        return preferences.getString("xqhy_uid", "")!!
    }

    override fun getUserUserName(): String {
        val preferences: SharedPreferences = SDKContextHolder.getContext().getSharedPreferences(
            "xqhy_sp_login",
            Context.MODE_PRIVATE
        )
        return preferences.getString("username", "")!!
    }

    override fun loginModuleInit(context: Context, use_login: Int) {
        Log.e(SDKConstant.SDK_TAG, "登录模块初始化--------")
        LoginConstants.USE_LOGIN = use_login

        SDKConstant.IS_INIT_LOGIN = true //登录SDK初始化了
        SDKLoginManager.init(context)
        Log.e(SDKConstant.SDK_TAG, "登录模块初始化完成")
    }

    override fun logout() {
        SDKLoginManager.logout()
    }

    override fun onPause() {
        if (SDKConstant.gameCustomerServiceCurrentPortrait) {
            return
        }
        val preferences: SharedPreferences = SDKContextHolder.getContext().getSharedPreferences(
            "xqhy_sp_login",
            Context.MODE_PRIVATE
        )
        val xToken: String? = preferences.getString("X-Token", "")
        // An empty token skips the call, and so does the "" default used when the key was never
        // written.
        if (xToken!!.isNotEmpty()) {
            xqg_2.xqg().xqh()
        }
    }

    override fun onResume(activity: Activity) {
        xqg_2.n = activity
        if (SDKConstant.gameCustomerServiceCurrentPortrait) {
            return
        }
        //登录状态才显示悬浮按钮
        if (LoginConstants.isLogin) {
            // An instance that is already showing is dismissed and updated first, so the code
            // below shows it again from the current activity's decor view.
            if (xqg_2.xqg().isShowing) {
                xqg_2.xqg().dismiss()
            }
            xqg_2.xqg().update()
            val floatingWindow = xqg_2.xqg()
            try {
                if (!floatingWindow.isShowing) {
                    val decorView: View = xqg_2.n.window.decorView
                    // View.post queues the xqh runnable on the view's UI thread, so it runs after
                    // the current frame work, or once the view is attached.
                    decorView.post(xqh(floatingWindow, decorView))
                }
            } catch (e: Exception) {
            }
        } else {
            xqg_2.xqg().xqh()
        }
    }
}
