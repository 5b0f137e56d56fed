package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.sys.bootstrap.Environment

/** The whole configuration data: build environment, store release and persona. */
data class AppConfiguration(
    val env: Environment = Environment(),
    val release: Release = Release(),
    val persona: Persona = Persona()
)
