package com.vallavel.alliance.ui.activities.splash

/** Which startup steps the splash has finished. */
data class SplashState(
    var firestoreLoaded: Boolean = false,
    var configUpdateLoaded: Boolean = false,
    var personaLoaded: Boolean = false
)
