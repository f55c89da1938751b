// Stand-in for the Cloud Firestore SDK, which no registry here serves: a small in-memory store.
// Documents live in this process until it ends; every call returns an already completed Task
// whose listeners run on the main thread. Used by the share, import and release of a trip.
package com.google.firebase.firestore

import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        // "collection/id" -> the fields as stored.
        internal val documents = ConcurrentHashMap<String, Map<String, Any?>>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
