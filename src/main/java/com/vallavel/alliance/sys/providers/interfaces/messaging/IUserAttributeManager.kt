/*
 * Exposes a replaceable source of the device UUID for user attributes.
 */
package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.sys.providers.interfaces.UserAttributeProvider

interface IUserAttributeManager {
    var userAttributeProvider: UserAttributeProvider
}
