/*
 * Robolectric tests of the patrol check-in screen, built with no extras after a user id and team
 * id are stored as encrypted preferences. The tests press the location and commit buttons, then
 * read the stub server's "patrols" table. One test locates, commits, checks every stored field and
 * closes the success dialog. The other shows that committing without a fix only shows a toast and
 * sends nothing.
 */
package com.ralsavio.ui.activity;

import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Patrol check-in (IsPatrolUploadActivity), opened as TrainUploadHomeBaseActivity opens it: no extras. */
public class PatrolCheckInTest extends AppTest {

    /**
     * The stored user id and team id reach the server as UserID "3" and OrgID "2", so both must be
     * written before setup() creates the screen.
     */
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
        // The fix is faked before the screen opens, so the tap on tvBtnLocation resolves to these
        // coordinates and this address.
        locateAt(39.92, 116.41, "北京市东城区示例路8号东门");

        IsPatrolUploadActivity screen = open();
        screen.findViewById(R.id.tvBtnLocation).performClick();
        // Commit waits until the address is shown, because a commit without a fix only asks the
        // user to locate first (see the second test).
        waitUntil(() -> text(screen, R.id.tvAddress).equals("北京市东城区示例路8号东门"));
        screen.findViewById(R.id.tvBtnCommit).performClick();
        String success = screen.getString(R.string.patrol_upload_success);
        waitUntil(() -> dialogText().equals(success));

        assertEquals(1, server.data.table("patrols").size());
        Map<String, String> patrol = server.data.table("patrols").get(0);
        assertEquals("3", patrol.get("UserID"));
        assertEquals("2", patrol.get("OrgID"));
        assertEquals("北京市东城区示例路8号东门", patrol.get("Address"));
        // Longitude holds 116.41, and the field named Dimension holds the latitude, 39.92; both
        // come back as strings, so they are parsed and compared within 1e-9.
        assertEquals(116.41, Double.parseDouble(patrol.get("Longitude")), 1e-9);
        assertEquals(39.92, Double.parseDouble(patrol.get("Dimension")), 1e-9);
        // Tapping the success dialog's ok control finishes the screen.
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
        // settle() runs before the empty-table check, so any request that had been started would
        // have arrived first.
        settle();
        assertTrue(server.data.table("patrols").isEmpty());
    }
}
