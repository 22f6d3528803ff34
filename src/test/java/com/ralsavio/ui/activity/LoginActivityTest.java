/*
 * Tests the login screen: an empty account and a wrong password keep the user on it, and correct
 * credentials start the home screen. The home screen then fills in the user's team leader, role,
 * address and unread-notice count from the stub server. loginAndOpenHome and text are
 * package-visible so the home-screen tests reuse them.
 */
package com.ralsavio.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /** Logs in on the login screen and opens the home screen it starts. */
    static MainActivity loginAndOpenHome(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.tvBtnLogin).performClick();
        final MainActivity main = next(login, MainActivity.class);
        // The home screen loads role, notice count and team id asynchronously; waiting for all
        // three means later steps see a fully loaded screen.
        waitUntil(() -> text(main, R.id.tvRole).length() > 0 && text(main, R.id.tvArtcelName).contains("条未读")
                && !ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID).isEmpty());
        return main;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyUserThenWrongPasswordStayOnTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the account check fires first.
        login.findViewById(R.id.tvBtnLogin).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.etPhone)).setText("admin");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The wrong-password reply comes from the server, so the test waits for its toast, then
        // checks that no screen was started and that login is still open.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void rightPasswordOpensTheHomeScreenWithTheUsersOwnData() throws Exception {
        MainActivity main = loginAndOpenHome("admin", "123456");
        // The stored user id for admin is "1", the id that later appears in the web-page URLs.
        assertEquals("1", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        assertEquals("王经理", text(main, R.id.tvTeamLeader));
        assertEquals("公司管理员：", text(main, R.id.tvRole));
        assertEquals("北京市东城区示例路1号", text(main, R.id.tvTeamAddress));
        assertEquals("您有2条未读消息(点击查看)", text(main, R.id.tvArtcelName));
    }
}
