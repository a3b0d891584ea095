/*
 * Tests whether the first 16 floats exactly match the identity pattern; shorter arrays are never
 * identity, and later entries are ignored.
 */
package app.util

object Mat4Utils {
    @JvmStatic
    fun isIdentity(m: FloatArray): Boolean {
        if (m.size < 16) return false
        return m[0] == 1f && m[1] == 0f && m[2] == 0f && m[3] == 0f &&
            m[4] == 0f && m[5] == 1f && m[6] == 0f && m[7] == 0f &&
            m[8] == 0f && m[9] == 0f && m[10] == 1f && m[11] == 0f &&
            m[12] == 0f && m[13] == 0f && m[14] == 0f && m[15] == 1f
    }
}
