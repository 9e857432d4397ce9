package com.syrovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a run: lets the main looper and the SDK worker thread go on, and starts the
 * activities the app asks for, as Android would.
 */
public final class HostDriver {
    private HostDriver() {
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after the given seconds. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // The 1000L keeps the multiplication in long, so large second counts cannot overflow an
        // int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + seconds + " s");
            }
            // Advancing the paused looper's clock lets delayed posts, such as countdown ticks,
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep lets the SDK worker thread make progress between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle delivers anything posted by the step that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted(int seconds) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /**
     * Starts the app from its launcher activity on a fresh platform, logs in on the login screen with
     * the given account and returns the main screen it opens.
     */
    public static com.syrovan.home.MainActivity login(String user, String password) {
        // Clears the shadow SDK state, so each run starts from the same accounts and codes.
        com.syrovan.api.ShadowHMJniInterface.reset();
        return login(user, password, false);
    }

    /** The same on the platform as it stands, with "remember" ticked or not. */
    public static com.syrovan.home.MainActivity login(String user, String password, boolean remember) {
        Robolectric.buildActivity(com.syrovan.client.LauchActivity.class).setup();
        // The launcher only asks for the login screen, so the driver starts it as the system
        // would.
        Activity login = start(nextStarted(10));
        ((android.widget.EditText) login.findViewById(com.deshengzhineng.client.R.id.user)).setText(user);
        ((android.widget.EditText) login.findViewById(com.deshengzhineng.client.R.id.password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(com.deshengzhineng.client.R.id.remember)).setChecked(remember);
        // The clickable view is the inner ib_hm_ib_bg button of the composite login button.
        login.findViewById(com.deshengzhineng.client.R.id.login_button)
                .findViewById(com.deshengzhineng.client.R.id.ib_hm_ib_bg).performClick();
        // A longer wait than for the launcher, because the login has to go through the SDK worker
        // first.
        return start(nextStarted(20));
    }

    /** The newest shown dialog with this view (an upgrade offer may open its own dialog as well). */
    public static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searches from the newest dialog down, so a newer dialog with the same view wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Starts the activity the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, post-create, resume and visible, as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
