// Stand-in for the Cloud Firestore SDK's document snapshot, which no registry here serves.
package com.google.firebase.firestore

/** data is null when the document does not exist. */
class DocumentSnapshot internal constructor(val data: Map<String, Any?>?)
