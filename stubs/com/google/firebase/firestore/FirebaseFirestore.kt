// Stand-in for Cloud Firestore (com.google.firebase.firestore): an in-memory document store with
// only the document writes the app makes.
package com.google.firebase.firestore

import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {
    internal val documents = ConcurrentHashMap<String, Map<String, Any?>>()

    fun document(path: String): DocumentReference = DocumentReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    /** Writes [data]; with [SetOptions.merge] the fields not given keep their values. */
    fun set(data: Map<String, Any?>, options: SetOptions) {
        // Only top-level fields merge here; Firestore's merge also merges nested maps field by
        // field.
        db.documents.compute(path) { _, old -> if (options.merge) old.orEmpty() + data else data }
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}
