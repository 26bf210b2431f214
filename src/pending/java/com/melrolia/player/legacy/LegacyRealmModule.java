/*
 * Restricts this Realm module's schema to the single offline cloudcast record class.
 */
package com.melrolia.player.legacy;

import io.realm.annotations.RealmModule;

@RealmModule(classes = { OfflineRealmCloudcast.class })
public class LegacyRealmModule {
}
