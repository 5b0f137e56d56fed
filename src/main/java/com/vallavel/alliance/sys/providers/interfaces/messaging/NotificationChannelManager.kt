package com.vallavel.alliance.sys.providers.interfaces.messaging

/** Owns the notification channels a push SDK posts into. */
interface NotificationChannelManager
