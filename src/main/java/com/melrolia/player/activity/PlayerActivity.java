package com.melrolia.player.activity;

/**
 * The full player screen that the mini player opens. Its content (PlayerFragment and the player views) comes with
 * the old player screens; until then it is an empty audio screen.
 */
public class PlayerActivity extends AudioActivity {
}
