// Stand-in for the Firebase Auth SDK's sign-in result, which no registry here serves.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
