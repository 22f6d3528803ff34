/*
 * Extends the liveness capture screen. It remembers the row that started it, and after success or
 * a timeout it shows a two-button dialog. Only the dialog's confirm-labelled button sets a result
 * carrying the row and the images. The other button finishes without setting one.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.ralsavio.constants.Constants;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;

/**
 * Liveness screen for the attendance upload screens. Started for result with the int extra
 * "FaceLivenessExpActivity_position" (the adapter row); on confirm answers result code 1000 with
 * "FaceLivenessExpActivity_position1" (that row) and "FaceLivenessExpActivity_base64ImageMap"
 * (the captured images).
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    public static final String EXTRA_POSITION = "FaceLivenessExpActivity_position";
    public static final String RESULT_OF_POSITION = "FaceLivenessExpActivity_position1";
    public static final String RESULT_OF_BASE64IMAGE_MAP = "FaceLivenessExpActivity_base64ImageMap";

    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, so the result then names the first row.
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // From API 24 on, an empty VM policy is installed, which replaces any VmPolicy checks set
        // earlier in the process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The parent's handling runs first, and its mIsCompletion flag must be set for the success
        // dialog to appear.
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Statuses other than OK and the three timeouts show no dialog here.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showMessageDialog(getString(R.string.face_living_check), getString(R.string.face_check_success), base64ImageMap);
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showMessageDialog(getString(R.string.face_living_check), getString(R.string.face_collection_time_out), base64ImageMap);
        }
    }

    /**
     * 显示自定义提示框
     */
    private void showMessageDialog(String title, String msg, final HashMap<String, String> base64ImageMap) {
        MessageOkCancelDialog okCancelDialog = new MessageOkCancelDialog(this);
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setTitle(title);
        okCancelDialog.setMsgText(msg);
        // This listener belongs to the button labelled with the confirm text below, so confirming
        // is what returns the result.
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                // The callers read the map without a null check, so a timeout (no map) returns no
                // result.
                if (base64ImageMap != null) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_OF_POSITION, mPosition);
                    intent.putExtra(RESULT_OF_BASE64IMAGE_MAP, base64ImageMap);
                    setResult(Constants.RESULET_FACE_LIVENESS, intent);
                }
                finish();
            }
        });
        // The button labelled with the cancel text closes the screen without setting a result.
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                FaceLivenessExpActivity.this.finish();
            }
        });
        // The labels go crosswise: the OK button shows the cancel text and the cancel button shows
        // the confirm text, matching the listeners above.
        okCancelDialog.setOkText(getString(R.string.common_cancel));
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();
    }
}
