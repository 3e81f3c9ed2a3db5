/*
 * Supplies a context to SDK code that has none of its own, such as GMLogUtils and
 * SDKLoginManager.logout.
 */
package com.galravex.lib

import android.content.Context

object SDKContextHolder {
    /**
     * getContext throws until one of the setters has run.
     */
    private lateinit var applicationContext: Context
    private var sdkContext: Context? = null

    fun setApplicationContext(context: Context) {
        applicationContext = context.applicationContext ?: context
    }

    fun setSDKContext(context: Context) {
        sdkContext = context
    }

    // The init activity once set, else the application.
    fun getContext(): Context = sdkContext ?: applicationContext
}
