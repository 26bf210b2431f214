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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerFragment = new PlayerFragment();
        playerFragment.setOnClickQueueButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerQueueFragment = new PlayerQueueFragment();
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, playerQueueFragment)
                        .addToBackStack(null).commit();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, playerFragment).commit();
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
