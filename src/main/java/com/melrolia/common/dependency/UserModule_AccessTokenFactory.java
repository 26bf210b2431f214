/*
 * Adapts UserModule.accessToken() to Dagger's Factory interface, through get() or the static
 * proxy. The binding is @Nullable, so both return a null token without checking it.
 */
package com.melrolia.common.dependency;

import dagger.internal.Factory;

import javax.annotation.Nullable;

public final class UserModule_AccessTokenFactory implements Factory<String> {
  private final UserModule module;

  public UserModule_AccessTokenFactory(UserModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return module.accessToken();
  }

  public static Factory<String> create(UserModule module) {
    return new UserModule_AccessTokenFactory(module);
  }

  @Nullable
  public static String proxyAccessToken(UserModule instance) {
    return instance.accessToken();
  }
}
