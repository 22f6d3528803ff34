/*
 * Robolectric tests of temporary projects. They cover the project list, adding staff found by name
 * search and deleting them, editing a project's name, dates and place, and photo attendance
 * through TemporaryStaffCollectActivity and SubmitTemporaryInfoActivity. Each test first stores a
 * user id and user type with storeUser, often through openProjectList, because the screens read
 * them at setup. Screens are chained with next(), which takes the activity the previous screen
 * started. Results are read from the stub server's tables "temporaries", "tempUsers" and
 * "temporaryChecks". Some tests replace an endpoint's answer with answer() to force refusals.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.adapter.TemporaryStaffAdapter;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Envelope;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TemporaryStaffTest extends AppTest {

    @Test
    public void openProjectAddTwoStaffFoundByNameThenDeleteOne() throws Exception {
        // User type "6" is one that sees the add button (see onlyHigherUserTypesMayAddProjects).
        GetTemporaryListActivity list = openProjectList("6");
        RecyclerView projects = list.findViewById(R.id.rlvTeamMembers);
        // The first project's end date is shown as stored, zero-padded.
        assertEquals("结束时间：2024-03-10", rowText(projects, 0, R.id.tvEndDate));

        clickRow(projects, 0);
        GetTemporaryUserListActivity members = next(list, GetTemporaryUserListActivity.class);
        // Tapping a project stores its ID, "1", as TEMP_ID, which the member list reads.
        assertEquals("1", ValtelixUtils.getEncryptDataByMsg(Constants.TEMP_ID));
        RecyclerView memberRows = members.findViewById(R.id.rlvTeamMembers);
        // Project 1 starts with one member.
        waitUntil(() -> memberRows.getAdapter().getItemCount() == 1);

        // Each pass adds one member. After the add, both the old list and the select screen finish
        // and a fresh list opens, so members is reassigned at the end.
        for (String name : new String[]{"钱保安", "孙保安"}) {
            members.tvBtnCommit.performClick();
            GetTempStaffSelectedActivity select = next(members, GetTempStaffSelectedActivity.class);
            RecyclerView found = select.rlvAttendance;
            // The select screen first shows the full roster of 8.
            waitUntil(() -> found.getAdapter().getItemCount() == 8);
            select.etTeamName.setText(name);
            select.tvSearch.performClick();
            // The search narrows the list to one row; tvName carries text before the name, hence
            // endsWith.
            waitUntil(() -> found.getAdapter().getItemCount() == 1 && rowText(found, 0, R.id.tvName).endsWith(name));
            clickRow(found, 0);
            confirm();
            GetTemporaryUserListActivity after = next(select, GetTemporaryUserListActivity.class);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertTrue(members.isFinishing() && select.isFinishing());
            RecyclerView rows = after.findViewById(R.id.rlvTeamMembers);
            // The list grows to 2 after the first add and to 3 after the second.
            waitUntil(() -> rows.getAdapter().getItemCount() == (name.equals("钱保安") ? 2 : 3));
            members = after;
        }
        assertEquals(3, server.data.filter("tempUsers", "TempID", "1").size());

        RecyclerView rows = members.findViewById(R.id.rlvTeamMembers);
        // Row 1 is the first member added; its phone is checked before the delete.
        assertEquals("电话：13800000006", rowText(rows, 1, R.id.tvGroup));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.DeleteBtn).performClick();
        GetTemporaryUserDeleteActivity delete = next(members, GetTemporaryUserDeleteActivity.class);
        confirm();
        GetTemporaryUserListActivity left = next(delete, GetTemporaryUserListActivity.class);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        RecyclerView leftRows = left.findViewById(R.id.rlvTeamMembers);
        waitUntil(() -> leftRows.getAdapter().getItemCount() == 2);
        // After the delete, the original member and the second one added remain, in that order.
        assertTrue(rowText(leftRows, 0, R.id.tvName).endsWith("赵保安"));
        assertTrue(rowText(leftRows, 1, R.id.tvName).endsWith("孙保安"));
    }

    @Test
    public void aRefusedAddSaysWhyAndASearchThatFindsNobodyEmptiesTheList() throws Exception {
        storeUser("6");
        // The member list is built directly, with no project opened first.
        GetTemporaryUserListActivity members = Robolectric.buildActivity(GetTemporaryUserListActivity.class).setup().get();
        members.tvBtnCommit.performClick();
        GetTempStaffSelectedActivity select = next(members, GetTempStaffSelectedActivity.class);
        RecyclerView found = select.rlvAttendance;
        waitUntil(() -> found.getAdapter().getItemCount() == 8);
        // The add endpoint is made to fail, and the toast shows the server's message as sent.
        answer("TemporaryL/SubTemporaryStaff.ashx", r -> Envelope.fail("该队员已在其他项目中"));
        clickRow(found, 0);
        confirm();
        waitUntil(() -> "该队员已在其他项目中".equals(ShadowToast.getTextOfLatestToast()));

        select.etTeamName.setText("无此人");
        select.tvSearch.performClick();
        // A search that matches nobody empties the list instead of keeping the old rows.
        waitUntil(() -> found.getAdapter().getItemCount() == 0);
    }

    @Test
    public void onlyHigherUserTypesMayAddProjects() throws Exception {
        // Type "2" hides the add button; type "4" shows it.
        assertEquals(View.GONE, openProjectList("2").tvBtnCommit.getVisibility());
        assertEquals(View.VISIBLE, openProjectList("4").tvBtnCommit.getVisibility());
    }

    @Test
    public void editTheProjectsDatesAtTheCurrentPlaceAndTheListShowsThem() throws Exception {
        GetTemporaryListActivity list = openProjectList("6");
        list.tvBtnCommit.performClick();
        TemporaryInfoCollectActivity edit = next(list, TemporaryInfoCollectActivity.class);
        edit.tvBtnCommit.performClick();
        // An empty name is refused before any location check.
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());

        // The fix is faked before commit, so the confirm dialog names this address.
        locateAt(39.88, 116.42, "北京市朝阳区示例会展中心东门");
        edit.etName.setText("会展中心临时安保");
        edit.etBeginDate.performClick();
        // The month argument is zero-based: 2 shows as March, and the field reads "2024-3-5"
        // without zero padding.
        pick(edit, R.id.id_datePicker0, 2024, 2, 5);
        edit.etEndDate.performClick();
        pick(edit, R.id.id_datePicker1, 2024, 2, 20);
        assertEquals("2024-3-5", edit.etBeginDate.getText().toString());
        assertEquals("2024-3-20", edit.etEndDate.getText().toString());
        edit.tvBtnCommit.performClick();
        // Commit asks whether to set the team's position to the current address before saving.
        waitUntil(() -> dialogText().equals("是否把团队位置设为当前位置：北京市朝阳区示例会展中心东门？"));
        confirm();
        GetTemporaryListActivity after = next(edit, GetTemporaryListActivity.class);

        // The new dates and address land on project "1", and the table holds two rows.
        Map<String, String> saved = server.data.find("temporaries", "ID", "1");
        assertEquals("2024-3-5", saved.get("BeginDate"));
        assertEquals("北京市朝阳区示例会展中心东门", saved.get("Address"));
        assertEquals(2, server.data.table("temporaries").size());
        RecyclerView projects = after.findViewById(R.id.rlvTeamMembers);
        waitUntil(() -> projects.getAdapter().getItemCount() == 2);
        // The list shows the end date exactly as it was entered, unpadded.
        assertEquals("结束时间：2024-3-20", rowText(projects, 0, R.id.tvEndDate));
    }

    @Test
    public void aFixWithoutAnAddressAsksToLocateAgain() throws Exception {
        storeUser("6");
        TemporaryInfoCollectActivity edit = Robolectric.buildActivity(TemporaryInfoCollectActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);   // the geocoder finds no address for it
        shadowOf((LocationManager) edit.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        edit.etName.setText("会展中心临时安保");
        edit.etBeginDate.setText("2024-3-5");
        edit.etEndDate.setText("2024-3-20");
        edit.tvBtnCommit.performClick();
        // A fix with no address makes commit ask to locate again, instead of offering the address.
        waitUntil(() -> dialogText().equals(edit.getString(R.string.common_hasnot_located_is_located_current_postion)));
        // A usable fix is set before confirming, so the new location finds an address.
        locateAt(39.88, 116.42, "北京市朝阳区示例会展中心东门");
        confirm();
        waitUntil(() -> dialogText().equals("是否把团队位置设为当前位置：北京市朝阳区示例会展中心东门？"));
    }

    @Test
    public void photoAttendanceOfTwoTemporaryStaffStoresOneRecord() throws Exception {
        storeUser("6");
        Team project = new Team();
        project.setID("2");
        project.setName("体育馆演唱会安保");
        // The project is passed under the key "TENPORARY_ITEMINFO", spelled as the screen reads
        // it.
        TemporaryStaffCollectActivity collect = Robolectric.buildActivity(TemporaryStaffCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemporaryStaffCollectActivity.class)
                        .putExtra("TENPORARY_ITEMINFO", project)).setup().get();
        assertEquals("体育馆演唱会安保", collect.etlb.getText().toString());
        // Two photos fill rows 1 and 2; row 0 is the capture tile.
        takePhoto(collect, collect.rlvPhotos);
        takePhoto(collect, collect.rlvPhotos);
        locateAt(39.88, 116.42, "北京市东城区示例体育馆");
        cell(collect.rlvPhotos, 1, R.id.tvBtnName).setText("周临时");
        cell(collect.rlvPhotos, 1, R.id.tvBtnTel).setText("13900000001");
        cell(collect.rlvPhotos, 2, R.id.tvBtnName).setText("钱保安");
        collect.tvBtnCommit.performClick();
        // Row 2 has a name but no phone, so the commit is refused.
        assertEquals("请正确填写所有人员得姓名和电话！", ShadowToast.getTextOfLatestToast());

        cell(collect.rlvPhotos, 2, R.id.tvBtnTel).setText("13800000006");
        collect.etRemark.setText("晚场");
        collect.tvBtnCommit.performClick();
        waitUntil(collect::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());

        Map<String, String> rec = server.data.table("temporaryChecks").get(0);
        assertEquals("2", rec.get("TemporaryID"));
        assertEquals("晚场", rec.get("Remark"));
        assertEquals("北京市东城区示例体育馆", rec.get("Address"));
        // StaffName joins the two names with commas.
        assertEquals(2, rec.get("StaffName").split(",").length);
        assertTrue(rec.get("StaffName").contains("周临时") && rec.get("StaffName").contains("钱保安"));
        // Row 2's name and phone match stored staff, whose ID 5 appears in StaffID.
        assertTrue(rec.get("StaffID").contains("5"));
        // Every comma-separated image URL resolves to a stored upload.
        for (String url : rec.get("ImagesUrl").split(",")) assertNotNull(server.data.upload(url));
    }

    @Test
    public void aStaffAttendanceCommitAfterARefusedPhotoSendsThatCommitsPhotos() throws Exception {
        storeUser("6");
        Team project = new Team();
        project.setID("2");
        TemporaryStaffCollectActivity collect = Robolectric.buildActivity(TemporaryStaffCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TemporaryStaffCollectActivity.class)
                        .putExtra("TENPORARY_ITEMINFO", project)).setup().get();
        takePhoto(collect, collect.rlvPhotos);
        takePhoto(collect, collect.rlvPhotos);
        for (int i = 1; i <= 2; i++) {
            cell(collect.rlvPhotos, i, R.id.tvBtnName).setText("周" + i);
            cell(collect.rlvPhotos, i, R.id.tvBtnTel).setText("1390000000" + i);
        }
        refuseAPhotoThenCommitAgain(collect, collect.tvBtnCommit);
    }

    @Test
    public void aPhotoAttendanceCommitAfterARefusedPhotoSendsThatCommitsPhotos() throws Exception {
        storeUser("6");
        // TEMP_ID is written directly, because no project list is opened here.
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.TEMP_ID, "2");
        SubmitTemporaryInfoActivity submit = Robolectric.buildActivity(SubmitTemporaryInfoActivity.class).setup().get();
        takePhoto(submit, submit.rlvPhotos);
        takePhoto(submit, submit.rlvPhotos);
        refuseAPhotoThenCommitAgain(submit, submit.tvBtnCommit);
    }

    @Test
    public void photoAttendanceIsFiledUnderTheProjectOpenedLast() throws Exception {
        GetTemporaryListActivity list = openProjectList("6");
        RecyclerView projects = list.findViewById(R.id.rlvTeamMembers);
        // Tapping row 1 stores that project's ID. The submit screen, built afterwards, files its
        // record under TemporaryID "2".
        clickRow(projects, 1);
        SubmitTemporaryInfoActivity submit = Robolectric.buildActivity(SubmitTemporaryInfoActivity.class).setup().get();
        takePhoto(submit, submit.rlvPhotos);
        locateAt(39.88, 116.42, "北京市东城区示例体育馆");
        submit.etRemark.setText("入场检查");
        submit.tvBtnCommit.performClick();
        waitUntil(submit::isFinishing);
        assertEquals("工作影像已提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit starts MainActivity.
        started(submit, MainActivity.class);
        Map<String, String> rec = server.data.table("temporaryChecks").get(0);
        assertEquals("2", rec.get("TemporaryID"));
        assertEquals("入场检查", rec.get("Remark"));
        assertNotNull(server.data.upload(rec.get("ImagesUrl")));
    }

    @Test
    public void aNewStaffListStartsWithNoneTicked() {
        Context app = RuntimeEnvironment.getApplication();
        Protecter[] staff = new Protecter[3];
        for (int i = 0; i < 3; i++) {
            staff[i] = AttendanceUploadTest.member("" + i, "保安" + i);
            staff[i].setTel("1380000000" + i);
        }
        TemporaryStaffAdapter rows = new TemporaryStaffAdapter(app);
        rows.setDataList(Arrays.asList(staff[0], staff[1]));
        ViewHolder row = rows.onCreateViewHolder(new FrameLayout(app), 0);
        rows.onBindViewHolder(row, 0);
        // Ticking the first row selects only that person.
        row.<CheckBox>getView(R.id.cbSeletStaff).performClick();
        assertEquals(Arrays.asList(staff[0]), rows.getSelectedList());

        // a new list, whose first row is another person
        rows.setDataList(Arrays.asList(staff[2]));
        rows.onBindViewHolder(row, 0);
        // Rebinding the reused holder to the new list leaves nothing selected.
        assertEquals(0, rows.getSelectedList().size());
    }

    /** Refuses the second of two photo uploads, a second late, and commits again: one record of two photos. */
    private void refuseAPhotoThenCommitAgain(Activity screen, View commit) throws Exception {
        locateAt(39.88, 116.42, "北京市东城区示例体育馆");
        // Counts upload calls, so that only the second one is refused.
        AtomicInteger calls = new AtomicInteger();
        // The array lets the lambda reach the endpoint that answer() returns; a plain local could
        // not be used, because it is not yet assigned when the lambda is written. Every call
        // except the second goes to that endpoint's own handle().
        StubServer.Endpoint[] up = new StubServer.Endpoint[1];
        up[0] = answer("TemporaryL/SubmitTemporaryImage.ashx", r -> {
            if (calls.incrementAndGet() != 2) return up[0].handle(r);
            Thread.sleep(1000);   // after the other photo's answer, and past the commit button's one-second guard
            return Envelope.fail("照片上传失败");
        });
        commit.performClick();
        // String.valueOf covers the case where no toast has been shown yet.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("照片上传失败"));
        commit.performClick();
        waitUntil(screen::isFinishing);
        // The retry stores one record that carries both photos' URLs.
        assertEquals(2, server.data.table("temporaryChecks").get(0).get("ImagesUrl").split(",").length);
    }

    private static void storeUser(String type) {
        Context app = RuntimeEnvironment.getApplication();
        // Every test runs as user id "1"; only the type varies.
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_ID, "1");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_TYPE, type);
    }

    /** Opens the project list as CheckBaseActivity's tvBtnTemporary does, after its rows arrive. */
    private static GetTemporaryListActivity openProjectList(String userType) throws Exception {
        storeUser(userType);
        GetTemporaryListActivity list = Robolectric.buildActivity(GetTemporaryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetTemporaryListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rlvTeamMembers);
        // Waits until the row count equals the server's project count and row 0 has a holder, so
        // clickRow and rowText can reach it.
        waitUntil(() -> rows.getAdapter().getItemCount() == server.data.table("temporaries").size()
                && rows.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The dialogs' visible confirm ("确定"/"定位") is the cancel slot. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taps tv_pop_cancel, the slot holding the visible confirm control.
        dialog.findViewById(R.id.tv_pop_cancel).performClick();
    }

    private static void clickRow(RecyclerView rows, int position) throws Exception {
        // A holder exists only once its row is laid out, so the tap waits for it.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String rowText(RecyclerView rows, int position, int id) throws Exception {
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static EditText cell(RecyclerView photos, int position, int id) {
        // getChildAt indexes attached children, so position counts the capture tile as 0 and needs
        // every row to be laid out.
        return photos.getChildAt(position).findViewById(id);
    }

    private static void pick(Activity screen, int pickerId, int year, int month, int day) throws Exception {
        android.widget.DatePicker picker = screen.findViewById(pickerId);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Setting a date hides the picker, and the wait confirms the pick was taken.
        picker.updateDate(year, month, day);
        waitUntil(() -> picker.getVisibility() == View.GONE);
    }

    /** Taps the capture tile, takes the picture on the camera screen and hands its result back. */
    private static void takePhoto(Activity screen, RecyclerView photos) throws Exception {
        // Location and audio permissions are granted alongside camera and storage, so capture is
        // not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Counts attached children, then waits for one more, so the new photo row is laid out
        // before cell() reads it.
        int before = photos.getChildCount();
        waitUntil(() -> photos.findViewHolderForAdapterPosition(0) != null);
        useCamera(screen, photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llPhoto));
        waitUntil(() -> photos.getChildCount() == before + 1);
    }

}
