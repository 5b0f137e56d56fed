package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.models.interfaces.IContent

/** A media item (video, audio, gallery, article); its id is the analytics id. */
data class Media(
    val id: String,
    val mediaType: MediaType? = null,
    val title: String? = null,
    val tag: String? = null
) : IContent {
    override val analyticsId: String get() = id
    override val analyticsTitle: String? get() = title
    /**
     * Lowercased enum name: VIDEO gives "video". Null when no type is set.
     */
    val analyticsLabel1: String? get() = mediaType?.name?.lowercase()
    val analyticsLabel2: String? get() = tag
}
