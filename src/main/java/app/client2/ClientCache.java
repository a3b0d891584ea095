/*
 * Keeps one ApiClient per client id, creating it from the shared config factory on the first
 * request and returning that same instance afterwards.
 */
package app.client2;

import app.inject.Lazy;

import android.content.Context;

import app.api.ApiClient;
import app.clientconfig.ClientConfig;

import java.util.HashMap;

public final class ClientCache {

  public final Lazy<ClientConfig> factory;
  public final HashMap clients = new HashMap();

  public ClientCache(Context context, Lazy<ClientConfig> factory) {
    this.factory = factory;
  }

  /**
   * Synchronized, so two threads asking for an id not yet cached create only one client.
   */
  public final synchronized ApiClient getClient(String defaultClientId) {
    if (!clients.containsKey(defaultClientId)) {
      ApiClient network = new ApiClient(factory, defaultClientId);
      clients.put(defaultClientId, network);
    }
    return (ApiClient) clients.get(defaultClientId);
  }
}
