/*
 * Declares an asynchronous token request, a direct token read, and invalidation.
 */
package app.auth.token;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
  @NonNull
  Task<String> requestToken();

  String getToken();

  void invalidate();
}
