/*
 * Base activity that builds per-activity network and image helpers sharing one executor, and
 * releases the rest client in onDestroy. onCreate loads properties, can lock the screen to
 * portrait from a resource flag and initializes the Facebook SDK, whose results come back through
 * onActivityResult to a per-activity callback manager. Resume and pause report foreground changes
 * to the application and to comScore. A menu handler serves three debug items: clear preferences
 * keeping the token, show a log dialog, and show traffic counters. logout unregisters
 * notifications, wipes the default preferences, logs out of Facebook and returns to the login
 * screen.
 */
package com.melrolia.player.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.MCApplication;
import com.melrolia.player.R;
import com.melrolia.player.helper.AppUtils;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.notifications.gcm.NotificationHelper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Key in the default shared preferences; clearPrefs removes it along with everything else.
     */
    public static final String LAST_LOGIN_METHOD = "com.melrolia.player.LastLoginMethod";

    /**
     * Field initializers run top to bottom, so the executor exists before the rest client and
     * bitmap fetcher, which the later helpers use in turn.
     */
    private Executor mExecutor = new HandlerExecutor();
    protected LifecycleRestClient mRestClient = new LifecycleRestClient(mExecutor);
    protected BitmapFetcher mBitmapFetcher = new BitmapFetcher(mExecutor);
    protected CloudcastFetcher mCloudcastFetcher = new CloudcastFetcher(mRestClient);

    private MelroliaRestClient mMelroliaRestClient = new MelroliaRestClient(mRestClient, mBitmapFetcher);
    private MCApplication application;
    /**
     * One per activity; onActivityResult feeds it results.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initProperties(this);

        // A resource boolean, so its value can differ by configuration qualifier.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.application = MCApplication.getInstance();

        // Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the low 16 bits, where a fragment's own request code sits when the support library
        // packs the fragment index into the high bits. For example 131077 % 65536 = 5. A negative
        // code would stay negative here.
        int tmpRequestCode = requestCode % (1 << 16);
        getCallbackManager().onActivityResult(tmpRequestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with comScore.onExitForeground in onPause.
        application.setActivityResumed();
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the lifecycle-bound rest client shared by the fetchers built above.
        mRestClient.onDestroy();
    }

    public MelroliaRestClient getMelroliaRestClient() {
        return mMelroliaRestClient;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the three debug items as handled; other items go to the superclass.
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.menu_clear_prefs:
                clearPrefsDebug();
                break;
            case R.id.menu_view_logs:
                showLogs();
                break;
            case R.id.menu_network_stats:
                showNetworkStats();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected void logout() {
        // Runs before clearPrefs, so the preferences are still in place while it runs.
        new NotificationHelper(this, getMelroliaRestClient()).unregisterFromMelroliaServer();
        clearPrefs();
        LoginManager.getInstance().logOut();
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // With CLEAR_TOP, any activities above an existing LoginActivity are finished. The
        // platform ignores REORDER_TO_FRONT when CLEAR_TOP is also set.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        // Finishes this activity too, in case it was not above LoginActivity in the task.
        finish();
    }

    private void showLogs() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("App Logs");

        final TextView logs = new TextView(this);
        logs.setMovementMethod(new ScrollingMovementMethod());
        alert.setView(logs);
        // Posted so it runs after layout, when getLayout() is available.
        logs.post(new Runnable() {
            public void run() {
                // Bottom of the last line minus the visible height. With 1200 px of text in a 400
                // px view it scrolls to 800; shorter text gives a value of zero or less and stays
                // at the top.
                int scrollAmount = logs.getLayout().getLineTop(logs.getLineCount()) - logs.getHeight();
                if (scrollAmount > 0) {
                    logs.scrollTo(0, scrollAmount);
                } else {
                    logs.scrollTo(0, 0);
                }
            }
        });

        // The empty listener just lets the button dismiss the dialog.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    private void showNetworkStats() {
        // The app's uid. The byte counts below are for this uid only, while the packet counts are
        // device-wide totals.
        int sessionid = getApplication().getApplicationInfo().uid;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Network stats");

        String info = "";
        info += "All Network Interface:\n";

        // Integer division truncates: 1536 bytes shows as 1 KB.
        info += "\tReceived: " + TrafficStats.getUidRxBytes(sessionid) / 1024 + " KB / " + TrafficStats.getTotalRxPackets() + " packets\n";
        info += "\tTransmitted: " + TrafficStats.getUidTxBytes(sessionid) / 1024 + " KB / " + TrafficStats.getTotalTxPackets() + " packets\n";

        // In the MB lines anything under 1048576 bytes shows as 0.
        info += "\tReceived: " + TrafficStats.getUidRxBytes(sessionid) / 1024 / 1024 + " MB / " + TrafficStats.getTotalRxPackets() + " packets\n";
        info += "\tTransmitted: " + TrafficStats.getUidTxBytes(sessionid) / 1024 / 1024 + " MB / " + TrafficStats.getTotalTxPackets() + " packets\n";

        info += "All TOTAL Network Interface:\n";

        // Device-wide byte totals, for comparison with the per-uid lines above.
        info += "\tReceived: " + TrafficStats.getTotalRxBytes() / 1024 + " KB / " + TrafficStats.getTotalRxPackets() + " packets\n";
        info += "\tTransmitted: " + TrafficStats.getTotalTxBytes() / 1024 + " KB / " + TrafficStats.getTotalTxPackets() + " packets\n";

        final TextView logs = new TextView(this);
        logs.setText(info);

        alert.setView(logs);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    private void clearPrefs() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit writes synchronously, so the preferences are already empty when logout starts the
        // login activity.
        editor.commit();
    }

    private void clearPrefsDebug() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Kept across the clear below. If no token was stored, an empty string is written back in
        // its place.
        String tempToken = settings.getString("token", "");
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.putString("token", tempToken);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public String getLastLoginMethod() {
        // Null if never set or after clearPrefs.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString(LAST_LOGIN_METHOD, null);
    }

    public void setLastLoginMethod(String lastLoginMethod) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LAST_LOGIN_METHOD, lastLoginMethod);
        editor.apply();

    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    // height of the system status bar in pixels, or 0 if it can't be found
    protected int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name. 0 means it was not found, so the result
        // stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = getResources().getDimensionPixelSize(id);
        }
        return result;
    }
}
