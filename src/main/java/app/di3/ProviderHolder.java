/*
 * Holds four dependencies, set once in the constructor, that CoreProvider, NetworkProvider,
 * TransportProvider and RemoteConfigProvider read. The two Lazy fields are stored unresolved, so
 * the objects they wrap are not created here.
 */
package app.di3;

import app.locator.ServiceLocator;

import app.info.AppInfo;

import app.inject.Lazy;

import app.mapping.Es2ConfigMapper;

import app.remote.RemoteConfigClient;

import androidx.annotation.NonNull;

public final class ProviderHolder {
  public final AppInfo network;
  public final ServiceLocator core;
  public final Lazy<Es2ConfigMapper> transport;
  public final Lazy<RemoteConfigClient> remoteConfig;

  public ProviderHolder(
      @NonNull ServiceLocator core,
      @NonNull AppInfo network,
      @NonNull Lazy<Es2ConfigMapper> transport,
      @NonNull Lazy<RemoteConfigClient> remoteConfig) {
    this.core = core;
    this.network = network;
    this.transport = transport;
    this.remoteConfig = remoteConfig;
  }
}
