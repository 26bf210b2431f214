/*
 * Runs the sign-in screen, which has three modes held in `state`: the default button list, an
 * email login form and a signup form. The bottom button and the fragment callbacks move between
 * these modes with paired resize and fade animations. Email login, signup and Facebook login each
 * send a request whose answer goes to the shared `tokenResponseListener`. On success that listener
 * stores the token, starts push registration in the background and opens `MainActivity`. A new
 * signup first waits for the `SHOW_ON_RAMP` remote switch. On failure it shows a dialog built from
 * the server's error JSON and hides the loading overlay.
 */
package com.melrolia.player.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrolia.common.constants.App;
import com.melrolia.common.logging.Goal;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.player.R;
import com.melrolia.player.fragment.LoginButtonsFragment;
import com.melrolia.player.fragment.LoginFragment;
import com.melrolia.player.fragment.SignupFragment;
import com.melrolia.player.helper.AnimationHelper;
import com.melrolia.player.helper.ExpandAnimation;
import com.melrolia.player.helper.RemoteSettings;
import com.melrolia.player.logging.ThreadSafeAppLogger;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.notifications.gcm.NotificationHelper;
import com.melrolia.player.view.LoadingView;

public class LoginActivity extends AudioActivity implements View.OnClickListener,
        LoginButtonsFragment.LoginButtonsFragmentListener,
        LoginFragment.LoginFragmentListener,
        SignupFragment.SignupFragmentListener {
    /**
     * `DEFAULT` shows the button fragment. `LOGIN_WITH_EMAIL` and `SIGN_UP` each show one form
     * fragment in its place.
     */
    enum LoginActivityState {LOGIN_WITH_EMAIL, SIGN_UP, DEFAULT}

    /**
     * Written only by the three switch methods and read by `onClick`, so the bottom button's
     * action always follows the mode on screen.
     */
    private LoginActivityState state;

    private LoginFragment loginFragment;
    private LoginButtonsFragment loginButtonsFragment;
    private SignupFragment signupFragment;

    private ImageView logoView;
    private FrameLayout frameLayout;
    private Button bottomButton;
    private LoadingView loadingView;
    /**
     * Used from the background thread started by
     * `registerForGoogleCloudMessagingPushNotifications`, so it must be assigned in `onCreate`
     * before any login can succeed.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        notificationHelper = new NotificationHelper(this, getMelroliaRestClient());

        loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_fragment);
        loginFragment.setLoginFragmentListener(this);
        // The email form starts hidden and the buttons fully opaque, which is the layout that the
        // initial `DEFAULT` state describes.
        loginFragment.getLinearLayout().setVisibility(View.GONE);

        loginButtonsFragment = (LoginButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.login_buttons_fragment);
        loginButtonsFragment.setLoginButtonsFragmentListener(this);
        loginButtonsFragment.getLinearLayout().setAlpha(1f);

        // A Facebook login only yields a Facebook token. It is exchanged with the Melrolia server
        // for the app's own token through the same listener as email login.
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                showLoading();
                // The Facebook token is read from `AccessToken.getCurrentAccessToken()` rather
                // than from `loginResult`.
                getMelroliaRestClient().login(AccessToken.getCurrentAccessToken().getToken(),
                        getString(R.string.client_id),
                        getString(R.string.client_secret),
                        tokenResponseListener);
                // The label is "Facebook" here and "Melrolia" for email login and signup.
                setLastLoginMethod("Facebook");
            }

            @Override
            public void onCancel() {
                // No dialog on cancel. Because `hideLoading` checks visibility, this does nothing
                // when the overlay was never shown.
                hideLoading();
            }

            @Override
            public void onError(FacebookException e) {
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Facebook Log in Failed")
                        .setMessage("Please check your internet connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK", null)
                        .show();
                hideLoading();
            }
        });

        signupFragment = (SignupFragment) getSupportFragmentManager().findFragmentById(R.id.signup_fragment);
        signupFragment.getLinearLayout().setVisibility(View.GONE);
        signupFragment.setSignupFragmentListener(this);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);

        logoView = (ImageView) findViewById(R.id.login_logo);
        // Logo and frame split the vertical space by weight, 5 to 2, with zero height. The switch
        // methods use these same 5 and 2 as the start and end values of their `ExpandAnimation`s,
        // so changing them here means changing those too.
        logoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 5));

        frameLayout = (FrameLayout) findViewById(R.id.login_frame_layout);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 2));

        bottomButton = (Button) findViewById(R.id.login_bottom_button);
        bottomButton.setOnClickListener(this);

        // Matches the layout prepared above: buttons visible, both forms gone.
        state = LoginActivityState.DEFAULT;

        // The start-screen goal is flushed right away, not held until a later flush.
        ThreadSafeAppLogger.defaultInstance(this).addExperimentsGoal(Goal.START_SCREEN);
        ThreadSafeAppLogger.defaultInstance(this).flush();
    }

    /**
     * The login screen takes no action when the player service binds or unbinds.
     */
    @Override
    public void onBindToCloudcastPlayerService() {
    }

    @Override
    public void onUnbindFromCloudcastPlayerService() {
    }

    @Override
    public void onLogin(String username, String password) {
        showLoading();
        getMelroliaRestClient().login(
                username,
                password,
                getString(R.string.client_id),
                getString(R.string.client_secret),
                tokenResponseListener);
        setLastLoginMethod("Melrolia");
    }

    @Override
    public void onClick(View v) {
        // In `DEFAULT` the bottom button opens signup. In either form it returns to the buttons,
        // and the switch methods set the button text to match.
        switch (state) {
            case DEFAULT:
                switchToSignup();
                break;
            case LOGIN_WITH_EMAIL:
            case SIGN_UP:
                switchToDefault();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginWithEmailClick() {
        switchToLoginWithEmail();
        // This must run after `switchToLoginWithEmail`, which sets the text to `login_sign_in`. In
        // the other order the go-back text would be overwritten.
        bottomButton.setText(getResources().getString(R.string.login_go_back));
    }

    @Override
    public void onLoginWithFacebookClick() {
        // The result arrives through the callback registered in `onCreate` with
        // `getCallbackManager()`. The loading overlay appears only once that callback reports
        // success.
        LoginManager.getInstance().logInWithReadPermissions(this, App.FACEBOOK_LOGIN_PERMISSIONS);

        ThreadSafeAppLogger.defaultInstance(this).addExperimentsGoal(Goal.FB_LOGIN);
        ThreadSafeAppLogger.defaultInstance(this).flush();
    }

    @Override
    public void onSignup(String email, String username, String password) {
        showLoading();
        getMelroliaRestClient().signup(
                email,
                username,
                password,
                getString(R.string.client_id),
                getString(R.string.client_secret),
                tokenResponseListener);
        setLastLoginMethod("Melrolia");
    }

    /**
     * Makes a fresh push token and sends it to the server off the main thread. Nothing is reported
     * back, and `doInBackground` returns null.
     */
    private void registerForGoogleCloudMessagingPushNotifications() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String token = notificationHelper.generateNewToken();
                notificationHelper.registerGCMTokenWithMelroliaServer(token);
                return null;
            }
        }.execute();
    }

    /**
     * The visibility guard stops a second call from restarting the 200 ms fade while the overlay
     * is already showing.
     */
    void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            Animation fadeIn = AnimationHelper.fadeIn(loadingView, 200);
            loadingView.startAnimation(fadeIn);
        }
    }

    void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            Animation fadeOut = AnimationHelper.fadeOut(loadingView, 200);
            loadingView.startAnimation(fadeOut);
        }
    }

    private void switchToLoginWithEmail() {
        // Only acts from `DEFAULT`, so repeated taps cannot stack animations or move straight from
        // one form to the other.
        if (state == LoginActivityState.DEFAULT) {
            state = LoginActivityState.LOGIN_WITH_EMAIL;

            // Logo goes 5 to 4 and the frame 2 to 3. The total stays 7, as with the 5 and 2 from
            // `onCreate`. `switchToDefault` runs the reverse values.
            ExpandAnimation logoExpandAnimation = new ExpandAnimation(logoView, 5f, 4f);
            logoExpandAnimation.setDuration(200);
            ExpandAnimation frameLayoutExpandAnimation = new ExpandAnimation(frameLayout, 2f, 3f);
            frameLayoutExpandAnimation.setDuration(200);
            logoView.startAnimation(logoExpandAnimation);
            frameLayout.startAnimation(frameLayoutExpandAnimation);
            Animation fadeIn = AnimationHelper.fadeIn(loginFragment.getLinearLayout(), 200);
            loginFragment.getLinearLayout().startAnimation(fadeIn);
            Animation fadeOut = AnimationHelper.fadeOut(loginButtonsFragment.getLinearLayout(), 200);
            loginButtonsFragment.getLinearLayout().startAnimation(fadeOut);

            bottomButton.setText(getResources().getString(R.string.login_sign_in));

            ThreadSafeAppLogger.defaultInstance(this).addExperimentsGoal(Goal.EMAIL_LOGIN_SCREEN);

            ThreadSafeAppLogger.defaultInstance(this).flush();
        }
    }

    private void switchToSignup() {
        if (state == LoginActivityState.DEFAULT) {
            state = LoginActivityState.SIGN_UP;

            // For signup the logo goes 5 to 3 and the frame 2 to 4, so the frame gets 4 of 7 parts
            // against 3 for email login. The total stays 7.
            ExpandAnimation logoExpandAnimation = new ExpandAnimation(logoView, 5f, 3f);
            logoExpandAnimation.setDuration(200);
            ExpandAnimation frameLayoutExpandAnimation = new ExpandAnimation(frameLayout, 2f, 4f);
            frameLayoutExpandAnimation.setDuration(200);
            logoView.startAnimation(logoExpandAnimation);
            frameLayout.startAnimation(frameLayoutExpandAnimation);

            Animation fadeIn = AnimationHelper.fadeIn(signupFragment.getLinearLayout(), 200);
            signupFragment.getLinearLayout().startAnimation(fadeIn);
            Animation fadeOut = AnimationHelper.fadeOut(loginButtonsFragment.getLinearLayout(), 200);
            loginButtonsFragment.getLinearLayout().startAnimation(fadeOut);

            bottomButton.setText(getResources().getString(R.string.login_sign_in));

            ThreadSafeAppLogger.defaultInstance(this).addExperimentsGoal(Goal.EMAIL_REGISTER_SCREEN);

            ThreadSafeAppLogger.defaultInstance(this).flush();
        }
    }

    private void switchToDefault() {
        // The reverse animation is chosen from the old state. This switch must therefore run
        // before `state` is reset below.
        switch (state) {
            case LOGIN_WITH_EMAIL:
                ExpandAnimation logoExpandAnimationEmail = new ExpandAnimation(logoView, 4f, 5f);
                logoExpandAnimationEmail.setDuration(200);
                ExpandAnimation frameLayoutExpandAnimationEmail = new ExpandAnimation(frameLayout, 3f, 2f);
                frameLayoutExpandAnimationEmail.setDuration(200);
                logoView.startAnimation(logoExpandAnimationEmail);
                frameLayout.startAnimation(frameLayoutExpandAnimationEmail);

                Animation fadeInEmail = AnimationHelper.fadeIn(loginButtonsFragment.getLinearLayout(), 200);
                loginButtonsFragment.getLinearLayout().startAnimation(fadeInEmail);
                Animation fadeOutEmail = AnimationHelper.fadeOut(loginFragment.getLinearLayout(), 200);
                loginFragment.getLinearLayout().startAnimation(fadeOutEmail);

                break;
            case SIGN_UP:
                ExpandAnimation logoExpandAnimation = new ExpandAnimation(logoView, 3f, 5f);
                logoExpandAnimation.setDuration(200);
                ExpandAnimation frameLayoutExpandAnimation = new ExpandAnimation(frameLayout, 4f, 2f);
                frameLayoutExpandAnimation.setDuration(200);
                logoView.startAnimation(logoExpandAnimation);
                frameLayout.startAnimation(frameLayoutExpandAnimation);

                Animation fadeIn = AnimationHelper.fadeIn(loginButtonsFragment.getLinearLayout(), 200);
                loginButtonsFragment.getLinearLayout().startAnimation(fadeIn);
                Animation fadeOut = AnimationHelper.fadeOut(signupFragment.getLinearLayout(), 200);
                signupFragment.getLinearLayout().startAnimation(fadeOut);

                break;
            default:
                break;
        }
        // Reset even when already `DEFAULT`, in which case only the button text is refreshed.
        state = LoginActivityState.DEFAULT;

        bottomButton.setText(getResources().getString(R.string.login_sign_up_not_registered));
    }

    /**
     * Login succeeded, now move to the MainActivity
     *
     * @param token A token to keep for future calls to the Melrolia server.
     */
    private void commitLogin(String token, boolean isOnRamp) {
        // The token and `isOnRamp` travel as extras. `NEW_TASK` with `CLEAR_TASK`, plus
        // `finish()`, removes this screen from the back stack.
        Intent newIntent = new Intent(getBaseContext(), MainActivity.class);
        newIntent.putExtra("token", token);
        newIntent.putExtra("isOnRamp", isOnRamp);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newIntent);
        // Must follow `startActivity` so that the fade pair applies to this transition.
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
        finish();
    }

    /**
     * Shared by all three login paths, so every success or failure, whether Facebook or email, is
     * handled in one place.
     */
    private MelroliaRestClient.TokenResponseListener tokenResponseListener = new MelroliaRestClient.TokenResponseListener<MelroliaRestClient.LoginToken>() {
        @Override
        public void onSuccess(final MelroliaRestClient.LoginToken loginToken) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // The token is saved and handed to `DefaultHeaders` before push registration starts
            // and before `MainActivity` opens. `apply()` writes the preference asynchronously.
            editor.putString("token", loginToken.token);
            DefaultHeaders.INSTANCE.registerAccessToken(loginToken.token);
            editor.apply();

            registerForGoogleCloudMessagingPushNotifications();

            // For a new signup, `commitLogin` waits for the `SHOW_ON_RAMP` switch: enabled gives
            // `isOnRamp` true, and an error gives false. `REGISTER_SUCCESS` is logged and flushed
            // without waiting. An existing account commits at once with false.
            if (loginToken.newSignup) {
                RemoteSettings.requestFeatureSwitch(getMelroliaRestClient().getRestClient(),
                        RemoteSettings.FeatureSwitch.SHOW_ON_RAMP,
                        RemoteSettings.CacheOption.DEFAULT,
                        new RemoteSettings.RemoteSettingsListener() {
                            @Override
                            public void onReceivedFeatureSwitch(boolean enabled) {
                                commitLogin(loginToken.token, enabled);
                            }

                            @Override
                            public void onError(Throwable error) {
                                commitLogin(loginToken.token, false);
                            }
                        }
                );

                ThreadSafeAppLogger.defaultInstance(LoginActivity.this).addExperimentsGoal(Goal.REGISTER_SUCCESS);
            } else {
                commitLogin(loginToken.token, false);
                ThreadSafeAppLogger.defaultInstance(LoginActivity.this).addExperimentsGoal(Goal.LOGIN_SUCCESS);
            }
            ThreadSafeAppLogger.defaultInstance(LoginActivity.this).flush();
        }

        @Override
        public void onFailure(JsonObject errorData) {
            // Kept when `errorData` is null, has no "details", or has none of the recognised keys.
            String errorDetail = "Please try again later.";
            if (errorData != null) {
                if (errorData.has("details")) {
                    JsonObject details = errorData.getAsJsonObject("details");
                    // For "__all__" only the first array entry is shown.
                    if (details.has("__all__")) {
                        JsonArray itemArray = details.getAsJsonArray("__all__");
                        errorDetail = itemArray.get(0).getAsString();
                    } else {
                        // Field messages are appended in the order password, username, email, each
                        // followed by a newline. For example, `{"username":"taken"}` gives
                        // "Username: taken\n".
                        String fieldErrors = "";
                        if (details.has("password"))
                            fieldErrors += "Password: " + details.get("password").getAsString() + "\n";
                        if (details.has("username"))
                            fieldErrors += "Username: " + details.get("username").getAsString() + "\n";
                        if (details.has("email"))
                            fieldErrors += "Email: " + details.get("email").getAsString() + "\n";
                        if (!fieldErrors.isEmpty())
                            errorDetail = fieldErrors;
                    }
                }
            }
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Log in Failed")
                    .setMessage(errorDetail)
                    .setCancelable(false)
                    .setPositiveButton("OK", null)
                    .show();
            // Hiding the overlay leaves the form usable for another attempt.
            hideLoading();
        }
    };
}
