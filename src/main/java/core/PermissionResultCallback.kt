package core

import androidx.activity.result.ActivityResultCallback
import app.permission2.PermissionRequester

/** The notification permission's answer: a refusal goes to the requester (used by the show player). */
class PermissionResultCallback(private val requester: PermissionRequester) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (!result) requester.onPermissionDenied()
    }
}
