package no.renrolor.nativebridge

/** Payloads of a bridge topic: [In] is read from the page's JSON, [Out] is written back as JSON. */
interface TopicData {
    /**
     * These are marker types with no members. send only accepts Out payloads.
     */
    interface In
    interface Out
}
