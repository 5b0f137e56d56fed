package com.vallavel.alliance.content.type

/** Kind of a media item; names the content service sends, [UNKNOWN__] for any other. */
enum class MediaType {
    ARTICLE, AUDIO, GALLERY, VIDEO, UNKNOWN__;

    companion object {
        /**
         * Exact, case-sensitive match: "video" gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): MediaType = entries.find { it.name == rawValue } ?: UNKNOWN__
    }
}
