package remoteconfig

import Z7.f_2
import com.google.android.gms.tasks.Task
import java.io.Serializable
import java.util.concurrent.TimeUnit
import m9.e_2
import m9.j_2

class FirebaseConfigStore(): ConfigStore {
    override fun getString(key: String): String {
        val firebase = getFirebaseConfig().h
        // The first lookup is tried before the second; when both miss, an empty string is
        // returned.
        val cached = n9.f_2.c(firebase.c, key)
        if(cached != null) {firebase.a(key, firebase.c.c())}
        else {
            n9.f_2.c(firebase.d, key).let {
                if (it == null) {n9.f_2.e(key, "String")
                    return ""
                }
                else {
                    return it
                }
            }

        }
        return cached!!
    }
    override fun getValue(key: String): FirebaseConfigValue { return FirebaseConfigValue(this, key)}
    override fun getAll() : ArrayList<Serializable> {
        return getFirebaseConfig().b().map{
            it.key to getValue(it.key)
        } as ArrayList<Serializable>
    }

    companion object{
        // 1hour= 3600 seconds
        val FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(1)
        fun getFirebaseConfig() : e_2 {
            return f_2.d().b(j_2::class.java).c("firebase")
        }
        @Throws(Exception::class)
        fun parseFetchResult(fetchTask: Task<Boolean>) : String{
            // Throws unless the task succeeded with a non-null result.
            return (fetchTask as? Task<Boolean>)?.takeIf { it.m() }?.let { successfulTask ->
                successfulTask.i()?.let { result -> "Remote config params updated: $result" }
            } ?: throw Exception("The result of the task is null. Task successful: ${fetchTask.m()}")
        }
        /**
         * Used to strip zero-width spaces from values returned by asString.
         */
        val ZERO_WIDTH_SPACE = "\u200B".toRegex()
    }
}
