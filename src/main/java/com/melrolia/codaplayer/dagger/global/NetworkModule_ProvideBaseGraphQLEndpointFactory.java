/*
 * Supplies the base GraphQL endpoint string by calling the module's provideBaseGraphQLEndpoint on
 * each get(), with no dependencies and no caching. The Named qualifier metadata marks this String
 * binding as qualified, which keeps it apart from the module's other String endpoints.
 */
package com.melrolia.codaplayer.dagger.global;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideBaseGraphQLEndpointFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvideBaseGraphQLEndpointFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseGraphQLEndpoint(module);
  }

  public static NetworkModule_ProvideBaseGraphQLEndpointFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseGraphQLEndpointFactory(module);
  }

  public static String provideBaseGraphQLEndpoint(NetworkModule instance) {
    // A null endpoint from the module fails here with NullPointerException instead of reaching
    // network code.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseGraphQLEndpoint());
  }
}
