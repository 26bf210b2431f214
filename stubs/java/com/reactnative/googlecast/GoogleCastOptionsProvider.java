// Stand-in for react-native-google-cast's GoogleCastOptionsProvider: no served version has the static appId that
// RootActivity writes. The Cast OptionsProvider the manifest names: the receiver is appId when it is set, else the
// manifest's RECEIVER_APPLICATION_ID meta-data.
package com.reactnative.googlecast;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class GoogleCastOptionsProvider implements OptionsProvider {

    public static String appId;

    @Override
    public CastOptions getCastOptions(Context context) {
        String receiver = appId;
        if (receiver == null) {
            try {
                receiver = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("com.reactnative.googlecast.RECEIVER_APPLICATION_ID");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return new CastOptions.Builder().setReceiverApplicationId(receiver).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
