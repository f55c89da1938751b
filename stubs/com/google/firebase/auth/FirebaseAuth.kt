// Stand-in for the Firebase Auth SDK, which no registry here serves: anonymous sign-in only,
// kept in this process. MainActivity reads currentUser and calls signInAnonymously().
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    /** Signs in as an anonymous user (the same one on later calls); the Task is already complete. */
    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString().replace("-", ""), true)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        // One instance for the whole process (Firebase.auth returns it).
        internal val instance = FirebaseAuth()
    }
}
