/*
 * Drives the attendance screens from the home tile through shift kinds, shift types, team lists
 * and staff lists. Each test checks which screen every tap starts, what the stub server's data
 * puts in each list, and which values the app writes to its encrypted key/value store. Most tests
 * start from the stored login that loginAsTeam2 writes and open a screen directly. row() waits on
 * the main looper until a list is filled, so assertions only run after the server has answered.
 * started() consumes the next recorded start intent, so each tap must be checked before the
 * following tap.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;


import static com.ralsavio.ui.activity.AttendanceUploadTest.loginAsTeam2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The attendance menu, shift types, team and staff selection, up to the upload screens. */
public class AttendanceMenuTest extends AppTest {

    /** Row i of the list once it holds n rows. */
    static View row(RecyclerView list, int n, int i) throws Exception {
        // Both conditions are needed: the adapter can report n rows before row i is laid out, and
        // findViewHolderForAdapterPosition returns null until that holder is bound.
        waitUntil(() -> list.getAdapter().getItemCount() == n && list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    static List<String> names(Intent upload) {
        List<String> out = new ArrayList<>();
        // Reads the staff list from the extra the upload screens receive; an intent without that
        // extra yields null here, and the loop then throws.
        for (Protecter p : upload.<Protecter>getParcelableArrayListExtra("UploadAttendanceInfoActitivity_NAME_STAFF")) out.add(p.getName());
        return out;
    }

    static String stored(String key) {
        // Reads back through the same encrypted store the screens write to, so the assertions can
        // compare plain values.
        return ValtelixUtils.getEncryptDataByMsg(key);
    }

    @Test
    public void theAttendanceTileShowsTheMenuWhoseButtonsLeadToEachKindOfAttendance() throws Exception {
        // This edit goes into the stub server's data set, which resetServer restores before every
        // test, so it does not leak into other tests.
        server.data.find("staff", "ID", "4").put("BankCard", "6222000000000000044");
        MainActivity main = LoginActivityTest.loginAndOpenHome("wang", "222222");
        // Row 1 of the home grid is tapped as the attendance tile; passing the current item count
        // as n makes row() wait only for that row to be bound.
        row(main.findViewById(R.id.rlvContent), ((RecyclerView) main.findViewById(R.id.rlvContent)).getAdapter().getItemCount(), 1).performClick();
        CheckBaseActivity menu = next(main, CheckBaseActivity.class);
        // Both the repair button's label and the dialog listing members not yet signed in come
        // from server answers, so the wait covers both before any button is tapped.
        waitUntil(() -> "补签考勤-密码（8888）".equals(menu.tvBtntBqCheck.getText().toString())
                && dialogText().equals("今日未签到人员：王班长、赵保安、钱保安"));

        // The three attendance buttons all open the same list screen and differ only in the
        // class-type code each stores first: 101, 102 and 103 in that order.
        menu.tvBtnLayout.performClick();
        started(menu, ClassTypeBaseListActivity.class);
        assertEquals("101", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtnLayout01.performClick();
        started(menu, ClassTypeBaseListActivity.class);
        assertEquals("102", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtntBqCheck.performClick();
        started(menu, ClassTypeBaseListActivity.class);
        assertEquals("103", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtntCheckDetail.performClick();
        assertTrue(started(menu, ComWebActivity.class).getStringExtra("ComWebActivity_LOAD_URL").endsWith("/FrontPage/CheckInfoList.aspx?ID=2"));
        menu.tvBtnTemporary.performClick();
        started(menu, GetTemporaryListActivity.class);
        // Setting the stored user type to 6 makes the same first button open the team organisation
        // list instead, without reopening the menu.
        ValtelixUtils.putEncryptDataByMsg(menu, Constants.USER_TYPE, "6");
        menu.tvBtnLayout.performClick();
        started(menu, TeamOrgxActivity.class);
    }

    @Test
    public void aShiftTypeLeadsToTheOwnTeamsStaffAndTheSelectedGoToTheUpload() throws Exception {
        loginAsTeam2();
        ClassTypeListActivity.mTeams = new Team();   // as an earlier visit with a team leaves it
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.CHECK_CLASSTYPE, "101");
        ClassTypeBaseListActivity kinds = Robolectric.buildActivity(ClassTypeBaseListActivity.class).setup().get();
        assertEquals("一队", title(kinds));
        // Four shift kinds are expected, and the first of them leads to the shift-type list.
        row(kinds.rlvContent, 4, 0).performClick();
        ClassTypeListActivity types = next(kinds, ClassTypeListActivity.class);
        View late = row(types.rlvTypeBList, 2, 1);
        assertEquals("中班", ((TextView) late.findViewById(R.id.tvSbName)).getText().toString());
        // On the second shift type, the start-of-shift button is refused with a toast about the
        // sign-in time window. The first type's end-of-shift button is then accepted and stores
        // job type 1.
        late.findViewById(R.id.tvSbLayout).performClick();
        assertEquals("不在上班打卡时间范围内", ShadowToast.getTextOfLatestToast());
        row(types.rlvTypeBList, 2, 0).findViewById(R.id.tvXbLayout).performClick();
        assertEquals("1", stored(Constants.JOB_TYPEID));

        AttInfoRecordsActivity staff = next(types, AttInfoRecordsActivity.class);
        assertEquals("早班班", title(staff));
        // Waiting for row 2 ensures all three members are bound. The first submit, with nobody
        // ticked, only shows the prompt dialog and starts no screen.
        row(staff.rlvAttendance, 3, 2);
        staff.tvBtnSubmit.performClick();
        assertEquals(staff.getString(R.string.attandance_upload_staff_info), dialogText());
        staff.cbSelectAll.setChecked(true);
        staff.tvBtnSubmit.performClick();
        // Select-all sends the three members in list order, and the screen stores team id 2 for
        // the upload.
        assertEquals(Arrays.asList("王班长", "赵保安", "钱保安"), names(started(staff, UploadAttendanceInfoActitivity.class)));
        assertEquals("2", stored(Constants.RZ_TEAM_ID));
    }

    @Test
    public void aManagerPicksATeamAndOneSelectedMemberGoesToTheCertifiedUpload() throws Exception {
        loginAsTeam2();
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.USER_TYPE, "6");
        TeamOrgxActivity orgs = Robolectric.buildActivity(TeamOrgxActivity.class).setup().get();
        // Of the four organisations, row 1 opens the attendance screen for the team named like the
        // logged-in one.
        row(orgs.rlvTeamorgs, 4, 1).performClick();
        AttendanceActivity team = next(orgs, AttendanceActivity.class);
        assertEquals("一队", title(team));
        // With exactly one member ticked, submit leads to the certified upload screen. With two
        // ticked, it leads to the plain upload screen below.
        row(team.rlvAttendance, 3, 2).findViewById(R.id.cbSeletStaff).performClick();
        team.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("钱保安"), names(started(team, UploadAttendanceInfoDzActitivity.class)));
        ((CheckBox) row(team.rlvAttendance, 3, 0).findViewById(R.id.cbSeletStaff)).setChecked(true);
        team.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("王班长", "钱保安"), names(started(team, UploadAttendanceInfoActitivity.class)));
        assertEquals("2", stored(Constants.RZ_TEAM_ID));
    }

    @Test
    public void aSubTeamOfTheShiftKindGoesThroughTheShiftTypesToItsOwnStaff() throws Exception {
        loginAsTeam2();
        // The test relies on OrgType 40 on organisation 4 to show it as the single row of the team
        // screen's sub-team list.
        server.data.find("orgs", "ID", "4").put("OrgType", "40");
        Team second = new Team();
        second.setID("3");
        second.setName("二队");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("TeamOrgActivity_TEAM_INFOx", second);
        AttendanceActivity team = Robolectric.buildActivity(AttendanceActivity.class, open).setup().get();
        row(team.rlvTeamorgsx, 1, 0).performClick();
        ClassTypeBaseListActivity kinds = next(team, ClassTypeBaseListActivity.class);
        assertEquals("二队一班", title(kinds));
        row(kinds.rlvContent, 4, 0).performClick();
        ClassTypeListActivity types = next(kinds, ClassTypeListActivity.class);
        // The single shift type's start button leads to a separate staff screen, and that shift
        // stores job type 7.
        row(types.rlvTypeBList, 1, 0).findViewById(R.id.tvSbLayout).performClick();
        AttInfoCeshiActivity staff = next(types, AttInfoCeshiActivity.class);
        row(staff.rlvAttendance, 1, 0).findViewById(R.id.cbSeletStaff).performClick();
        staff.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("李保安"), names(started(staff, UploadAttendanceInfoActitivity.class)));
        assertEquals("7", stored(Constants.JOB_TYPEID));
    }

    @Test
    public void theUnlinkedTeamListsOpenAttendanceForTheTeamPicked() throws Exception {
        loginAsTeam2();
        TeamOrgddActivity all = Robolectric.buildActivity(TeamOrgddActivity.class).setup().get();
        // Row 3 of the unlinked list is the sub-team, whose Team parcel goes to the attendance
        // screen under the same extra key the team list uses.
        row(all.rlvTeamorgs, 4, 3).performClick();
        assertEquals("二队一班", started(all, AttendanceActivity.class).<Team>getParcelableExtra("TeamOrgActivity_TEAM_INFOx").getName());

        TeamSelectedActivity search = Robolectric.buildActivity(TeamSelectedActivity.class).setup().get();
        // Waiting for all four rows first ensures the filter text narrows a loaded list; typing it
        // leaves two rows, and the second is the team with id 4.
        row(search.rlvTeam, 4, 0);
        search.etTeamName.setText("二队");
        row(search.rlvTeam, 2, 1).performClick();
        assertEquals("4", started(search, AttendanceActivity.class).<Team>getParcelableExtra("TeamOrgActivity_TEAM_INFOx").getID());
    }

    @Test
    public void aTeamScreenClosedBeforeItsMembersArriveIsNotCalledBack() throws Exception {
        loginAsTeam2();
        // The staff endpoint's answer is held back, so the screen is destroyed while its request
        // is still outstanding.
        CountDownLatch open = hold("GetStaffBYOrg.ashx");
        Team first = new Team();
        first.setID("2");
        first.setName("一队");
        ActivityController<AttendanceActivity> team = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("TeamOrgActivity_TEAM_INFOx", first)).setup();
        team.pause().stop().destroy();
        open.countDown();
        // Once the answer is released and settle() runs whatever it posted, an adapter with no
        // rows shows the late answer never reached the closed screen.
        settle();
        assertEquals(0, team.get().rlvAttendance.getAdapter().getItemCount());
    }
}
