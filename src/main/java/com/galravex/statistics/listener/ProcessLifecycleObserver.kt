/*
 * Each hook does nothing until inject replaces all three at once.
 */
package com.galravex.statistics.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Hands the process lifecycle's create, stop and destroy events to the injected hooks.
class ProcessLifecycleObserver : DefaultLifecycleObserver {
    private var onCreate: () -> Unit = {}
    private var onStop: () -> Unit = {}
    private var onDestroy: () -> Unit = {}

    fun inject(onCreate: () -> Unit, onStop: () -> Unit, onDestroy: () -> Unit) {
        this.onCreate = onCreate
        this.onStop = onStop
        this.onDestroy = onDestroy
    }

    /**
     * The override takes an owner, so the zero-argument onCreate() resolves to the stored hook's
     * invoke, not to a recursive call.
     */
    override fun onCreate(owner: LifecycleOwner) = onCreate()

    override fun onStop(owner: LifecycleOwner) = onStop()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
