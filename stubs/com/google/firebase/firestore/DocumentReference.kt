// Stand-in for the Cloud Firestore SDK's document reference, which no registry here serves.
// set() stores values the way the service does: Date as Timestamp, whole numbers as Long,
// decimals as Double, the rest (String, Boolean, null) as given.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.Date

class DocumentReference internal constructor(private val path: String) {

    /** A missing document succeeds too, with a snapshot whose data is null. */
    fun get(): Task<DocumentSnapshot> {
        val stored = FirebaseFirestore.documents[path]
        return Tasks.forResult(DocumentSnapshot(stored?.let { HashMap(it) }))
    }

    fun set(data: Map<String, Any?>): Task<Void> {
        val stored = HashMap<String, Any?>()
        for ((key, value) in data) {
            stored[key] = when (value) {
                is Date -> Timestamp(value)
                is Int, is Long, is Short, is Byte -> (value as Number).toLong()
                is Float, is Double -> (value as Number).toDouble()
                else -> value
            }
        }
        FirebaseFirestore.documents[path] = stored
        return Tasks.forResult(null)
    }

    /** Deleting a missing document succeeds, as on the service. */
    fun delete(): Task<Void> {
        FirebaseFirestore.documents.remove(path)
        return Tasks.forResult(null)
    }
}
