package com.ralsavio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.base.AppApplication;
import com.ralsavio.ui.activity.CameraActivity;
import com.valtelix.baseframework.storage.ValteLixDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server that server.url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private final Map<String, StubServer.Endpoint> replaced = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startFromSetting();
    }

    @Before
    public void resetServer() throws Exception {
        server.data.reset();
    }

    /** Lets the endpoint (named as StubServer.api names it) answer by e until the test ends; returns the one it stands in for. */
    protected StubServer.Endpoint answer(String api, StubServer.Endpoint e) {
        Map<String, StubServer.Endpoint> apis = ReflectionHelpers.getField(server, "apis");
        replaced.putIfAbsent(api.toLowerCase(), apis.get(api.toLowerCase()));
        apis.put(api.toLowerCase(), e);
        return replaced.get(api.toLowerCase());
    }

    /** Holds the endpoint's answers (5 s at most) until the returned latch is counted down. */
    protected CountDownLatch hold(String api) {
        CountDownLatch open = new CountDownLatch(1);
        StubServer.Endpoint[] orig = {null};
        orig[0] = answer(api, r -> open.await(5, TimeUnit.SECONDS) ? orig[0].handle(r) : null);
        return open;
    }

    @After
    public void restoreEndpoints() {
        ((Map<String, StubServer.Endpoint>) ReflectionHelpers.getField(server, "apis")).putAll(replaced);
    }

    @After
    public void forgetDatabase() {
        // the key/value table is a process singleton; each test has a new application
        ReflectionHelpers.setStaticField(ValteLixDatabase.class, "sInstance", null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending requests answer, then runs what they posted. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first visible TextView under root whose text is the given one. */
    protected static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent of the next screen from started (permission requests passed over, waiting while requests answer), checked to be target. */
    protected static Intent started(Activity from, Class<?> target) throws Exception {
        Intent[] next = new Intent[1];
        // started intents are recorded for the whole application
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next screen from started, checked to be target, opened with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> target) throws Exception {
        return Robolectric.buildActivity(target, started(from, target)).setup().get();
    }

    /** The message of the app's dialog showing last (the loading dialog aside), or "". */
    protected static String dialogText() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            if (d.isShowing() && d.findViewById(R.id.fl_dialog_container) != null) {
                return ((TextView) ((ViewGroup) d.findViewById(R.id.fl_dialog_container)).getChildAt(0)).getText().toString();
            }
        }
        return "";
    }

    /** GETs the URL, or POSTs the form when one is given, as the web view would; returns the page. */
    protected static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** The phone's GPS fix, and the address that the location client's geocoder gives for it. */
    protected static void locateAt(double latitude, double longitude, String addressLine) {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, addressLine);
        shadowOf((Geocoder) ReflectionHelpers.getField(ReflectionHelpers.getField(app.locationService, "mClient"), "geocoder"))
                .setFromLocation(Collections.singletonList(address));
    }

    /** Opens the camera from the view (granting the permissions asked first), takes a picture and hands the camera's result back; returns it. */
    protected static Intent useCamera(Activity screen, View open) {
        open.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        if (camera.getComponent() == null) {   // the system's permission request
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            camera = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        ((ViewGroup) cam.findViewById(R.id.jcameraview)).getChildAt(0).performClick();
        shadowOf(screen).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        return shadowOf(cam).getResultIntent();
    }
}
