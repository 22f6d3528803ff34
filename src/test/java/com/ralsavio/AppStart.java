/*
 * Finds the activity this package declares for the launcher category, starts it under Robolectric
 * against the shared stub server, and lets pending requests settle. It then walks the window's
 * view tree depth-first and prints each shown TextView's resource entry name, text and hint.
 */
package com.ralsavio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): opens the manifest's launcher activity against the stub server and
 * prints each visible view's id and text. Run alone: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match of the launcher query; get(0) throws if the manifest declares no
        // launcher activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() drives the activity through create, start and resume before settle() lets
        // answered requests post their results to the main looper.
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        settle();
        System.out.println("== " + launcher.getSimpleName() + " (server " + System.getProperty("server.url") + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, which is correct because isShown is also false
        // for every descendant of a hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // A view without an id prints as "-", so getResourceEntryName is only ever asked about
            // a real id.
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            CharSequence hint = ((TextView) view).getHint();
            System.out.println(id + ": " + ((TextView) view).getText() + (hint == null ? "" : " [" + hint + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
