package com.ralsavio.ui.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.base.AppApplication;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol check-in (IsPatrolUploadActivity), opened as TrainUploadHomeBaseActivity opens it: no extras. */
public class PatrolCheckInTest extends AppTest {

    private static IsPatrolUploadActivity open() {
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_ID, "3");
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_TEAM_ID, "2");
        return Robolectric.buildActivity(IsPatrolUploadActivity.class).setup().get();
    }

    private static String text(IsPatrolUploadActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aLocatedPatrolCheckInIsStoredWithItsFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.41);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区示例路8号东门");
        shadowOf((Geocoder) ReflectionHelpers.getField(ReflectionHelpers.getField(
                ((AppApplication) app).locationService, "mClient"), "geocoder")).setFromLocation(Collections.singletonList(address));

        IsPatrolUploadActivity screen = open();
        screen.findViewById(R.id.tvBtnLocation).performClick();
        waitUntil(() -> text(screen, R.id.tvAddress).equals("北京市东城区示例路8号东门"));
        screen.findViewById(R.id.tvBtnCommit).performClick();
        String success = screen.getString(R.string.patrol_upload_success);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), success) != null);

        assertEquals(1, server.data.table("patrols").size());
        Map<String, String> patrol = server.data.table("patrols").get(0);
        assertEquals("3", patrol.get("UserID"));
        assertEquals("2", patrol.get("OrgID"));
        assertEquals("北京市东城区示例路8号东门", patrol.get("Address"));
        assertEquals(116.41, Double.parseDouble(patrol.get("Longitude")), 1e-9);
        assertEquals(39.92, Double.parseDouble(patrol.get("Dimension")), 1e-9);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAFixTheCheckInAsksToLocateAndSendsNothing() throws Exception {
        IsPatrolUploadActivity screen = open();
        screen.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals(screen.getString(R.string.patrol_upload_locate_first), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tvBtnLocation).performClick();   // no known location: locType 167
        waitUntil(() -> screen.getString(R.string.patrol_upload_locate_failed).equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals(screen.getString(R.string.patrol_upload_locate_first), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.data.table("patrols").isEmpty());
    }
}
