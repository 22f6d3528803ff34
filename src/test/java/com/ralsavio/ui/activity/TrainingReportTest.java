/*
 * Robolectric tests that drive the training-report screens end to end against the stub server from
 * AppTest. Each test either stores login values directly or logs in, opens a screen, and taps list
 * rows found by their text. It takes media through useCamera, commits, and then reads the report
 * the server stored. Before each test the phone gets its permissions and a location fix that
 * carries an address. Helpers force RecyclerView layout, wait for a screen to finish, and replace
 * an endpoint so that one chosen call is refused. A second commit on the same screen is always
 * preceded by a wait of just over a second.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Envelope;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingReportTest extends AppTest {

    /**
     * The Robolectric application, used for granting permissions, writing the encrypted values and
     * reaching the location service.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    /**
     * Runs before every test; tests that need a fix without an address, no fix, or GPS off change
     * it after this has run.
     */
    @Before
    public void phoneWithCameraAndFix() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // reportSentBy expects the address given here in every stored report, so a test that
        // clears the address must set it again before the report that succeeds.
        locateAt(39.92, 116.41, "北京市东城区示例路8号");
    }

    /** Stores what login leaves behind for user zhang (ID 2, team 3), plus the given type. */
    private void loggedIn(String type) {
        // Tests that skip the login screen call this first; they pass type 2, 3, 4 or 5 and reach
        // a different menu for each, as the tests below show.
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_ID, "2");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_TEAM_ID, "3");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_TYPE, type);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the list row showing `text` and taps it. */
    private static void tapRow(Activity a, String text) throws Exception {
        // Searches the whole window from the decor view, and looks the row up again after waiting
        // because the list can be filled after the screen opens.
        View root = a.getWindow().getDecorView();
        waitUntil(() -> row(root, text) != null);
        row(root, text).performClick();
    }

    /** The list row under `v` showing `text`; a header showing the same text is passed over. */
    private static View row(View v, String text) {
        // A view whose parent is a RecyclerView counts as a row; it is returned only if some view
        // inside it shows the text, and it is not searched any further. Views outside a
        // RecyclerView, such as a header, are only searched into and never returned, which is how
        // a header with the same text is passed over.
        if (v.getParent() instanceof RecyclerView) return viewWithText(v, text) != null ? v : null;
        // The instanceof check sits in the loop condition, so a leaf view runs zero iterations and
        // falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Fills the list into its views so its rows can be tapped. */
    private static View item(RecyclerView rv, int i) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind and attach
        // rows; without it getChildAt can return null. Child i matches adapter position i only
        // while the list is scrolled to its top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    /** Waits for the report the screen sends, and for the screen to go home. */
    private Map<String, String> reportSentBy(Activity screen, String toast) throws Exception {
        // The finish is awaited first so the toast and the start of MainActivity have both
        // happened before they are checked.
        waitUntil(() -> screen.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        started(screen, MainActivity.class);
        List<Map<String, String>> reports = server.data.table("trainReports");
        // Exactly one stored report is required, so a commit retried after a refusal must not
        // leave a second report.
        assertEquals(1, reports.size());
        assertEquals("北京市东城区示例路8号", reports.get(0).get("Address"));
        return reports.get(0);
    }

    private ShadowLocationManager phone() {
        // The shadow lets tests clear the last known GPS location or switch the GPS provider off.
        return shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
    }

    private static boolean loading(Activity screen) {
        // Reads the private loadingDialog field by reflection; the check fails with an exception
        // if the field is renamed.
        return ReflectionHelpers.<Dialog>getField(screen, "loadingDialog").isShowing();
    }

    /** The endpoint refuses its k-th call (from 0) with "refused" and answers the others as before. */
    private void refuse(String api, int k) {
        // For example, with k = 1 and two photos, the upload counted 0 passes, the one counted 1
        // is refused, and every later call goes on to the earlier endpoint.
        AtomicInteger n = new AtomicInteger();   // the uploads arrive on several server threads at once
        // orig[0] holds what answer returns, and the lambda forwards other calls to it; the
        // one-element array lets the lambda read a value assigned after the lambda is built.
        StubServer.Endpoint[] orig = {null};
        orig[0] = answer(api, r -> n.getAndIncrement() == k ? Envelope.fail("refused") : orig[0].handle(r));
    }

    /** Commits once a second has passed since the last tap, as the button asks, and lets the answers come. */
    private static void commit(Activity screen) throws Exception {
        // 1100 ms is just over the second the button waits between taps.
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        settle();
    }

    @Test
    public void tileTwoLeadsARegionLeaderToTheReportScreensOfTheRole() throws Exception {
        // Goes through the real login screen, unlike the tests that call loggedIn.
        MainActivity main = LoginActivityTest.loginAndOpenHome("zhang", "111111");
        item(main.findViewById(R.id.rlvContent), 2).performClick();
        TrainUploadHomeBaseActivity home = next(main, TrainUploadHomeBaseActivity.class);
        home.findViewById(R.id.tvBtnbbCheck).performClick();
        TrainUploadBaseActivity menu = next(home, TrainUploadBaseActivity.class);
        // For this user the other role button only shows a toast and starts nothing.
        menu.findViewById(R.id.tvBtndtCheck).performClick();
        assertEquals("请选择相应职位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.tvBtnbbCheck).performClick();
        // The role button stores role class 2 before the report list opens.
        assertEquals("2", ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME));
        TeamTrainUploadActivity list = next(menu, TeamTrainUploadActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.ivcgsp01).getVisibility());
        tapRow(list, "工作影像汇报");
        next(list, TeamTrainUploadInfoActivity.class);
        // Each row tapped stores its own class id, 101 here and 106 for the video row below.
        assertEquals("101", ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));
        tapRow(list, "地区每周工作汇报");
        next(list, TeamTrainUploadWordActivity.class);
        tapRow(list, "班组训练汇报");
        TeamTrainClassUploadActivity classes = next(list, TeamTrainClassUploadActivity.class);
        tapRow(classes, "体能训练录像");
        next(classes, TeamTrainUploadVedioActivity.class);
        assertEquals("106", ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));

        // The list's first header panel opens the problem list for this role.
        list.findViewById(R.id.ivcgsp).performClick();
        started(list, WorkReportOfProblemActivity.class);
        // the region panel lists the teams; with no report kind chosen a tap there opens nothing
        list.findViewById(R.id.ivcgsp1).performClick();
        TeamTrainUploadOrgActivity orgs = next(list, TeamTrainUploadOrgActivity.class);
        tapRow(orgs, "二队一班");
        // Picking a team with no report kind chosen starts no further screen.
        assertNull(shadowOf(orgs).getNextStartedActivity());
    }

    @Test
    public void photoReportNeedsAPhotoThenSendsEachPhotoAndTheReportUnderTheClassTheme() throws Exception {
        loggedIn("2");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.ROLE_CLASS_NAME, "2");
        TeamTrainUploadActivity list = open(TeamTrainUploadActivity.class, new Intent());
        tapRow(list, "班组训练汇报");
        TeamTrainClassUploadActivity classes = next(list, TeamTrainClassUploadActivity.class);
        tapRow(classes, "队列训练照片");
        TeamTrainUploadInfoActivity screen = next(classes, TeamTrainUploadInfoActivity.class);

        // The first commit, with no photo taken, only shows the dialog and sends nothing.
        screen.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals(screen.getString(R.string.team_please_take_photo_first), dialogText());

        RecyclerView grid = screen.findViewById(R.id.rlvPhotos1);
        // Slot 0 is tapped both times; after two photos the grid counts three items.
        useCamera(screen, item(grid, 0).findViewById(R.id.llPhoto));
        useCamera(screen, item(grid, 0).findViewById(R.id.llPhoto));
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.etRemark)).setText("队列训练完成");
        // A sleep is needed because the commit tap that showed the dialog came less than a second
        // before.
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();

        Map<String, String> report = reportSentBy(screen, "工作影像已提交成功！");
        // Theme is 104, a colon, the time to the minute, and then the class-training row's text.
        assertTrue(report.get("Theme").matches("104:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d班组训练汇报"));
        assertEquals("队列训练完成", report.get("Remark"));
        assertEquals("3", report.get("OrgID"));
        // ImagesType and ClassID hold one comma-separated entry per photo, so two photos give two
        // entries each.
        assertEquals("105,105", report.get("ImagesType"));
        assertEquals("0,0", report.get("ClassID"));
        String[] urls = report.get("ImagesUrl").split(",");
        assertEquals(2, urls.length);
        // Each URL must name an upload the server holds with at least one byte.
        for (String url : urls) assertTrue(server.data.upload(url).length > 0);
    }

    @Test
    public void videoReportPlaysTheVideoBackThenSendsItWithTheReport() throws Exception {
        loggedIn("2");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.ROLE_CLASS_NAME, "2");
        TeamTrainUploadActivity list = open(TeamTrainUploadActivity.class, new Intent());
        tapRow(list, "班组长录像汇报");
        TeamTrainUploadVedioActivity screen = next(list, TeamTrainUploadVedioActivity.class);
        // useCamera returns the intent carrying photoBean, whose video path is the local
        // recording.
        String path = useCamera(screen, screen.findViewById(R.id.rlVideo)).<com.ralsavio.bean.SecurityStaff>getParcelableExtra("photoBean").getVideoPath();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlPlayContainer).getVisibility());
        byte[] video = Files.readAllBytes(new File(path).toPath());

        screen.findViewById(R.id.rlPlayContainer).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        VideoPlayActivity player = open(VideoPlayActivity.class, play);
        assertEquals(path, shadowOf((android.widget.VideoView) player.findViewById(R.id.vvVideo)).getVideoPath());
        player.onBackPressed();
        // Leaving the player sets result 10003 with the path, and that result is then handed back
        // to the report screen as if the player had returned.
        assertEquals(10003, shadowOf(player).getResultCode());
        assertEquals(path, shadowOf(player).getResultIntent().getStringExtra("VideoPlayActivity.VIDEO_PATH"));
        shadowOf(screen).receiveResult(play, 10003, shadowOf(player).getResultIntent());

        screen.findViewById(R.id.tvBtnCommit).performClick();
        Map<String, String> report = reportSentBy(screen, "工作影像已提交成功！");
        assertEquals("1", report.get("ClassID"));
        assertEquals("102", report.get("ImagesType"));
        // With no photos ImagesUrl is empty; the video travels only in VideoUrl, byte for byte.
        assertEquals("", report.get("ImagesUrl"));
        assertArrayEquals(video, server.data.upload(report.get("VideoUrl")));
        // The local recording is deleted once the report is sent.
        assertTrue(!new File(path).exists());
    }

    @Test
    public void projectLeaderPicksATeamAndSendsADocumentReportWithTheDate() throws Exception {
        loggedIn("3");
        TrainUploadBaseActivity menu = open(TrainUploadBaseActivity.class, new Intent());
        menu.findViewById(R.id.tvBtndtCheck).performClick();
        TeamTrainUploadActivity list = next(menu, TeamTrainUploadActivity.class);
        // For type 3 the first panel shows this report kind and the second panel is hidden.
        assertEquals("大队长每周工作汇报", ((TextView) list.findViewById(R.id.ivcgsp).findViewById(R.id.tvTeamName)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.ivcgsp1).getVisibility());
        tapRow(list, "大队长每周工作汇报");
        TeamTrainUploadOrgActivity orgs = next(list, TeamTrainUploadOrgActivity.class);
        tapRow(orgs, "二队一班");
        TeamTrainUploadWordActivity screen = next(orgs, TeamTrainUploadWordActivity.class);

        screen.findViewById(R.id.tvBtnCommit).performClick();
        // Committing before a date is picked shows this toast; the sleep that follows is needed
        // for the next tap.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        ((DatePicker) screen.findViewById(R.id.id_datePicker1)).updateDate(2024, 2, 15);
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        Map<String, String> report = reportSentBy(screen, "工作汇报已提交成功！");
        // DatePicker counts months from 0, so month index 2 is written as 3 in the remark.
        assertEquals("2024年-3月-15日", report.get("Remark"));
        // OrgID is that of the team picked in the org screen, 4, and not the user's team 3.
        assertEquals("4", report.get("OrgID"));
        assertEquals("2", report.get("ClassID"));
        assertEquals("113", report.get("ImagesType"));
    }

    @Test
    public void reviewRoleDrillsDownTheOrganisationsToTheDocumentReportAndToFeedback() throws Exception {
        loggedIn("4");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.ROLE_CLASS_NAME, "4");
        TeamTrainUploadActivity list = open(TeamTrainUploadActivity.class, new Intent());
        // Each level of organisations opens a new TeamTrainQyFzOrgActivity until the branch opens
        // the document screen.
        tapRow(list, "区域经理回访汇报");
        TeamTrainQyFzOrgActivity top = next(list, TeamTrainQyFzOrgActivity.class);
        tapRow(top, "客户服务中心");
        TeamTrainQyFzOrgActivity centre = next(top, TeamTrainQyFzOrgActivity.class);
        tapRow(centre, "华北区域");
        TeamTrainQyFzOrgActivity region = next(centre, TeamTrainQyFzOrgActivity.class);
        tapRow(region, "华北一分部");
        TeamTrainUploadWordActivity word = next(region, TeamTrainUploadWordActivity.class);
        ((DatePicker) word.findViewById(R.id.id_datePicker1)).updateDate(2024, 0, 8);
        // No sleep is needed, as this is the first commit tap on this screen.
        word.findViewById(R.id.tvBtnCommit).performClick();
        Map<String, String> report = reportSentBy(word, "工作汇报已提交成功！");
        assertEquals("311", report.get("OrgID"));
        assertEquals("121", report.get("ImagesType"));

        // The header panel leads to a second chain of org screens, and its last level starts
        // feedback with the same org, 311, as the report.
        list.findViewById(R.id.ivcgsp).performClick();
        ClientReviewOrgActivity review = next(list, ClientReviewOrgActivity.class);
        tapRow(review, "客户服务中心");
        review = next(review, ClientReviewOrgActivity.class);
        tapRow(review, "华北区域");
        review = next(review, ClientReviewOrgActivity.class);
        tapRow(review, "华北一分部");
        Intent feedback = started(review, CustomerFeedbackOtherActivity.class);
        assertEquals("311", feedback.<Team>getParcelableExtra("TeamOrgActivity_TEAMTRAININFCO").getID());
    }

    @Test
    public void customerRoleOpensItsReportsPerOrganisationButNotTheDeputysOffice() throws Exception {
        loggedIn("5");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.ROLE_CLASS_NAME, "5");
        ClientReviewOrgActivity review = open(ClientReviewOrgActivity.class, new Intent());
        // The deputy's office opens the list, which shows a refusal toast and finishes at once
        // with RESULT_OK.
        tapRow(review, "副总办公室");
        TeamTrainUploadActivity refused = next(review, TeamTrainUploadActivity.class);
        assertEquals("你无权进行该副总汇报", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refused).getResultCode());

        tapRow(review, "客户服务中心");
        TeamTrainUploadActivity list = next(review, TeamTrainUploadActivity.class);
        assertEquals("客户回访", ((TextView) list.findViewById(R.id.ivcgsp).findViewById(R.id.tvTeamName)).getText().toString());
        list.findViewById(R.id.ivcgsp).performClick();
        Intent feedback = started(list, CustomerFeedbackOtherActivity.class);
        // The panel passes organisation 30 to the feedback screen.
        assertEquals("30", feedback.<Team>getParcelableExtra("TeamOrgActivity_TEAMTRAININFCO").getID());
        tapRow(list, "客户回访汇报");
        TeamTrainQyFzOrgActivity customers = next(list, TeamTrainQyFzOrgActivity.class);
        tapRow(customers, "客户甲公司");
        // A customer row opens yet another org screen rather than a report screen.
        started(customers, TeamTrainQyFzOrgActivity.class);
    }

    @Test
    public void postClassContentReportIsFiledUnderTheChosenItem() throws Exception {
        loggedIn("2");
        // Overrides the user id that loggedIn stored, after the other values are in place.
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_ID, "1");
        TrainPostClassActivity classes = open(TrainPostClassActivity.class, new Intent());
        tapRow(classes, "新员工岗前培训");
        TrainPostClassContentActivity contents = next(classes, TrainPostClassContentActivity.class);
        tapRow(contents, "岗前培训录像");
        // The video row passes team 52, while the photo report below is stored under 51.
        assertEquals("52", shadowOf(contents).getNextStartedActivity().<Team>getParcelableExtra(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO).getID());
        tapRow(contents, "岗前培训照片");
        TeamTrainUploadInfoActivity screen = next(contents, TeamTrainUploadInfoActivity.class);
        useCamera(screen, item(screen.findViewById(R.id.rlvPhotos1), 0).findViewById(R.id.llPhoto));
        screen.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals("51", reportSentBy(screen, "工作影像已提交成功！").get("OrgID"));
    }

    @Test
    public void teamTrainingFormAsksForThemeAndMediaThenSendsPhotosPerKindAndTheVideo() throws Exception {
        loggedIn("2");
        UploadTeamTrainInfoActivity screen = open(UploadTeamTrainInfoActivity.class, new Intent());
        ViewGroup kinds = screen.findViewById(R.id.llDynamicPhotos);
        // The two photo-kind lists are added only after the server has answered.
        waitUntil(() -> kinds.getChildCount() == 2);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        // The theme is checked before the media, so the second commit shows the media dialog.
        assertEquals(screen.getString(R.string.team_please_input_theme_of_trainning), dialogText());
        ((EditText) screen.findViewById(R.id.etTheme)).setText("三月体能训练");
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals(screen.getString(R.string.team_please_take_viedo_or_photo_first), dialogText());

        useCamera(screen, item((RecyclerView) kinds.getChildAt(1), 0).findViewById(R.id.llPhoto));
        String path = useCamera(screen, screen.findViewById(R.id.rlVideo)).<com.ralsavio.bean.SecurityStaff>getParcelableExtra("photoBean").getVideoPath();
        screen.findViewById(R.id.rlPlayContainer).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        VideoPlayActivity player = open(VideoPlayActivity.class, play);
        player.onBackPressed();
        // The player's own result is handed back to the form.
        shadowOf(screen).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        Thread.sleep(1100);
        screen.findViewById(R.id.tvBtnCommit).performClick();

        Map<String, String> report = reportSentBy(screen, "训练信息已提交成功！");
        assertEquals("三月体能训练", report.get("Theme"));
        assertEquals("3", report.get("OrgID"));
        // One entry is 202 and the other 0, in either order.
        assertTrue(report.get("ImagesType").matches("202,0|0,202"));
        // Commas are stripped from VideoUrl before it is looked up as an upload.
        assertTrue(server.data.upload(report.get("VideoUrl").replace(",", "")).length > 0);
        assertTrue(!new File(path).exists());
    }

    @Test
    public void aFormClosedBeforeItsPhotoKindsArriveIsNotCalledBack() throws Exception {
        loggedIn("2");
        // The latch from hold is released only after the activity is destroyed, so the category
        // answer reaches a closed screen, which must add no photo-kind lists.
        CountDownLatch open = hold("GetItemsByCategory.ashx");
        ActivityController<UploadTeamTrainInfoActivity> screen = Robolectric.buildActivity(UploadTeamTrainInfoActivity.class, new Intent()).setup();
        screen.pause().stop().destroy();
        open.countDown();
        settle();
        assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.llDynamicPhotos)).getChildCount());
    }

    @Test
    public void photoReportWithoutAnAddressAsksToLocateAndIsSentAgainAfterAPhotoIsRefused() throws Exception {
        loggedIn("2");
        TeamTrainUploadInfoActivity screen = open(TeamTrainUploadInfoActivity.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.rlvPhotos1);
        useCamera(screen, item(grid, 0).findViewById(R.id.llPhoto));
        useCamera(screen, item(grid, 0).findViewById(R.id.llPhoto));
        // A fix without an address makes the commit ask the user to locate instead of sending.
        locateAt(39.92, 116.41, null);
        commit(screen);
        assertEquals(screen.getString(R.string.common_hasnot_located_is_located_current_postion), dialogText());

        locateAt(39.92, 116.41, "北京市东城区示例路8号");
        // The second upload of the two photos is refused, so the first send fails.
        refuse("UploadBigFile.ashx", 1);
        // Tapping the dialog's tv_pop_cancel view goes on to send, as the refused toast that
        // follows shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        waitUntil(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        commit(screen);
        // Both photos are in the one stored report after the retry.
        assertEquals(2, reportSentBy(screen, "工作影像已提交成功！").get("ImagesUrl").split(",").length);
    }

    @Test
    public void videoReportWithoutAnAddressAsksToLocateAndIsSentAgainAfterTheReportIsRefused() throws Exception {
        loggedIn("2");
        TeamTrainUploadVedioActivity screen = open(TeamTrainUploadVedioActivity.class, new Intent());
        useCamera(screen, screen.findViewById(R.id.rlVideo));
        locateAt(39.92, 116.41, null);
        commit(screen);
        assertEquals(screen.getString(R.string.common_hasnot_located_is_located_current_postion), dialogText());

        locateAt(39.92, 116.41, "北京市东城区示例路8号");
        // The first report call is refused, so only the retried commit stores a report.
        refuse("SubTrainInfo.ashx", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        waitUntil(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        commit(screen);
        assertTrue(reportSentBy(screen, "工作影像已提交成功！").get("VideoUrl").length() > 0);
    }

    @Test
    public void documentReportWithoutAFixStopsCommitting() throws Exception {
        loggedIn("2");
        TeamTrainUploadWordActivity screen = open(TeamTrainUploadWordActivity.class, new Intent());
        ((DatePicker) screen.findViewById(R.id.id_datePicker1)).updateDate(2024, 2, 15);
        // With no last known location the commit stops with a toast and leaves no loading dialog
        // showing.
        phone().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        commit(screen);
        assertEquals("定位失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(loading(screen));
    }

    @Test
    public void teamTrainingFormWithGpsOffStopsCommittingAndIsSentAgainAfterAPhotoIsRefused() throws Exception {
        loggedIn("2");
        UploadTeamTrainInfoActivity screen = open(UploadTeamTrainInfoActivity.class, new Intent());
        ViewGroup kinds = screen.findViewById(R.id.llDynamicPhotos);
        waitUntil(() -> kinds.getChildCount() == 2);
        ((EditText) screen.findViewById(R.id.etTheme)).setText("三月体能训练");
        useCamera(screen, item((RecyclerView) kinds.getChildAt(0), 0).findViewById(R.id.llPhoto));
        useCamera(screen, item((RecyclerView) kinds.getChildAt(1), 0).findViewById(R.id.llPhoto));
        // With GPS off the commit stops before any upload.
        phone().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        commit(screen);
        assertEquals("定位服务未打开，请到设置里打开定位服务", ShadowToast.getTextOfLatestToast());
        assertFalse(loading(screen));

        phone().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // There is one photo in each kind; the second upload is refused, and the retry must still
        // store one report with the theme.
        refuse("UploadBigFile.ashx", 1);
        commit(screen);
        waitUntil(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        commit(screen);
        assertEquals("三月体能训练", reportSentBy(screen, "训练信息已提交成功！").get("Theme"));
    }
}
