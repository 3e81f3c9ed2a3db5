/*
 * Interfaces the optional modules implement; SDKServiceUtil creates them by class name, so other
 * SDK code sees only these types.
 */
package com.galravex.lib.authentication

import android.app.Activity
import android.content.Context

interface LoginModuleInterface {
    fun getUserId(): String
    fun getUserUserName(): String
    fun loginModuleInit(context: Context, use_login: Int)
    fun logout()
    fun onPause()
    fun onResume(activity: Activity)
}

interface ApmModuleInterface {
    fun apmModulePreInit()
}

interface TripartiteModuleInterface {
    fun tripartitePreLInit(context: Context)
}

interface PayModuleInterface
