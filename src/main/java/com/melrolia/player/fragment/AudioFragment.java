package com.melrolia.player.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.service.CloudcastPlayerService;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.activity.AudioActivity;

/**
 * A base wrapper class for all fragments that include audio playback in order to perform
 * common player actions.
 *
 */
public abstract class AudioFragment extends Fragment {

    /**
     * Must remain a LifecycleRestClient: onDestroy casts it back to that type, so assigning any
     * other RestClient here throws ClassCastException there.
     */
    protected RestClient mRestClient;
    private Executor mExecutor;
    private CloudcastPlayer cloudcastPlayer;

    protected BitmapFetcher mBitmapFetcher;
    protected CloudcastFetcher mCloudcastFetcher;



    //----------------------------------------
    // CONSTRUCTOR


    public AudioFragment() {

        // All helpers share this one executor, and the cloudcast fetcher goes through the same
        // lifecycle-bound rest client.
        mExecutor = new HandlerExecutor();
        mRestClient = new LifecycleRestClient(mExecutor);
        mBitmapFetcher = new BitmapFetcher(mExecutor);
        mCloudcastFetcher = new CloudcastFetcher(mRestClient);

    }


    //----------------------------------------
    // ABSTRACT METHODS

    /**
     * Called once bound to the CloudcastPlayerService, and as a result, the
     * CloudcastPlayer, so that you can access Cloudcast information.
     */
    abstract public void onBoundToCloudcastPlayer(CloudcastPlayer cloudcastPlayer);

    /**
     * Called when the fragment has been unbound from the CloudcastPlayerService. Normally, you would pause the UI by hiding
     * elements, etc.
     */
    abstract public void onUnbindFromCloudcastPlayer();


    //----------------------------------------
    // LIFECYCLE METHODS


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // add listener to the activity
        AudioActivity audioActivity = (AudioActivity) getActivity();
        // The host must be an AudioActivity, or this cast throws ClassCastException. The listener
        // is a field, so it lives exactly as long as this fragment does.
        audioActivity.addWeakCloudcastPlayerServiceListener(cloudcastPlayerServiceListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((LifecycleRestClient)mRestClient).onDestroy();

    }


    /**
     * Called once the activity is created; notifies the fragment if the CloudcastPlayer
     * is already available.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Together with the service listener below, this delivers onBoundToCloudcastPlayer only
        // once both the activity exists and the player is known, whichever of the two happens
        // last.
        super.onActivityCreated(savedInstanceState);

        onActivityCreatedCalled = true;

        // Covers the case where the service bound before the activity was created. That earlier
        // bind stored the player but held back the callback.
        if (cloudcastPlayer != null) {
            onBoundToCloudcastPlayer(cloudcastPlayer);
            bound = true;
        }

    }



    //----------------------------------------
    // INTERNAL


    private boolean onActivityCreatedCalled = false;
    private boolean bound = false;

    private AudioActivity.CloudcastPlayerServiceListener cloudcastPlayerServiceListener = new AudioActivity.CloudcastPlayerServiceListener() {

        @Override
        public void onBindToCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService) {

            // The player is stored even when the callback is held back, so onActivityCreated can
            // deliver it later.
            cloudcastPlayer = cloudcastPlayerService.getCloudcastPlayer();

            // Only trigger if onActivityCreated has already been called
            if (onActivityCreatedCalled) {
                onBoundToCloudcastPlayer(cloudcastPlayer);
                bound = true;
            }
        }

        @Override
        public void onUnbindFromCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService) {
            // Subclasses only hear of an unbind after at least one bind has been delivered to
            // them.
            if (bound) {
                AudioFragment.this.cloudcastPlayer = null;
                onUnbindFromCloudcastPlayer();
            }
        }
    };


}
