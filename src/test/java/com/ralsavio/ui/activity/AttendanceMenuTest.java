package com.ralsavio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.adapter.SpinnerAdapter;
import com.ralsavio.bean.JobType;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.ui.widget.MySpinner;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralsavio.ui.activity.AttendanceUploadTest.dialogText;
import static com.ralsavio.ui.activity.AttendanceUploadTest.loginAsTeam2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance menu, shift types, team and staff selection, up to the upload screens. */
public class AttendanceMenuTest extends AppTest {

    /** Row i of the list once it holds n rows. */
    static View row(RecyclerView list, int n, int i) throws Exception {
        waitUntil(() -> list.getAdapter().getItemCount() == n && list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    static List<String> names(Intent upload) {
        List<String> out = new ArrayList<>();
        for (Protecter p : upload.<Protecter>getParcelableArrayListExtra("UploadAttendanceInfoActitivity_NAME_STAFF")) out.add(p.getName());
        return out;
    }

    static String stored(String key) {
        return ValtelixUtils.getEncryptDataByMsg(key);
    }

    @Test
    public void theAttendanceTileShowsTheMenuWhoseButtonsLeadToEachKindOfAttendance() throws Exception {
        server.data.find("staff", "ID", "4").put("BankCard", "6222000000000000044");
        MainActivity main = LoginActivityTest.loginAndOpenHome("wang", "222222");
        row(main.findViewById(R.id.rlvContent), ((RecyclerView) main.findViewById(R.id.rlvContent)).getAdapter().getItemCount(), 1).performClick();
        CheckBaseActivity menu = Robolectric.buildActivity(CheckBaseActivity.class, next(main, CheckBaseActivity.class)).setup().get();
        waitUntil(() -> "补签考勤-密码（8888）".equals(menu.tvBtntBqCheck.getText().toString())
                && dialogText().equals("今日未签到人员：王班长、赵保安、钱保安"));

        menu.tvBtnLayout.performClick();
        next(menu, ClassTypeBaseListActivity.class);
        assertEquals("101", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtnLayout01.performClick();
        next(menu, ClassTypeBaseListActivity.class);
        assertEquals("102", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtntBqCheck.performClick();
        next(menu, ClassTypeBaseListActivity.class);
        assertEquals("103", stored(Constants.CHECK_CLASSTYPE));
        menu.tvBtntCheckDetail.performClick();
        assertTrue(next(menu, ComWebActivity.class).getStringExtra("ComWebActivity_LOAD_URL").endsWith("/FrontPage/CheckInfoList.aspx?ID=2"));
        menu.tvBtnTemporary.performClick();
        next(menu, GetTemporaryListActivity.class);
        ValtelixUtils.putEncryptDataByMsg(menu, Constants.USER_TYPE, "6");
        menu.tvBtnLayout.performClick();
        next(menu, TeamOrgxActivity.class);
    }

    @Test
    public void aShiftTypeLeadsToTheOwnTeamsStaffAndTheSelectedGoToTheUpload() throws Exception {
        loginAsTeam2();
        ClassTypeListActivity.mTeams = new Team();   // as an earlier visit with a team leaves it
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.CHECK_CLASSTYPE, "101");
        ClassTypeBaseListActivity kinds = Robolectric.buildActivity(ClassTypeBaseListActivity.class).setup().get();
        assertEquals("一队", title(kinds));
        row(kinds.rlvContent, 4, 0).performClick();
        ClassTypeListActivity types = Robolectric.buildActivity(ClassTypeListActivity.class, next(kinds, ClassTypeListActivity.class)).setup().get();
        View late = row(types.rlvTypeBList, 2, 1);
        assertEquals("中班", ((TextView) late.findViewById(R.id.tvSbName)).getText().toString());
        late.findViewById(R.id.tvSbLayout).performClick();
        assertEquals("不在上班打卡时间范围内", ShadowToast.getTextOfLatestToast());
        row(types.rlvTypeBList, 2, 0).findViewById(R.id.tvXbLayout).performClick();
        assertEquals("1", stored(Constants.JOB_TYPEID));

        AttInfoRecordsActivity staff = Robolectric.buildActivity(AttInfoRecordsActivity.class, next(types, AttInfoRecordsActivity.class)).setup().get();
        assertEquals("早班班", title(staff));
        row(staff.rlvAttendance, 3, 2);
        staff.tvBtnSubmit.performClick();
        assertEquals(staff.getString(R.string.attandance_upload_staff_info), dialogText());
        staff.cbSelectAll.setChecked(true);
        staff.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("王班长", "赵保安", "钱保安"), names(next(staff, UploadAttendanceInfoActitivity.class)));
        assertEquals("2", stored(Constants.RZ_TEAM_ID));
    }

    @Test
    public void aManagerPicksATeamAndOneSelectedMemberGoesToTheCertifiedUpload() throws Exception {
        loginAsTeam2();
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.USER_TYPE, "6");
        TeamOrgxActivity orgs = Robolectric.buildActivity(TeamOrgxActivity.class).setup().get();
        row(orgs.rlvTeamorgs, 4, 1).performClick();
        AttendanceActivity team = Robolectric.buildActivity(AttendanceActivity.class, next(orgs, AttendanceActivity.class)).setup().get();
        assertEquals("一队", title(team));
        row(team.rlvAttendance, 3, 2).findViewById(R.id.cbSeletStaff).performClick();
        team.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("钱保安"), names(next(team, UploadAttendanceInfoDzActitivity.class)));
        ((CheckBox) row(team.rlvAttendance, 3, 0).findViewById(R.id.cbSeletStaff)).setChecked(true);
        team.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("王班长", "钱保安"), names(next(team, UploadAttendanceInfoActitivity.class)));
        assertEquals("2", stored(Constants.RZ_TEAM_ID));
    }

    @Test
    public void aSubTeamOfTheShiftKindGoesThroughTheShiftTypesToItsOwnStaff() throws Exception {
        loginAsTeam2();
        server.data.find("orgs", "ID", "4").put("OrgType", "40");
        Team second = new Team();
        second.setID("3");
        second.setName("二队");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("TeamOrgActivity_TEAM_INFOx", second);
        AttendanceActivity team = Robolectric.buildActivity(AttendanceActivity.class, open).setup().get();
        row(team.rlvTeamorgsx, 1, 0).performClick();
        ClassTypeBaseListActivity kinds = Robolectric.buildActivity(ClassTypeBaseListActivity.class, next(team, ClassTypeBaseListActivity.class)).setup().get();
        assertEquals("二队一班", title(kinds));
        row(kinds.rlvContent, 4, 0).performClick();
        ClassTypeListActivity types = Robolectric.buildActivity(ClassTypeListActivity.class, next(kinds, ClassTypeListActivity.class)).setup().get();
        row(types.rlvTypeBList, 1, 0).findViewById(R.id.tvSbLayout).performClick();
        AttInfoCeshiActivity staff = Robolectric.buildActivity(AttInfoCeshiActivity.class, next(types, AttInfoCeshiActivity.class)).setup().get();
        row(staff.rlvAttendance, 1, 0).findViewById(R.id.cbSeletStaff).performClick();
        staff.tvBtnSubmit.performClick();
        assertEquals(Arrays.asList("李保安"), names(next(staff, UploadAttendanceInfoActitivity.class)));
        assertEquals("7", stored(Constants.JOB_TYPEID));
    }

    @Test
    public void theUnlinkedTeamListsOpenAttendanceForTheTeamPicked() throws Exception {
        loginAsTeam2();
        TeamOrgddActivity all = Robolectric.buildActivity(TeamOrgddActivity.class).setup().get();
        row(all.rlvTeamorgs, 4, 3).performClick();
        assertEquals("二队一班", next(all, AttendanceActivity.class).<Team>getParcelableExtra("TeamOrgActivity_TEAM_INFOx").getName());

        TeamSelectedActivity search = Robolectric.buildActivity(TeamSelectedActivity.class).setup().get();
        row(search.rlvTeam, 4, 0);
        search.etTeamName.setText("二队");
        row(search.rlvTeam, 2, 1).performClick();
        assertEquals("4", next(search, AttendanceActivity.class).<Team>getParcelableExtra("TeamOrgActivity_TEAM_INFOx").getID());
    }

    @Test
    public void mySpinnerShowsItsListAndHandsBackTheChosenItem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JobType day = new JobType(), night = new JobType();
        day.setName("白班");
        night.setName("夜班");
        MySpinner spinner = new MySpinner(host);
        RecyclerView list = (RecyclerView) spinner.getRootView();
        SpinnerAdapter adapter = new SpinnerAdapter(host);
        adapter.setDataList(Arrays.asList(day, night));
        final JobType[] chosen = new JobType[1];
        adapter.setOnItemClickListener((view, holder, position) -> {
            chosen[0] = adapter.getDataList().get(position);
            spinner.dismiss();
        });
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        spinner.showAsDropDown(host.getWindow().getDecorView());
        assertTrue(spinner.isShowing());
        View nightRow = row(list, 2, 1);
        assertEquals("夜班", ((TextView) nightRow.findViewById(R.id.tvItemName)).getText().toString());
        nightRow.performClick();
        assertEquals(night, chosen[0]);
        assertTrue(!spinner.isShowing());
    }
}
