package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.melrolia.player.R;
import com.microsoft.codepush.react.CodePush;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The native packages of the app's React Native dependencies (React Native's tooling writes this class from them):
 * React Native's own main package, and CodePush with the app's deployment key.
 */
public class PackageList {
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new CodePush(reactNativeHost.getApplication().getString(R.string.CodePushDeploymentKey),
          reactNativeHost.getApplication(), reactNativeHost.getUseDeveloperSupport())
    ));
  }
}
