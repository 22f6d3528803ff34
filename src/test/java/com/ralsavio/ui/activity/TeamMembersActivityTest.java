/*
 * Robolectric tests of the staff screens: the organisation list, a team's members and sub-teams,
 * and the staff form that adds or changes a member with face and ID photos. Tests move from screen
 * to screen with open(), which records the started intent in the field started. saveAndReturn
 * feeds a finished form's result back by hand, and the list then shows the change. Each test
 * checks the stub server's "staff" table and its uploads. The last test binds each photo adapter
 * directly to check its remove control.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.adapter.AttendancePhotosBqUploadAdapter;
import com.ralsavio.adapter.AttendancePhotosUploadAdapter;
import com.ralsavio.adapter.CollectFacePhotosUploadAdapter;
import com.ralsavio.adapter.CollectFaceZPhotosUploadAdapter;
import com.ralsavio.adapter.CustomerFeedbackAdapter;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 0: the organisation list, team members and sub-teams, adding and changing staff. */
public class TeamMembersActivityTest extends AppTest {

    /** The intent the last {@link #open} started. */
    private Intent started;

    /** Builds the activity that from started next, checking its class. */
    private <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        // The intent is kept so tests can read its extras and later pass it back with the form's
        // result.
        started = started(from, cls);
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Waits for a row of the list showing text, and taps it. */
    private static void tapRow(Activity a, int listId, String text) throws Exception {
        final RecyclerView rv = a.findViewById(listId);
        // A one-element array, because the lambda can capture only effectively final locals; if
        // several rows match, the last one scanned is tapped.
        final View[] row = new View[1];
        waitUntil(() -> {
            // Only attached children are scanned, so the check repeats until the row has been laid
            // out.
            for (int i = 0; i < rv.getChildCount(); i++)
                if (viewWithText(rv.getChildAt(i), text) != null) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        row[0].performClick();
    }

    /**
     * Searches the whole window, so it also matches text outside any list.
     */
    private static boolean shows(Activity a, String text) {
        return viewWithText(a.getWindow().getDecorView(), text) != null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the capture tile of a photo list, takes the photo on the camera screen, hands it back. */
    private static void takePhoto(StaffFaceCollectActivity form, int listId) throws Exception {
        RecyclerView rv = form.findViewById(listId);
        waitUntil(() -> rv.getChildCount() > 0);
        // The count is taken before capture; the capture tile is child 0, so the new photo lands
        // after it.
        int before = rv.getAdapter().getItemCount();
        useCamera(form, rv.getChildAt(0).findViewById(R.id.llPhoto));
        // Both the adapter count and the attached child count must grow by one, so later
        // getChildAt calls find the new row laid out.
        waitUntil(() -> rv.getAdapter().getItemCount() == before + 1 && rv.getChildCount() == before + 1);
    }

    /** Saves the form and hands its result back to the member list. */
    private void saveAndReturn(Activity list, Intent formIntent, StaffFaceCollectActivity form, int button) throws Exception {
        // The button is tvBtnCommit for a new member and tvBtnUpdate for an existing one.
        form.findViewById(button).performClick();
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("人员信息保存成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver the result on its own; receiveResult hands the form's
        // result intent to the list with the intent that started the form.
        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    @Test
    public void managerOpensTheOrganisationsATeamAndItsSubTeam() throws Exception {
        MainActivity main = LoginActivityTest.loginAndOpenHome("admin", "123456");
        tapRow(main, R.id.rlvContent, "人脸录入");
        TeamOrgActivity orgs = open(main, TeamOrgActivity.class);
        // Waits for both the company row and a sub-team row before tapping.
        waitUntil(() -> shows(orgs, "示例保安服务公司") && shows(orgs, "二队一班"));

        tapRow(orgs, R.id.rlvTeamMembers, "二队");
        TeamMembersActivity team = open(orgs, TeamMembersActivity.class);
        // The tapped team row passes its Team, ID "3", as the TEAMS_INFO extra.
        assertEquals("3", ((Team) started.getParcelableExtra(TeamOrgActivity.TEAMS_INFO)).getID());
        waitUntil(() -> shows(team, "姓名：张队长") && shows(team, "电话：13800000007") && shows(team, "二队一班"));
        assertEquals("二队", ((TextView) team.findViewById(R.id.tv_title)).getText().toString());
        // The team screen lists only its direct members; the sub-team's member is absent here.
        assertFalse(shows(team, "姓名：李保安"));

        tapRow(team, R.id.rlvTeamx, "二队一班");
        TeamMembersActivity sub = open(team, TeamMembersActivity.class);
        waitUntil(() -> shows(sub, "姓名：李保安"));
        assertFalse(shows(sub, "姓名：张队长"));
        // The add button is also visible on a sub-team screen.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.tvBtnAdd).getVisibility());
    }

    @Test
    public void staffUserOpensTheirOwnTeamAndAddsAMemberThereAfterASubTeam() throws Exception {
        // A staff login opens its own team through TrainInfoRecordsActivity, not the organisation
        // list.
        MainActivity main = LoginActivityTest.loginAndOpenHome("zhang", "111111");
        tapRow(main, R.id.rlvContent, "人脸录入");
        TrainInfoRecordsActivity own = open(main, TrainInfoRecordsActivity.class);
        waitUntil(() -> shows(own, "姓名：孙保安") && shows(own, "二队一班"));
        assertEquals("二队", ((TextView) own.findViewById(R.id.tv_title)).getText().toString());

        // a visit to the sub-team, then back: a member added here still joins the own team
        tapRow(own, R.id.rlvTeamx, "二队一班");
        TeamMembersActivity sub = open(own, TeamMembersActivity.class);
        waitUntil(() -> shows(sub, "姓名：李保安"));

        // Add is pressed on the own-team screen, after the sub-team screen has been opened.
        own.findViewById(R.id.tvBtnAdd).performClick();
        StaffFaceCollectActivity form = open(own, StaffFaceCollectActivity.class);
        Intent formIntent = started;
        // The form gets no extras, yet the new member is stored with OrgID "3", the own team, not
        // the sub-team just visited.
        assertNull(formIntent.getExtras());
        type(form, R.id.etName, "周保安");
        saveAndReturn(own, formIntent, form, R.id.tvBtnCommit);
        waitUntil(() -> shows(own, "姓名：周保安"));
        assertEquals("3", server.data.find("staff", "Name", "周保安").get("OrgID"));
    }

    @Test
    public void newMemberWithFaceAndIdPhotosIsStoredAndListed() throws Exception {
        Team team3 = new Team();
        team3.setID("3");
        team3.setName("二队");
        TeamMembersActivity team = Robolectric.buildActivity(TeamMembersActivity.class,
                new Intent().putExtra(TeamMembersActivity.TEAMS_INFO, team3)).setup().get();
        // Storage and camera permissions let the capture tile start the camera.
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        team.findViewById(R.id.tvBtnAdd).performClick();
        StaffFaceCollectActivity form = open(team, StaffFaceCollectActivity.class);
        Intent formIntent = started;
        type(form, R.id.etName, "吴保安");
        type(form, R.id.etIdNumber, "110101199909090099");
        type(form, R.id.etPhoneNumber, "13800000009");
        type(form, R.id.etCardNumber, "6222000000000000099");
        type(form, R.id.etCardName, "中国银行");
        takePhoto(form, R.id.rlvPhotos1);
        takePhoto(form, R.id.rlvPhotos2);
        RecyclerView faces = form.findViewById(R.id.rlvPhotos1);
        // Index 1 is the face photo just taken; index 0 is the capture tile.
        String facePath = ((com.ralsavio.bean.SecurityStaff) ((com.ralsavio.adapter.CollectFacePhotosUploadAdapter)
                faces.getAdapter()).getDataList().get(1)).getPath();
        // The bytes are kept so the file can be restored after being emptied below.
        byte[] faceBytes = Files.readAllBytes(new File(facePath).toPath());

        // the photo taken shows large on a tap
        faces.getChildAt(1).findViewById(R.id.ivStaffPhoto).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the face upload is refused (an empty file): the record stays, and the retry sends the photos for it
        Files.write(new File(facePath).toPath(), new byte[0]);
        form.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(() -> "请上传人脸照片".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open, so the same record can be retried.
        assertFalse(form.isFinishing());
        Files.write(new File(facePath).toPath(), faceBytes);
        saveAndReturn(team, formIntent, form, R.id.tvBtnCommit);
        waitUntil(() -> shows(team, "姓名：吴保安") && shows(team, "电话：13800000009"));
        // Exactly one row with that name: the retry did not add a second record.
        assertEquals(1, server.data.filter("staff", "Name", "吴保安").size());

        Map<String, String> row = server.data.find("staff", "Name", "吴保安");
        assertEquals("3", row.get("OrgID"));
        assertEquals("110101199909090099", row.get("IDCard"));
        assertEquals("6222000000000000099", row.get("BankCard"));
        assertEquals("中国银行", row.get("BankName"));
        // The uploaded face matches the restored bytes, not the empty file that was refused.
        assertArrayEquals(faceBytes, server.data.upload(row.get("FaceImage")));
        assertNotNull(server.data.upload(row.get("IdImage")));
        // After a successful save the local photo file is deleted.
        assertFalse(new File(facePath).exists());
    }

    @Test
    public void existingMemberShowsTheStoredFieldsAndSavesAChangedPhone() throws Exception {
        Team team2 = new Team();
        team2.setID("2");
        team2.setName("一队");
        TeamMembersActivity team = Robolectric.buildActivity(TeamMembersActivity.class,
                new Intent().putExtra(TeamMembersActivity.TEAMS_INFO, team2)).setup().get();
        tapRow(team, R.id.rlvTeamMembers, "姓名：钱保安");
        StaffFaceCollectActivity form = open(team, StaffFaceCollectActivity.class);
        Intent formIntent = started;
        // The stored fields arrive asynchronously, so the test waits for the ID number first.
        waitUntil(() -> "110101199305050055".equals(((EditText) form.findViewById(R.id.etIdNumber)).getText().toString()));
        assertEquals("6222000000000000055", ((EditText) form.findViewById(R.id.etCardNumber)).getText().toString());
        assertEquals("中国银行", ((EditText) form.findViewById(R.id.etCardName)).getText().toString());
        // For an existing member the commit button is hidden, and tvBtnUpdate saves.
        assertEquals(View.GONE, form.findViewById(R.id.tvBtnCommit).getVisibility());

        type(form, R.id.etPhoneNumber, "13900000006");
        saveAndReturn(team, formIntent, form, R.id.tvBtnUpdate);
        waitUntil(() -> shows(team, "电话：13900000006"));
        Map<String, String> row = server.data.find("staff", "ID", "5");
        assertEquals("13900000006", row.get("Tel"));
        assertEquals("110101199305050055", row.get("IDCard"));
        // Staff row 5 is changed in place: team 2 holds three staff, with no new row added by the
        // update.
        assertEquals(3, server.data.filter("staff", "OrgID", "2").size());
    }

    @Test
    public void emptyNameOrIdPhotosWithoutAFaceAreRefusedAndNothingIsStored() throws Exception {
        // The form is built with no extras, so the team id is stored first.
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_TEAM_ID, "2");
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StaffFaceCollectActivity form = Robolectric.buildActivity(StaffFaceCollectActivity.class).setup().get();
        // With an empty name, the name check runs before anything is sent.
        form.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.etName, "郑保安");
        // Only an ID photo is taken (rlvPhotos2), and the face list stays empty.
        takePhoto(form, R.id.rlvPhotos2);
        form.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals("请先拍摄人脸照片，身份证照片随人脸照片一起上传", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(form.isFinishing());
        // The staff table keeps its 8 rows, so the refused commits stored nothing.
        assertEquals(8, server.data.table("staff").size());
    }

    /** The photo lists of this form and of the other screens: a photo row bound in the capture tile's holder can be removed. */
    @Test
    public void photoRowInTheCaptureTilesRecycledHolderShowsItsRemoveControl() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Each adapter gets two rows. One holder is bound to position 0, the capture tile, then
        // rebound to position 1, so binding a photo row must undo whatever the capture tile's
        // binding hid. The assertion message names the adapter that fails.
        for (BaseRvAdapter<SecurityStaff> photos : Arrays.<BaseRvAdapter<SecurityStaff>>asList(new CollectFacePhotosUploadAdapter(c),
                new CollectFaceZPhotosUploadAdapter(c), new CustomerFeedbackAdapter(c), new AttendancePhotosUploadAdapter(c),
                new AttendancePhotosBqUploadAdapter(c))) {
            photos.setDataList(Arrays.asList(new SecurityStaff(), new SecurityStaff()));
            ViewHolder row = photos.onCreateViewHolder(new FrameLayout(c), 0);
            photos.onBindViewHolder(row, 0);
            photos.onBindViewHolder(row, 1);
            assertEquals(photos.getClass().getSimpleName(), View.VISIBLE, row.getView(R.id.llStaffRemove).getVisibility());
        }
    }
}
