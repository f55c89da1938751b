// Stand-in for the Firebase Auth SDK's Kotlin extension (Firebase.auth), which no registry here
// serves. Firebase is the served object from firebase-common.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.instance
