// Stand-in for the Cloud Storage for Firebase SDK's Kotlin extension (Firebase.storage), which
// no registry here serves. Firebase is the served object from firebase-common.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
