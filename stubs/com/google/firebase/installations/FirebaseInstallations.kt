// Stands in for Firebase Installations: it gives this app installation a stable id, made once per
// process, under the names the app calls it by (`a_2.d()` is FirebaseInstallations.getId()).
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

class a_2 private constructor() {
    private val id by lazy { UUID.randomUUID().toString().replace("-", "").take(22) }

    fun d(): Task<String> = Tasks.forResult(id)

    companion object {
        internal val instance by lazy { a_2() }
    }
}

val Firebase.installations: a_2
    get() = a_2.instance
