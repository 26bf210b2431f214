/*
 * Supplies a Gson JsonParser from ApplicationModule.jsonParser() to Dagger, calling the module on
 * each get(). JsonParser is also one of the inputs that ApplicationModule_UserFetcherFactory takes
 * through a provider.
 */
package com.melrolia.player.dependency.module.application;

import com.google.gson.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_JsonParserFactory implements Factory<JsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_JsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public JsonParser get() {
    return jsonParser(module);
  }

  public static ApplicationModule_JsonParserFactory create(ApplicationModule module) {
    return new ApplicationModule_JsonParserFactory(module);
  }

  public static JsonParser jsonParser(ApplicationModule instance) {
    // A null parser from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.jsonParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
