/*
 * Builds a DefaultHeaders value by taking a UserState from the injected provider and handing it to
 * the module's provideDefaultHeaders method. Each get() runs that whole path again, because this
 * class keeps no result of its own. The static provideDefaultHeaders can be called directly with a
 * module and a state, without a factory instance.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.util.UserState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.melrolia.player.dependency.scope.ApplicationScope")
@QualifierMetadata
@DaggerGenerated
public final class NetModule_ProvideDefaultHeadersFactory implements Factory<DefaultHeaders> {
  private final NetModule module;

  private final Provider<UserState> userStateProvider;

  public NetModule_ProvideDefaultHeadersFactory(NetModule module,
      Provider<UserState> userStateProvider) {
    this.module = module;
    this.userStateProvider = userStateProvider;
  }

  @Override
  public DefaultHeaders get() {
    // The provider is asked anew on every call, so the headers are built from whatever UserState
    // it returns at that moment.
    return provideDefaultHeaders(module, userStateProvider.get());
  }

  public static NetModule_ProvideDefaultHeadersFactory create(NetModule module,
      Provider<UserState> userStateProvider) {
    return new NetModule_ProvideDefaultHeadersFactory(module, userStateProvider);
  }

  public static DefaultHeaders provideDefaultHeaders(NetModule instance, UserState userState) {
    // A null result from the module is not passed on; checkNotNullFromProvides throws instead.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultHeaders(userState));
  }
}
