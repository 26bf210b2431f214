/*
 * Persists one offline-stored cloudcast as a Realm record keyed by its id. The public getters and
 * setters never touch the fields directly; they go through the realmGet$ and realmSet$ accessors.
 * On an unmanaged instance those accessors read and write the plain fields, and a managed proxy
 * subclass overrides them to use the database. The local file is stored as a path string, and an
 * error is stored as its message text.
 */
package com.melrolia.player.legacy;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrolia_player_legacy_OfflineRealmCloudcastRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.File;

@SuppressLint("UnknownNullness")
public class OfflineRealmCloudcast extends RealmObject
        implements com_melrolia_player_legacy_OfflineRealmCloudcastRealmProxyInterface {
    /**
     * Primary key, so Realm holds at most one record per cloudcast id.
     */
    @PrimaryKey
    private String cloudcastId;
    private String cloudcastHash;
    /**
     * Reachable only through realmGet$state and realmSet$state, since no plain getter or setter
     * exists.
     */
    private String state;

    private String remoteUrl;
    private String localUrl;
    /**
     * Like state, this field is reachable only through its realm accessors.
     */
    private String drmLicenseId;
    private String ownerId;
    private String error;

    public OfflineRealmCloudcast() {
        // A managed proxy subclass gets its object context bound here. Instances made with new are
        // not proxies, skip this step, and keep their values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCloudcastId() {
        return realmGet$cloudcastId();
    }

    /**
     * Returns the value it was given, so the call can be used inline.
     */
    public String setCloudcastId(String cloudcastId) {
        realmSet$cloudcastId(cloudcastId);
        return cloudcastId;
    }

    public String getCloudcastHash() {
        return realmGet$cloudcastHash();
    }

    public String setCloudcastHash(String cloudcastHash) {
        realmSet$cloudcastHash(cloudcastHash);
        return cloudcastHash;
    }


    public String getRemoteUrl() {
        return realmGet$remoteUrl();
    }

    public void setRemoteUrl(String remoteUrl) {
        realmSet$remoteUrl(remoteUrl);
    }

    @NonNull
    public File getLocalFile() {
        // Rebuilds a File from the stored path. A stored null path makes the File constructor
        // throw NullPointerException.
        return new File(realmGet$localUrl());
    }

    public void setLocalFile(@NonNull File localFile) {
        // Stores the absolute path, so reading the record back does not depend on the working
        // directory.
        realmSet$localUrl(localFile.getAbsolutePath());
    }

    public String getOwnerId() {
        return realmGet$ownerId();
    }

    public String setOwnerId(String ownerId) {
        realmSet$ownerId(ownerId);
        return ownerId;
    }

    @SuppressLint("KotlinPropertyAccess")
    @Nullable
    public Throwable getError() {
        // Only the message survives storage, so the original exception type and stack are lost.
        // For example, a stored "timeout" yields a new plain Exception("timeout") on each call.
        return (realmGet$error() != null) ? new Exception(realmGet$error()) : null;
    }

    @SuppressLint("KotlinPropertyAccess")
    public void setError(String error) {
        realmSet$error(error);
    }

    /**
     * These getters return the fields directly for unmanaged instances.
     */
    @Override
    public String realmGet$cloudcastHash() {
        return cloudcastHash;
    }

    @Override
    public String realmGet$cloudcastId() {
        return cloudcastId;
    }

    @Override
    public String realmGet$drmLicenseId() {
        return drmLicenseId;
    }

    @Override
    public String realmGet$error() {
        return error;
    }

    @Override
    public String realmGet$localUrl() {
        return localUrl;
    }

    @Override
    public String realmGet$ownerId() {
        return ownerId;
    }

    @Override
    public String realmGet$remoteUrl() {
        return remoteUrl;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    /**
     * These setters write the fields directly for unmanaged instances.
     */
    @Override
    public void realmSet$cloudcastHash(String cloudcastHash) {
        this.cloudcastHash = cloudcastHash;
    }

    @Override
    public void realmSet$cloudcastId(String cloudcastId) {
        this.cloudcastId = cloudcastId;
    }

    @Override
    public void realmSet$drmLicenseId(String drmLicenseId) {
        this.drmLicenseId = drmLicenseId;
    }

    @Override
    public void realmSet$error(String error) {
        this.error = error;
    }

    @Override
    public void realmSet$localUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public void realmSet$ownerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void realmSet$remoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
