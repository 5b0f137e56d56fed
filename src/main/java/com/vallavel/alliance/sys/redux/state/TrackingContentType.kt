package com.vallavel.alliance.sys.redux.state

import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IContent

/** Content types analytics knows; pages name them as `content_type`. */
enum class TrackingContentType {
    ARTICLE, AUDIO, GALLERY, VIDEO;

    /**
     * Matches by enum name, so a media type without a same-named entry here maps to null.
     */
    companion object {
        /** The type of a media item of known kind; null for other content. */
        fun from(content: IContent): TrackingContentType? =
            (content as? Media)?.mediaType?.let { type -> entries.find { it.name == type.name } }
    }
}
