/*
 * Base for Robolectric tests that talk to the stub API server at the app's configured base URL.
 * Each test starts with the server answering normally and ends by draining late answers. In
 * between, waitFor pumps the main looper until a condition holds. shownTexts and findText walk the
 * visible view tree depth-first, and click taps a view by its text.
 */
package com.evritec.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.stub.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server once per JVM and waits for answers by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static so that the static helpers and every subclass share it; tests switch it to failing
     * and back.
     */
    protected static StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StubApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // Resets the failing switch so one test's setting never carries into the next.
        server.setFailing(false);
    }

    /**
     * Lets answers still on their way arrive before the next test.
     */
    @After
    public void drainAnswers() throws Exception {
        // The sleep gives background threads time to post their results; idling the looper then
        // runs them.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled before each check, so callbacks that are already posted run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once ten seconds have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The texts of the shown text views under the view, in layout order.
     */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so a hidden subtree contributes nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first: a group's own text, if any, comes before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    public static boolean shows(Activity activity, String text) {
        return shownTexts(activity).contains(text);
    }

    /**
     * The first shown view under the root whose text is the text.
     */
    public static View findText(View root, String text) {
        // Matches the whole text exactly; the first hit in depth-first order wins.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + shownTexts(activity), view != null);
        // Climbs to the nearest ancestor whose performClick handles the tap, for texts that sit
        // inside a clickable row.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
    }

    /**
     * Lets the animations that are running end.
     */
    public static void settle() {
        // Advances the main looper's clock by one second, running what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static Intent nextStartedActivity(Activity activity) {
        // Takes the next intent the activity started off Robolectric's queue.
        return shadowOf(activity).getNextStartedActivity();
    }
}
