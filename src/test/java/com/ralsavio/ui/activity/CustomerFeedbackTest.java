/*
 * Exercises the customer-feedback screens end to end against the stub server. A user is signed in
 * through encrypted storage, a screen is built, text is typed, photos are taken through the camera
 * tile and the commit button is tapped. Each commit uploads the photos and then posts the review,
 * so the tests wait for the screen to finish and then read the "clientReviews" table and the
 * stored uploads. Validation messages, the five-photo limit, the chosen-team and own-team cases
 * and retries after failed uploads or a refused post are covered.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.google.gson.Gson;
import com.ralsavio.AppTest;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Envelope;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerFeedbackTest extends AppTest {

    /**
     * Stores the user id, team id and role under their Constants keys with ValtelixUtils'
     * encrypted storage; the screens read them from there, so this must run before a screen is
     * built.
     */
    private static void signIn(String userId, String teamId, String role) {
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_ID, userId);
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_TEAM_ID, teamId);
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.ROLE_CLASS_NAME, role);
    }

    /** An organisation row as the app parses it from the server. */
    private static Team org(String id) {
        // Goes through Gson twice, turning the stub server's "orgs" row into JSON and back into a
        // Team, so the extra carries the same fields the app gets when it parses a server reply.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(server.data.find("orgs", "ID", id)), Team.class);
    }

    /** The review-organisation screen's start: the tapped row under TEAMS_TRAININFCO. */
    private static CustomerFeedbackOtherActivity openOther(Team team) {
        Intent intent = new Intent(RuntimeEnvironment.application, CustomerFeedbackOtherActivity.class)
                .putExtra(ClientReviewOrgActivity.TEAMS_TRAININFCO, team);
        return Robolectric.buildActivity(CustomerFeedbackOtherActivity.class, intent).setup().get();
    }

    private static View row(Activity screen, int list, int position) {
        // Runs pending main-looper work first so the adapter has laid out its rows; otherwise the
        // holder for a new position can be null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** Taps the camera tile, asks for the permissions the first time, takes the photo; returns its file. */
    private static String takePhoto(Activity screen) throws Exception {
        // Position 0 of the photo list is the camera tile; the camera result intent carries the
        // photo as a SecurityStaff bean under "photoBean", whose path is the local file.
        Intent photo = useCamera(screen, row(screen, R.id.rlvPhotos1, 0).findViewById(R.id.llPhoto));
        return ((com.ralsavio.bean.SecurityStaff) photo.getParcelableExtra("photoBean")).getPath();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String[] photosOf(Map<String, String> review) {
        // ImagesUrl holds the uploaded URLs joined by commas, so two photos give two entries; each
        // entry must name a non-empty stored upload.
        String[] urls = review.get("ImagesUrl").split(",");
        for (String url : urls) assertTrue(url, server.data.upload(url).length > 0);
        return urls;
    }

    @Test
    public void feedbackForAReviewOrganisationWithTwoPhotosIsStoredWithTheCustomerAndPhotos() throws Exception {
        signIn("2", "3", "4");
        CustomerFeedbackOtherActivity screen = openOther(org("4"));
        type(screen, R.id.etName, "示例小区物业");
        type(screen, R.id.etFeedback, "巡逻到位，服务周到");
        String first = takePhoto(screen);
        String second = takePhoto(screen);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        // The commit finishes only after the server replies, so the test waits for the screen to
        // close before it reads the server tables.
        waitUntil(screen::isFinishing);

        assertEquals(screen.getString(R.string.feedback_commit_all_info), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> reviews = server.data.table("clientReviews");
        assertEquals(1, reviews.size());
        Map<String, String> review = reviews.get(0);
        assertEquals("2", review.get("StaffId"));
        assertEquals("巡逻到位，服务周到", review.get("Theme"));
        assertEquals("示例小区物业", review.get("OrgName"));
        // OrgID is expected as "0" on this screen although org 4 was opened, and the name typed
        // into etName is stored as OrgName.
        assertEquals("0", review.get("OrgID"));
        assertEquals(2, photosOf(review).length);
        // After a stored review, both local photo files are gone.
        assertFalse(new File(first).exists() || new File(second).exists());
    }

    @Test
    public void missingCustomerTextOrPhotoGetsTheCodesMessageAndSendsNothing() throws Exception {
        signIn("2", "3", "4");
        CustomerFeedbackOtherActivity screen = openOther(org("4"));
        View commit = screen.findViewById(R.id.tvBtnCommit);
        // Checks run in a fixed order: customer name, then feedback text, then photo. The first
        // missing one gives its toast, and feedback made only of spaces counts as missing.
        commit.performClick();
        assertEquals("请输入访问客户", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etName, "示例小区物业");
        type(screen, R.id.etFeedback, "   ");
        commit.performClick();
        assertEquals(screen.getString(R.string.feedback_please_input_feedbackinfo), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etFeedback, "服务周到");
        commit.performClick();
        assertEquals(screen.getString(R.string.feedback_please_take_video), ShadowToast.getTextOfLatestToast());
        // Lets any pending work finish, so a stray request would have reached the server before
        // the table is checked.
        settle();
        assertTrue(server.data.table("clientReviews").isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSixthPhotoGetsTheLimitMessageUntilOneIsRemoved() throws Exception {
        signIn("2", "3", "5");
        CustomerFeedbackOtherActivity screen = openOther(org("3"));
        // The list then holds the camera tile plus five photos, six items in all; a further tap on
        // the tile starts no camera and shows the limit dialog.
        for (int i = 0; i < 5; i++) takePhoto(screen);
        row(screen, R.id.rlvPhotos1, 0).findViewById(R.id.llPhoto).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.feedback_photos_max_5), dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // Position 3 is the third photo; removing it leaves five items, and a new photo brings the
        // list back to six.
        row(screen, R.id.rlvPhotos1, 3).findViewById(R.id.llStaffRemove).performClick();
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.rlvPhotos1)).getAdapter().getItemCount());
        takePhoto(screen);
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.rlvPhotos1)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackThroughTheTeamListIsStoredAgainstTheChosenTeam() throws Exception {
        signIn("1", "1", "6");
        CustomerFeedbackOrgActivity list = Robolectric.buildActivity(CustomerFeedbackOrgActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rlvTeamMembers);
        // The team list loads from the server; more than one row means the teams have arrived.
        waitUntil(() -> rows.getAdapter().getItemCount() > 1);
        int i = 0;
        while (viewWithText(row(list, R.id.rlvTeamMembers, i), "二队") == null) i++;
        row(list, R.id.rlvTeamMembers, i).performClick();
        CustomerFeedbackActivity screen = next(list, CustomerFeedbackActivity.class);
        type(screen, R.id.etFeedback, "二队夜班认真");
        takePhoto(screen);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(screen::isFinishing);
        Map<String, String> review = server.data.table("clientReviews").get(0);
        // OrgID is the tapped team's id, while StaffId is the signed-in user "1".
        assertEquals("3", review.get("OrgID"));
        assertEquals("1", review.get("StaffId"));
        assertEquals("二队夜班认真", review.get("Theme"));
        assertEquals(1, photosOf(review).length);
    }

    @Test
    public void withoutAChosenTeamTheFeedbackGoesToTheUsersOwnTeam() throws Exception {
        signIn("3", "2", "1");
        CustomerFeedbackActivity screen = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        type(screen, R.id.etFeedback, "一队交接清楚");
        takePhoto(screen);
        takePhoto(screen);
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(screen::isFinishing);
        Map<String, String> review = server.data.table("clientReviews").get(0);
        // No team was passed, so OrgID falls back to the signed-in team id "2" that signIn stored.
        assertEquals("2", review.get("OrgID"));
        assertEquals(2, photosOf(review).length);
    }

    @Test
    public void aCommitAfterFailedOnesSendsOnlyItsOwnPhotos() throws Exception {
        signIn("3", "2", "1");
        CustomerFeedbackActivity screen = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        type(screen, R.id.etFeedback, "一队交接清楚");
        takePhoto(screen);
        takePhoto(screen);
        // Counts upload calls across all three commits. The first commit uploads as calls 1 and 2:
        // call 1 fails and refuses that commit, and call 2 is held 300 ms so its success arrives
        // after the refusal. The second commit's uploads are calls 3 and 4, and the post is
        // refused while the count is at most 4. The third commit reaches calls 5 and 6, its post
        // passes, and the review must list only its own two URLs.
        AtomicInteger calls = new AtomicInteger();
        // The one-element array lets the lambda reach the endpoint that answer returns, through
        // which the call is passed on once it is not refused.
        StubServer.Endpoint[] up = new StubServer.Endpoint[1];
        up[0] = answer("UploadClientImg.ashx", r -> {
            int n = calls.incrementAndGet();
            if (n == 1) return Envelope.fail("上传失败");
            if (n == 2) Thread.sleep(300);   // answers after the refusal
            return up[0].handle(r);
        });
        StubServer.Endpoint[] post = new StubServer.Endpoint[1];
        post[0] = answer("SubClientReview.ashx", r -> calls.get() <= 4 ? Envelope.fail("服务器繁忙") : post[0].handle(r));
        // The progress text lives in the private loadingDialog, reached by reflection; the test
        // waits for "1/2" there before it taps commit again.
        TextView progress = ReflectionHelpers.<android.app.Dialog>getField(screen, "loadingDialog").findViewById(R.id.tv_loading_message);
        View commit = screen.findViewById(R.id.tvBtnCommit);
        commit.performClick();
        waitUntil(() -> "1/2".contentEquals(progress.getText()));
        commit.performClick();
        // The second commit ends with the refused post's message.
        waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        commit.performClick();
        waitUntil(screen::isFinishing);
        assertEquals(2, photosOf(server.data.table("clientReviews").get(0)).length);
    }
}
