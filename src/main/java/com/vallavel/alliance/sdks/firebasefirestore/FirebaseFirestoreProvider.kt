package com.vallavel.alliance.sdks.firebasefirestore

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import timber.log.Timber

/** The app's Firestore access: set up at splash, then used to keep the install's app properties. */
class FirebaseFirestoreProvider private constructor() {
    private var firestore: FirebaseFirestore? = null

    /** Connects to Firestore; [onLoaded] hears whether that worked. */
    fun initializeFirestore(onLoaded: (Boolean) -> Unit) {
        // A failed lookup leaves firestore null, and later updateDocument calls then write
        // nothing.
        firestore = try {
            FirebaseFirestore.getInstance()
        } catch (e: Exception) {
            Timber.w(e, "Firestore unavailable")
            null
        }
        onLoaded(firestore != null)
    }

    /** Merges [properties] into the document at [path]; nothing is written before initialization. */
    fun updateDocument(path: String, properties: Map<String, Any?>) {
        // The merge keeps the document's fields that are not named in properties.
        firestore?.document(path)?.set(properties, SetOptions.merge())
    }

    companion object {
        val provider = FirebaseFirestoreProvider()
    }
}
