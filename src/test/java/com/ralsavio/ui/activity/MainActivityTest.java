/*
 * Covers the home screen after login: changing the password, the silent re-login with stored
 * credentials, clearing the video cache and storing a team location. It also covers the bank-card
 * check before attendance, the web pages and their URLs, the unread-notice count with its
 * notification, permission requests and the half-hourly notice refresh. Most tests log in through
 * LoginActivityTest's helper and tap a view or a grid tile. They then either wait for the stub
 * server's reply or take the started intent and build the next screen from it. Server state is
 * read and changed directly through server.data to set up or check each case.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alvetor.changankaoqing.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralsavio.AppTest;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import stubserver.StubServer;

import static com.ralsavio.ui.activity.LoginActivityTest.loginAndOpenHome;
import static com.ralsavio.ui.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Base URL of the stub server, read from the system property server.url; every expected
     * web-page URL is this plus a path.
     */
    private static final String SERVER = System.getProperty("server.url");

    @Test
    public void changePasswordOnceWrongThenRightThenLogOutAndLogInWithTheNewOne() throws Exception {
        MainActivity main = loginAndOpenHome("admin", "123456");
        main.findViewById(R.id.tvEditPwd).performClick();
        // The edit screen is built from the intent the home screen started.
        EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class, started(main, EditPwdActivity.class)).setup().get();
        type(edit, "wrong", "654321");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // A wrong old password leaves the screen open and the server's stored password untouched.
        assertEquals("123456", server.data.find("users", "UserCD", "admin").get("Password"));

        type(edit, "123456", "654321");
        waitUntil(edit::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is also written to local encrypted storage, where the silent re-login
        // reads it.
        assertEquals("654321", ValtelixUtils.getEncryptDataByMsg(Constants.USER_LOGIN_PWD));
        assertEquals("654321", server.data.find("users", "UserCD", "admin").get("Password"));

        main.findViewById(R.id.tvLogout).performClick();
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out clears the stored user id to the empty string.
        assertEquals("", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));

        MainActivity again = loginAndOpenHome("admin", "654321");
        settle();   // the silent re-login with the stored new password passes: no dialog
        assertFalse(again.isFinishing());
        // Passes when no dialog was ever shown or the last one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPasswordChangedElsewhereFailsTheSilentReLoginAndTheDialogReturnsToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Credentials from an earlier session are written straight into storage, and the server
        // password is then changed, so the silent re-login with the stored 123456 is refused.
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_ID, "1");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_TYPE, "6");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_NAME, "王经理");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_LOGIN_NAME, "admin");
        ValtelixUtils.putEncryptDataByMsg(app, Constants.USER_LOGIN_PWD, "123456");
        server.data.find("users", "UserCD", "admin").put("Password", "999999");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> dialogText().equals("用户名或密码错误"));
        // On this dialog, the tv_pop_cancel button returns to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", ValtelixUtils.getEncryptDataByMsg(Constants.USER_LOGIN_PWD));
    }

    @Test
    public void clearCacheDeletesTheVideoFilesAfterTheConfirmDialog() throws Exception {
        MainActivity main = loginAndOpenHome("admin", "123456");
        File dir = new File(Constants.PATH_VIDEO);
        dir.mkdirs();
        assertTrue(new File(dir, "video_1.mp4").createNewFile() && new File(dir, "photo_2.jpg").createNewFile());

        main.findViewById(R.id.tvClearCache).performClick();
        waitUntil(() -> dialogText().equals(main.getString(R.string.main_is_clear_cache)));
        assertEquals(2, dir.list().length);   // nothing goes before the user confirms
        // Tapping tv_pop_cancel on this dialog confirms, and both files, the video and the jpg,
        // are deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aTeamWithoutCoordinatesStoresTheFixOfferedWithItsAddress() throws Exception {
        locateAt(39.95, 116.35, null);
        MainActivity main = loginAndOpenHome("zhang", "111111");
        assertEquals(View.GONE, main.findViewById(R.id.tvAddGg).getVisibility());   // user type 2
        waitUntil(() -> "定位失败，请重试".equals(ShadowToast.getTextOfLatestToast()));   // a fix without an address is not offered
        assertEquals("", dialogText());
        // A second fix, now with an address, is offered when the attendance tile is tapped; the
        // dialog names the address, and confirming stores it as the team address and longitude.
        locateAt(39.95, 116.35, "北京市海淀区示例路3号");
        tile(main, 1).performClick();
        waitUntil(() -> dialogText().equals(main.getString(R.string.main_is_location_in_current) + "北京市海淀区示例路3号"
                + main.getString(R.string.common_question_label)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_cancel).performClick();
        waitUntil(() -> text(main, R.id.tvTeamAddress).equals("北京市海淀区示例路3号"));
        assertEquals("116.35", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE));

        // The org read back from the server for user 2 carries the new address and both
        // coordinates, Longitude 116.35 and Dimension 39.95.
        String org = fetch(Constants.BASE_URL + "GetOrg.ashx?userID=2", null);
        assertTrue(org, org.contains("\"Address\":\"北京市海淀区示例路3号\"") && org.contains("\"Longitude\":\"116.35\"")
                && org.contains("\"Dimension\":\"39.95\""));
    }

    @Test
    public void aStaffMemberWithoutBankCardIsNamedAndTheAttendanceTileOnlyToasts() throws Exception {
        server.data.find("staff", "Name", "钱保安").put("BankCard", "");   // a second member of the team without a card
        MainActivity main = loginAndOpenHome("wang", "222222");
        // Both members without a card are named in one dialog, joined by "、".
        waitUntil(() -> dialogText().equals("赵保安、钱保安还未填写银行卡信息，请尽快在员工信息里面填写，以免工资无法发放"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_ok).performClick();
        while (shadowOf(main).getNextStartedActivity() != null) ;   // the permission request of the start
        tile(main, 1).performClick();
        // While any card is missing, the tile does not open attendance.
        assertEquals("赵保安、钱保安未填写银行卡信息，请尽快在员工信息里面填写，填写完后方能打卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // a team whose staff all have cards and which has coordinates: the tile opens the attendance screen
        MainActivity admin = loginAndOpenHome("admin", "123456");
        // Waits until the address is loaded, since the tile needs the team's coordinates to open
        // attendance.
        waitUntil(() -> text(admin, R.id.tvTeamAddress).length() > 0);
        tile(admin, 1).performClick();
        started(admin, CheckBaseActivity.class);
    }

    @Test
    public void eachWebPageOpensOnItsUrl() throws Exception {
        MainActivity main = loginAndOpenHome("admin", "123456");
        tile(main, 3).performClick();
        // ID=1 in each home-screen URL is the admin's user id.
        assertPage(started(main, ComWebActivity.class), "/FrontPage/InfoList.aspx?ID=1");
        main.findViewById(R.id.tvArtcelName).performClick();
        assertPage(started(main, ComWebActivity.class), "/FrontPage/Article/ArticleList.aspx?ID=1");
        main.findViewById(R.id.tvAddGg).performClick();
        assertPage(started(main, ComWebActivity.class), "/FrontPage/Article/AddArticleInfo.aspx?ID=1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtyinsi).performClick();
        // The privacy page is opened from the login screen, and its URL carries no ID.
        ComWebActivity web = assertPage(started(login, ComWebActivity.class), "/FrontPage/PrivacyInfo.aspx");

        // Calls the page bridge's send as a page script would, with handler "returnApp" and empty
        // data; the web screen must finish in reply.
        Object bridge = shadowOf((BridgeWebView) web.findViewById(R.id.mWebView)).getJavascriptInterface("AppBridge");
        ReflectionHelpers.callInstanceMethod(bridge, "send", ReflectionHelpers.ClassParameter.from(String.class, "returnApp"),
                ReflectionHelpers.ClassParameter.from(String.class, ""));
        waitUntil(web::isFinishing);
    }

    @Test
    public void aNoticeAddedThroughThePageRaisesTheCountAndItsNotificationOpensTheList() throws Exception {
        MainActivity main = loginAndOpenHome("admin", "123456");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 carries the notice title as its text right after login.
        assertEquals("消防安全培训通知", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

        // Adds a notice through the add-article URL for user 1, posting a title and content.
        fetch(Constants.ArticleAddINFO_URL + "1", "Title=" + URLEncoder.encode("夜间巡逻注意事项", "UTF-8") + "&Content=x");
        // onResume is called directly to trigger the refresh that a return to the screen runs; the
        // count goes from 2 to 3 and the notification switches to the new title.
        main.onResume();
        waitUntil(() -> text(main, R.id.tvArtcelName).equals("您有3条未读消息(点击查看)"));
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("夜间巡逻注意事项", n.extras.getString(Notification.EXTRA_TEXT));

        // The notification's pending intent opens the web screen on the list URL; fetching that
        // URL lists the new notice, and the next refresh shows that the notices are then counted
        // as read.
        Intent list = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ComWebActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(fetch(list.getStringExtra(ComWebActivity.LOAD_URL), null).contains("夜间巡逻注意事项"));
        main.onResume();   // the list was read
        waitUntil(() -> text(main, R.id.tvArtcelName).equals("您有0条未读消息(点击查看)"));

        // another user logs in after a log-out: the notification opens that user's list
        main.findViewById(R.id.tvLogout).performClick();
        started(main, LoginActivity.class);
        loginAndOpenHome("zhang", "111111");
        // After zhang logs in, the same notification id points at that user's list, ending in
        // zhang's id 2.
        list = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(Constants.ArticleINFO_URL + "2", list.getStringExtra(ComWebActivity.LOAD_URL));
    }

    @Test
    public void ceshiScreensButtonPostsItsNotification() throws Exception {
        CeshiActivity ceshi = Robolectric.buildActivity(CeshiActivity.class).setup().get();
        ceshi.findViewById(R.id.tvBtnLogin).performClick();
        Notification n = shadowOf((NotificationManager) ceshi.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("您有一条新通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("这是一条逗你玩的消息", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aDeniedPermissionIsAskedForOnceAndTheRefreshEndsWithTheScreen() throws Exception {
        // Counts requests to the notice endpoint; the wrapper passes each one on to the endpoint
        // that answer returned.
        int[] asked = {0};
        StubServer.Endpoint[] notices = new StubServer.Endpoint[1];
        notices[0] = answer("Article/GetArticleInfo.ashx", r -> { asked[0]++; return notices[0].handle(r); });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("admin");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The controller is kept so the screen can later be paused, stopped and destroyed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup();

        // storage is asked for though the camera was granted; a denial or a cancelled request is not asked again
        ShadowActivity.PermissionsRequest request = shadowOf(home.get()).getLastRequestedPermission();
        assertNotNull(request);
        // Answers first with one permission denied and one granted, then with an empty result as a
        // cancelled request gives. Neither leads to a new request, so the last request stays the
        // same object.
        home.get().onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        home.get().onRequestPermissionsResult(100, new String[0], new int[0]);
        assertSame(request, shadowOf(home.get()).getLastRequestedPermission());

        // the notices are fetched again every half hour while the screen lives, and no more once it is gone
        waitUntil(() -> asked[0] > 0);
        // Lets the first round of fetches finish so the baseline count is stable.
        settle();
        int before = asked[0];
        // Advancing the main looper's clock by 30 minutes fires one more fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitUntil(() -> asked[0] == before + 1);
        home.pause().stop().destroy();
        // After destroy, another 30 minutes run no fetch, so the count stays one above the
        // baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        settle();
        assertEquals(before + 1, asked[0]);
    }

    /**
     * Fills in the old and new passwords and taps commit; the reply comes later, so callers wait
     * for its toast or for the screen to finish.
     */
    private static void type(EditPwdActivity edit, String old, String pwd) {
        ((EditText) edit.findViewById(R.id.etOldPwd)).setText(old);
        ((EditText) edit.findViewById(R.id.etNewPwd)).setText(pwd);
        edit.findViewById(R.id.tvBtnCommit).performClick();
    }

    private static View tile(MainActivity main, int position) throws Exception {
        RecyclerView grid = main.findViewById(R.id.rlvContent);
        // Grid tiles appear only after the home screen's data loads, so the test waits for the
        // holder before returning its view.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the web screen as its caller does; checks the URL it loads. */
    private static ComWebActivity assertPage(Intent intent, String path) {
        // The full URL, SERVER plus path with its query, must match exactly.
        ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class, intent).setup().get();
        assertEquals(SERVER + path, shadowOf((BridgeWebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        return web;
    }
}
