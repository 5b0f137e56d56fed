package com.vallavel.alliance.sys.bootstrap.helpers

import androidx.fragment.app.FragmentActivity

/** What an SDK initializer gets: the starting activity and whom to tell when it is done. */
class InitContainer(val activity: FragmentActivity, val callbacks: InitializationCallbacks)

/**
 * Told once per initializer, with whether it worked.
 */
interface InitializationCallbacks {
    fun onInitializationComplete(success: Boolean)
}
