/*
 * Tests the make-up attendance screen, started with the selection that open stores. open waits for
 * the full staff list, search filters it by name, tick finds a row by its shown name and clicks
 * its checkbox, and takePhoto adds a photo through the camera tile. A commit needs a ticked member
 * and a photo; it posts the check to the stub server's "checks" table and confirms with a dialog.
 * Refused and repeated tries are checked too.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Make-up attendance (StaffBqSelectedActivity), started as ClassTypeListAdapter starts it in mode "103". */
public class MakeupAttendanceTest extends AppTest {

    /** User wang of team 2 chose the make-up button, then shift type 1 (白班). */
    private static StaffBqSelectedActivity open() throws Exception {
        // The selection is stored before the screen is built so it is already there when the
        // screen starts.
        for (String[] kv : new String[][]{{Constants.USER_ID, "3"}, {Constants.USER_TEAM_ID, "2"},
                {Constants.CHECK_CLASSTYPE, "103"}, {Constants.JOB_TYPEID, "1"}, {Constants.JOB_TYPENAME, "白班"}})
            ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, kv[0], kv[1]);
        StaffBqSelectedActivity screen = Robolectric.buildActivity(StaffBqSelectedActivity.class).setup().get();
        // An unfiltered load shows one row for each row of the stub "staff" table.
        waitUntil(() -> staffRows(screen).getAdapter().getItemCount() == server.data.table("staff").size());
        return screen;
    }

    private static RecyclerView staffRows(Activity screen) {
        return screen.findViewById(R.id.rlvAttendance);
    }

    private static void search(Activity screen, String name, int expected) throws Exception {
        ((EditText) screen.findViewById(R.id.etTeamName)).setText(name);
        screen.findViewById(R.id.tvSearch).performClick();
        // The search is answered asynchronously; the row count shows that the filtered list has
        // arrived.
        waitUntil(() -> staffRows(screen).getAdapter().getItemCount() == expected);
    }

    /** Ticks the row that shows the staff member's name. */
    private static void tick(Activity screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = staffRows(screen);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Rows show the name after the common_name_dot prefix, so the match uses both.
            if (viewWithText(row, screen.getString(R.string.common_name_dot) + name) != null) {
                row.findViewById(R.id.cbSeletStaff).performClick();
                return;
            }
        }
        // If no row has that name, the test fails and names the member.
        throw new AssertionError(name);
    }

    /** Taps the camera tile (granting the permissions when asked) and takes the photo with JCameraView. */
    private static void takePhoto(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        useCamera(screen, ((RecyclerView) screen.findViewById(R.id.rlvPhotos1)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.llPhoto));
    }

    @Test
    public void makingUpOneMembersAttendanceWithAPhotoStoresItAndTheDetailPageListsIt() throws Exception {
        StaffBqSelectedActivity screen = open();
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.tvJobType)).getText().toString().endsWith("白班"));
        // The name filter "保安" matches four staff rows.
        search(screen, "保安", 4);
        tick(screen, "钱保安");
        takePhoto(screen);
        ((EditText) screen.findViewById(R.id.etRemark)).setText("忘记打卡");
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(() -> dialogText().equals("补签成功"));

        List<Map<String, String>> checks = server.data.table("checks");
        assertEquals(1, checks.size());
        Map<String, String> check = checks.get(0);
        // StaffID 5 is 钱保安, the ticked member; OrgID and UserID come from the stored team 2 and
        // user 3, and JobTypeID from shift type 1.
        assertEquals("5", check.get("StaffID"));
        assertEquals("2", check.get("OrgID"));
        assertEquals("1", check.get("JobTypeID"));
        assertEquals("3", check.get("UserID"));
        assertEquals("忘记打卡", check.get("Remark"));
        assertTrue(server.data.upload(check.get("ImageUrls")).length > 0);
        // The detail page for team 2 lists the new record as a make-up (补签).
        String page = fetch(Constants.CHECKINFO_URL + "2", null);
        assertTrue(page, page.contains("钱保安") && page.contains("补签"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the success dialog closes the screen.
        dialog.findViewById(R.id.tv_pop_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noTickedMemberOrNoPhotoGetsTheCodesMessageAndSendsNothing() throws Exception {
        StaffBqSelectedActivity screen = open();
        View commit = screen.findViewById(R.id.tvBtnCommit);
        takePhoto(screen);
        // A photo alone is not enough; without a ticked member the commit only toasts.
        commit.performClick();
        assertEquals("请选择补签人员", ShadowToast.getTextOfLatestToast());

        // a new search clears the ticks of the previous result
        tick(screen, "王班长");
        search(screen, "赵", 1);
        Thread.sleep(1100); // a second tap within 1 s is ignored
        commit.performClick();
        assertEquals("请选择补签人员", ShadowToast.getTextOfLatestToast());

        // A second screen is opened so the photo check is reached with a member ticked and no
        // photo taken.
        StaffBqSelectedActivity other = open();
        tick(other, "赵保安");
        other.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals("请先拍摄补签照片", ShadowToast.getTextOfLatestToast());
        // Pending work is drained so any request would have reached the server before the table is
        // checked.
        settle();
        assertTrue(server.data.table("checks").isEmpty());
        assertFalse(screen.isFinishing() || other.isFinishing());
    }

    @Test
    public void aRefusedSubmitCanBeSentAgainWithOnlyThePhotosOfTheNewTry() throws Exception {
        StaffBqSelectedActivity screen = open();
        tick(screen, "钱保安");
        takePhoto(screen);
        Map<String, String> staff = server.data.find("staff", "ID", "5");
        // Removing staff 5 makes the server refuse the submit with "未找到该人员", and nothing is
        // stored.
        server.data.table("staff").remove(staff);   // gone from the server meanwhile
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(() -> "未找到该人员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data.table("checks").isEmpty());

        // Once restored, the member can be submitted again after the 1 s tap guard has passed.
        server.data.table("staff").add(staff);
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(() -> dialogText().equals("补签成功"));
        // The stored check lists a single image URL: the upload from the refused try is not
        // carried into the retry.
        assertEquals(1, server.data.table("checks").get(0).get("ImageUrls").split(",").length);
    }
}
