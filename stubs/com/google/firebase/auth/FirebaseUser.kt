// Stand-in for the Firebase Auth SDK's signed-in user, which no registry here serves.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String, val isAnonymous: Boolean)
