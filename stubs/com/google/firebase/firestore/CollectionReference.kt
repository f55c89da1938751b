// Stand-in for the Cloud Firestore SDK's collection reference, which no registry here serves.
package com.google.firebase.firestore

class CollectionReference internal constructor(private val path: String) {

    fun document(documentPath: String): DocumentReference = DocumentReference("$path/$documentPath")
}
