/*
 * Exercises the upload screens, which take each listed member through a liveness face check,
 * compare the phone's fix with the team's stored point, and post the attendance to the stub
 * server. Faces are generated bitmaps. collectFace stores one on the server as a member's
 * collected face. faceCheck and liveness feed a face through the liveness screen and hand its
 * result back to the caller, so the collected colour is accepted and another colour is refused.
 * locateAt sets the GPS fix and the geocoded address the location client reads, and commit lets
 * the screen's 300 ms delay pass. Tests then wait on toasts, dialogs and the server's checks
 * table.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvetor.changankaoqing.R;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.ralsavio.AppTest;
import com.ralsavio.adapter.AttendanceNameUploadAdapter;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constants.Constants;
import com.ralsavio.dialog.LoadingDialog;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance upload: each member's face check, the location check and the submit. */
public class AttendanceUploadTest extends AppTest {

    /** A 64x48 picture standing for one person's face: a pattern of its own colours. */
    static Bitmap face(int color) {
        // The top-left and bottom-right quarters take the given colour, and the other two quarters
        // take a gradient shared by every face. For example, (10,10) and (40,30) are the colour,
        // while (40,10) is rgb(160,50,128). Two faces of different colours therefore differ in
        // exactly half their pixels.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                b.setPixel(x, y, x < 32 == y < 24 ? color : Color.rgb(x * 4, y * 5, 128));
        return b;
    }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest setting Bitmap.compress accepts for JPEG.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Keeps the face as collected for the staff member, as face collection leaves it on the server. */
    static void collectFace(String staffId, Bitmap face) {
        // storeUpload keeps the JPEG bytes on the server, and its returned value is written into
        // the staff row's FaceImage field.
        server.data.find("staff", "ID", staffId).put("FaceImage", server.data.storeUpload("face.jpg", jpeg(face)));
    }

    /** Logs in as a member of team 2 (一队) as the app stores it; the team's point is 39.92, 116.41. */
    static void loginAsTeam2() {
        // The activity is built but not set up; it only serves as the context for the store
        // writes.
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Every value is stored as a string. The longitude and the DIMENSION key's latitude form
        // the point the upload's location check compares against.
        String[][] keys = {{Constants.USER_ID, "3"}, {Constants.USER_TYPE, "1"}, {Constants.USER_TEAM_ID, "2"},
                {Constants.USER_TEAM_NAME, "一队"}, {Constants.USER_TEAM_PARENTID, "1"}, {Constants.USER_TEAM_IDPath, "1,2"},
                {Constants.USER_TEAM_LONGITUDE, "116.410000"}, {Constants.USER_TEAM_DIMENSION, "39.920000"}};
        for (String[] k : keys) ValtelixUtils.putEncryptDataByMsg(a, k[0], k[1]);
    }

    static Protecter member(String id, String name) {
        Protecter p = new Protecter();
        p.setID(id);
        p.setName(name);
        return p;
    }

    static <T extends Activity> T open(Class<T> screen, Protecter... staff) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With no staff given, an empty list is still put in the extra, so the screen opens with
        // no rows.
        i.putParcelableArrayListExtra("UploadAttendanceInfoActitivity_NAME_STAFF", new ArrayList<>(java.util.Arrays.asList(staff)));
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Taps the member's photo and passes the liveness check with this face. */
    static void faceCheck(Activity upload, int row, Bitmap face) throws Exception {
        RecyclerView grid = upload.findViewById(R.id.rlvStaff);
        // The row must already be bound, since findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivPhoto).performClick();
        liveness(upload, face);
    }

    /** Passes the liveness screen the caller started with this face, as the SDK would, and hands its result back. */
    @SuppressWarnings("unchecked")
    static void liveness(Activity caller, Bitmap face) throws Exception {
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The class is read from the started intent, so the liveness subclass the caller chose is
        // the one that gets built.
        Class<? extends FaceLivenessActivity> screen = (Class<? extends FaceLivenessActivity>) Class.forName(started.getComponent().getClassName());
        FaceLivenessActivity liveness = Robolectric.buildActivity(screen, started).setup().get();
        settle();
        HashMap<String, String> images = new HashMap<>();
        // The face goes in as Base64 JPEG without line breaks, under the bestImage0 key passed to
        // onLivenessCompletion.
        images.put("bestImage0", Base64.encodeToString(jpeg(face), Base64.NO_WRAP));
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        // The dialog the completion shows is dismissed through its cancel button before the
        // liveness screen's result code and intent are delivered to the caller through
        // receiveResult.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        shadowOf(caller).receiveResult(started, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
    }

    /** The phone's position, with the address the geocoder gives for it. */
    static void locateAt(double latitude, double longitude) {
        locateAt(latitude, longitude, "北京市东城区示例路8号");
    }

    /** Whether the app's loading dialog is showing. */
    static boolean loading() {
        // Every dialog shown so far is scanned, not just the latest, because a message dialog can
        // open on top of the loading dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog && d.isShowing()) return true;
        return false;
    }

    /** Whether the app's location client is still locating. */
    static boolean locating() {
        // Reads the application's location service field mClient by reflection and asks whether
        // that client is started.
        return ((com.baidu.location.LocationClient) ReflectionHelpers.getField(((AppApplication) RuntimeEnvironment.getApplication()).locationService, "mClient")).isStarted();
    }

    /** Taps commit and lets its 300 ms pause before locating pass. */
    static void commit(android.view.View button) {
        button.performClick();
        // idleFor advances the main looper clock by 300 ms and runs whatever falls due, so the
        // delayed locating step starts without a real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void twoMembersPassTheirFaceChecksNearTheTeamAndTheDetailPageListsThem() throws Exception {
        loginAsTeam2();
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.RZ_TEAM_ID, "2");
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.JOB_TYPEID, "1");
        collectFace("3", face(Color.RED));
        collectFace("5", face(Color.BLUE));
        UploadAttendanceInfoActitivity upload = open(UploadAttendanceInfoActitivity.class, member("3", "王班长"), member("5", "钱保安"));

        faceCheck(upload, 0, face(Color.RED));
        waitUntil(() -> "识别成功".equals(ShadowToast.getTextOfLatestToast()));
        faceCheck(upload, 1, face(Color.BLUE));
        // The second success toast repeats the first one's text, so a count of 2 is what shows
        // both checks have answered.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());

        // This fix is 0.0005 degrees north and east of the team's point (39.92, 116.41), and the
        // commit below succeeds with it.
        locateAt(39.9205, 116.4105);
        upload.etRemark.setText("正常");
        commit(upload.tvBtnCommit);
        waitUntil(() -> dialogText().equals("考勤提交成功"));
        List<Map<String, String>> checks = server.data.table("checks");
        // One check row is stored per member, and the first row carries the stored team id 2 and
        // the shift name for job type 1.
        assertEquals(2, checks.size());
        assertEquals("2", checks.get(0).get("OrgID"));
        assertEquals("早班", checks.get(0).get("Type"));
        // The detail page for team 2 is fetched the way the web view would fetch it, and it must
        // list both members and the geocoded address.
        String detail = fetch(Constants.CHECKINFO_URL + "2", null);
        assertTrue(detail, detail.contains("王班长") && detail.contains("钱保安") && detail.contains("北京市东城区示例路8号"));

        // Dismissing the success dialog starts the main screen and finishes the upload screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        started(upload, MainActivity.class);
        assertTrue(upload.isFinishing());
    }

    @Test
    public void anotherPersonsFaceAnUnrecognisedMemberAndAFarFixStoreNothing() throws Exception {
        loginAsTeam2();
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.RZ_TEAM_ID, "2");
        collectFace("3", face(Color.RED));
        collectFace("5", face(Color.BLUE));
        UploadAttendanceInfoActitivity upload = open(UploadAttendanceInfoActitivity.class, member("3", "王班长"), member("5", "钱保安"));
        RecyclerView grid = upload.findViewById(R.id.rlvStaff);

        // A face of the other colour is refused and leaves the member's checkbox clear; the
        // matching face then ticks it.
        faceCheck(upload, 0, face(Color.BLUE));
        waitUntil(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!((android.widget.CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbName)).isChecked());
        faceCheck(upload, 0, face(Color.RED));
        waitUntil(() -> "识别成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((android.widget.CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbName)).isChecked());

        locateAt(39.9205, 116.4105);
        commit(upload.tvBtnCommit);
        // Committing while member 1 is unrecognised stops at a toast, leaving neither the loading
        // dialog nor the location client running.
        waitUntil(() -> "存在未识别的人员！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading() && !locating());

        faceCheck(upload, 1, face(Color.BLUE));
        // Four toasts have been shown by now: the refusal and the success for row 0, the refused
        // commit, and row 1's success.
        waitUntil(() -> ShadowToast.shownToastCount() == 4);
        // This fix is 0.045 degrees of latitude north of the team's point, about 5 km, and the
        // commit is refused with a dialog.
        locateAt(39.965, 116.41);
        Thread.sleep(1000);
        commit(upload.tvBtnCommit);
        waitUntil(() -> dialogText().equals("请在负责的地点上传考勤信息"));
        settle();
        // settle() gives any late request time to finish before the test checks that no row was
        // stored.
        assertEquals(0, server.data.table("checks").size());
    }

    @Test
    public void commitWithNoOneListedOrWithGpsOffLeavesNoLoadingDialog() throws Exception {
        loginAsTeam2();
        // A screen opened with no members must return from commit without leaving the loading
        // dialog up.
        commit(open(UploadAttendanceInfoActitivity.class).tvBtnCommit);
        assertTrue(!loading());
        UploadAttendanceInfoActitivity upload = open(UploadAttendanceInfoActitivity.class, member("3", "王班长"));
        // GPS is switched off on this screen's location manager, so commit must show the toast and
        // leave no loading dialog.
        shadowOf((LocationManager) upload.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        commit(upload.tvBtnCommit);
        assertEquals("定位服务未打开，请到设置里打开定位服务", ShadowToast.getTextOfLatestToast());
        assertTrue(!loading());
    }

    @Test
    public void leavingTheScreenEndsItsTenMinuteTimer() throws Exception {
        // Each screen is checked in turn; java.util.Timer names its threads "Timer-" plus a
        // number.
        for (Class<? extends Activity> screen : Arrays.asList(UploadAttendanceInfoDzActitivity.class, UploadAttendanceInfoddActitivity.class)) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
            // Threads that existed before setup, or whose names are not timer names, are dropped,
            // leaving the one this screen started.
            timers.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
            assertEquals(1, timers.size());
            c.pause().stop().destroy();
            // join waits up to 5 s for the timer thread to end after destroy, and a thread still
            // alive fails the assertion.
            timers.get(0).join(5000);
            assertTrue(!timers.get(0).isAlive());
        }
    }

    @Test
    public void transferAttendanceFindsAMemberOfAnotherTeamByName() throws Exception {
        loginAsTeam2();
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.JOB_TYPEID, "1");
        collectFace("7", face(Color.GREEN));
        StaffSelectedActivity select = Robolectric.buildActivity(StaffSelectedActivity.class).setup().get();
        AttendanceMenuTest.row(select.rlvAttendance, 8, 0).findViewById(R.id.cbSeletStaff).performClick();
        select.etTeamName.setText("孙");
        select.tvSearch.performClick();
        // The name search narrows the list to one row, which is ticked and submitted.
        waitUntil(() -> select.rlvAttendance.getAdapter().getItemCount() == 1);
        select.rlvAttendance.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbSeletStaff).performClick();
        select.tvBtnSubmit.performClick();
        UploadAttendanceInfoddActitivity upload = next(select, UploadAttendanceInfoddActitivity.class);
        locateAt(39.9205, 116.4105);
        commit(upload.tvBtnCommit);
        // Committing before any face check stops at a toast and leaves the location client
        // stopped.
        waitUntil(() -> "未进行任何考勤！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading() && !locating());
        faceCheck(upload, 0, face(Color.GREEN));
        waitUntil(() -> "识别成功".equals(ShadowToast.getTextOfLatestToast()));
        upload.etRemark.setText("支援");
        Thread.sleep(1000);
        commit(upload.tvBtnCommit);
        waitUntil(() -> dialogText().equals("考勤提交成功"));
        assertTrue(!locating());
        Map<String, String> check = server.data.table("checks").get(0);
        assertEquals("孙保安", check.get("StaffName"));
        assertEquals("2", check.get("OrgID"));
        // The stored remark is the entered text with the transfer suffix appended.
        assertEquals("支援--调动考勤！", check.get("Remark"));
    }

    @Test
    public void certifiedAttendanceNeedsAnotherMembersFaceFirst() throws Exception {
        loginAsTeam2();
        // The user's own team becomes 1 while the upload team stays 2, and the stored check must
        // carry 2.
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.USER_TEAM_ID, "1");
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.getApplication(), Constants.RZ_TEAM_ID, "2");
        collectFace("5", face(Color.BLUE));
        collectFace("3", face(Color.RED));
        UploadAttendanceInfoDzActitivity upload = open(UploadAttendanceInfoDzActitivity.class, member("5", "钱保安"));
        assertEquals("一人打卡需让另一名队员进行刷脸认证，认证成功才可提交", dialogText());

        locateAt(39.9205, 116.4105);
        // Committing before the certifying check shows a prompt dialog, and a second commit leaves
        // no loading dialog.
        commit(upload.tvBtnCommit);
        assertEquals("请让另一名队员进行人脸识别认证", dialogText());
        commit(upload.tvBtnCommit);
        assertTrue(!loading());

        upload.findViewById(R.id.tvBtnRz).performClick();
        // The listed member's own face is refused as certification, while member 3's collected
        // face is accepted.
        liveness(upload, face(Color.BLUE));
        waitUntil(() -> dialogText().equals("认证失败,请重新认证"));
        upload.findViewById(R.id.tvBtnRz).performClick();
        liveness(upload, face(Color.RED));
        waitUntil(() -> dialogText().equals("认证成功"));
        Thread.sleep(1000);
        commit(upload.tvBtnCommit);
        waitUntil(() -> "未进行任何考勤！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading() && !locating());
        // Even after certification, the listed member's own face check is still needed before the
        // submit goes through.
        faceCheck(upload, 0, face(Color.BLUE));
        waitUntil(() -> "识别成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1000);
        commit(upload.tvBtnCommit);
        waitUntil(() -> dialogText().equals("考勤提交成功"));
        assertEquals("钱保安", server.data.table("checks").get(0).get("StaffName"));
        assertEquals("2", server.data.table("checks").get(0).get("OrgID"));
    }

    @Test
    public void rowRecycledForAMemberNotYetRecognisedShowsNoFace() throws Exception {
        File seenFace = File.createTempFile("face", ".jpg");
        Files.write(seenFace.toPath(), jpeg(face(Color.RED)));
        Protecter seen = member("3", "李保安");
        seen.setRecognizedImage(seenFace.getPath());
        // The adapter is driven directly: one holder is bound to a member with a recognised image
        // file and then rebound to a member without one.
        AttendanceNameUploadAdapter names = new AttendanceNameUploadAdapter(RuntimeEnvironment.getApplication());
        names.setDataList(Arrays.asList(seen, member("4", "王保安")));
        ViewHolder row = names.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ImageView photo = row.getView(R.id.ivPhoto);
        names.onBindViewHolder(row, 0);
        // The first bind loads the file into the photo, and the wait ensures that load has
        // finished before the rebind.
        waitUntil(() -> photo.getDrawable() != null);
        names.onBindViewHolder(row, 1);
        settle();
        // After the rebind and settle(), the photo must be empty rather than still showing the
        // earlier member's face.
        assertNull(photo.getDrawable());
    }
}
