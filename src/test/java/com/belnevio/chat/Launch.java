/*
 * Starts the app in Robolectric from one of the manifest's launcher activities, picked by the
 * "launch" system property, after granting every permission the manifest requests. It then follows
 * the chain of started screens: each is built and set up, the main looper is run on for about
 * "wait" seconds, and the screen it started next is built in turn, up to ten screens. It ends by
 * printing the view tree of the last screen, showing visible text views that have text and views
 * that have an app resource id.
 */
package com.belnevio.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from a launcher activity of the manifest, and prints what the
 * screen shows. Not a test: the README's start command runs it (with the server stand-in) as
 * bash build/start.sh SmLoadingActivity (or LoadingActivity).
 * The permissions the manifest asks for are granted, as a user would; each screen that the app
 * starts is opened in turn until none follows, waiting -Dwait seconds (default 5) on each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // The value is matched against the end of a fully qualified class name after a dot, so a
        // simple name such as "SmLoadingActivity" is enough.
        String name = System.getProperty("launch", "SmLoadingActivity");
        int wait = Integer.parseInt(System.getProperty("wait", "5"));
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // GET_PERMISSIONS fills requestedPermissions with the manifest's permission requests, so
        // any screen that checks them finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Intent start = null;
        // The loop does not break, so if several launcher activities share the simple name, the
        // last one returned wins.
        for (ResolveInfo resolved : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolved.activityInfo.name.endsWith("." + name)) {
                // Copying the query intent keeps ACTION_MAIN and CATEGORY_LAUNCHER on the intent
                // the screen receives.
                start = new Intent(intent).setClassName(context, resolved.activityInfo.name);
            }
        }
        if (start == null) {
            throw new IllegalArgumentException(name + " is not a launcher activity of the manifest");
        }
        Activity activity = null;
        // The cap of ten stops two screens that start each other from looping forever; a screen
        // that starts nothing ends the loop early.
        for (int screens = 0; start != null && screens < 10; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, start).setup().get();
            System.out.println("== " + type.getSimpleName());
            // Each pass moves the main looper's clock on 100 ms and sleeps 20 ms of real time so
            // background threads can post results; with wait 5 that is 50 passes, 5 s of looper
            // time and about 1 s of real time.
            for (int i = 0; i < wait * 10; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // The next started intent is taken off the queue, so only the first screen a screen
            // starts is followed.
            start = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class to build, so it is only printed and the
            // chain stops there.
            if (start != null && start.getComponent() == null) {
                System.out.println("   starts " + start);
                start = null;
            }
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is 0x7f are the app package's own resources, e.g. 0x7f0a0012 >>> 24
        // == 0x7f; framework ids and View.NO_ID (-1, giving 0xff) get no name.
        String id = view.getId() >>> 24 == 0x7f ? idName(view) : "";
        // A text view with empty text falls through to the id branch, so it still prints when it
        // has an app id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children go one level deeper only under a view printed with an id, so layouts
                // without an id add no depth.
                print(group.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id it cannot resolve, which yields "".
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
