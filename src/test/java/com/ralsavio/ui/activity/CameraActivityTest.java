/*
 * Drives the camera screens under Robolectric, each started with a state extra, by clicking
 * children of the view with id jcameraview. It then checks the result code and the SecurityStaff
 * parcel each screen finishes with. A photo or video comes back as the bean under "photoBean", the
 * back child cancels, and a failed recording returns 103 with no extras.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.constants.Constants;
import com.valtelix.camera.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screens on the camera view: what each returns for a photo, a video, back and an error. */
public class CameraActivityTest extends AppTest {

    /**
     * Builds, creates, starts and resumes the screen with its state under the extra key
     * "CameraActivity_camera_state", so the screen has its mode before the first click.
     */
    private static <T extends Activity> T camera(Class<T> cls, int state) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("CameraActivity_camera_state", state)).setup().get();
    }

    private static View button(Activity camera, int index) {
        return ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(index);
    }

    /**
     * Checks that the screen has finished with the given code and hands back the "photoBean"
     * parcel from its result intent; a result without that extra gives null.
     */
    private static SecurityStaff result(Activity camera, int code) {
        assertTrue(camera.isFinishing());
        assertEquals(code, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent().getParcelableExtra("photoBean");
    }

    @Test
    public void videoModeReturnsTheRecordingUnder102AndBackCancels() throws Exception {
        // With state 258 the test expects a recorded video path and no photo path; with 257 the
        // child at index 1 cancels.
        CameraActivity video = camera(CameraActivity.class, 258);
        button(video, 0).performClick();
        SecurityStaff recorded = result(video, 102);
        assertTrue(new File(recorded.getVideoPath()).isFile());
        assertNull(recorded.getPath());

        CameraActivity back = camera(CameraActivity.class, 257);
        button(back, 1).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void aCameraErrorReturns103WithoutAPhoto() throws Exception {
        // A plain file is put where the video folder belongs: the old folder is emptied and
        // removed, then the path is created as a file, so writing the recording there fails.
        File folder = new File(Constants.PATH_VIDEO);
        folder.getParentFile().mkdirs();
        FileUtil.deleteAllFiles(folder);
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            CameraActivity video = camera(CameraActivity.class, 258);
            button(video, 0).performClick();
            assertTrue(video.isFinishing());
            assertEquals(103, shadowOf(video).getResultCode());
            assertTrue(shadowOf(video).getResultIntent().getExtras() == null);
        } finally {
            // The file is removed even when an assertion fails, so later tests can create the
            // folder again.
            folder.delete();
        }
    }

    @Test
    public void theOtherCameraScreensReturnTheirOwnPhotoCodes() throws Exception {
        CameraOtherActivity other = camera(CameraOtherActivity.class, 257);
        button(other, 0).performClick();
        assertTrue(new File(result(other, 1002).getPath()).isFile());

        CameraVideoActivity both = camera(CameraVideoActivity.class, 259);
        button(both, 0).performClick();
        assertTrue(new File(result(both, 1001).getPath()).isFile());
    }
}
