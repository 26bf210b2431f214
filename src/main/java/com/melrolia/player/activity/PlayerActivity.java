package com.melrolia.player.activity;

import android.os.Bundle;
import android.view.View;

import com.melrolia.player.fragment.PlayerFragment;
import com.melrolia.player.fragment.PlayerQueueFragment;

/**
 * The full player screen that the mini player opens: PlayerFragment, and its queue button shows
 * PlayerQueueFragment in its place (back returns to the player).
 */
public class PlayerActivity extends AudioActivity {

    private PlayerFragment playerFragment;
    private PlayerQueueFragment playerQueueFragment;

    private static final String PLAYER_FRAGMENT_TAG = "player_fragment";
    private static final String PLAYER_QUEUE_FRAGMENT_TAG = "player_queue_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentByTag(PLAYER_FRAGMENT_TAG);
            playerQueueFragment = (PlayerQueueFragment) getSupportFragmentManager()
                    .findFragmentByTag(PLAYER_QUEUE_FRAGMENT_TAG);
        }
        boolean restored = playerFragment != null;
        if (!restored) {
            playerFragment = new PlayerFragment();
        }
        playerFragment.setOnClickQueueButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerQueueFragment = new PlayerQueueFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, playerQueueFragment, PLAYER_QUEUE_FRAGMENT_TAG)
                        .addToBackStack(null).commit();
            }
        });
        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, playerFragment, PLAYER_FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (playerQueueFragment != null && playerQueueFragment.isVisible() ? playerQueueFragment.handleOnBackPressed()
                : playerFragment.handleOnBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
