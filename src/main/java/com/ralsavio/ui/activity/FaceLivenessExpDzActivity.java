/*
 * Runs the face-liveness capture inherited from FaceLivenessActivity and, when it ends in success
 * or a timeout, asks the user in a MessageOkCancelDialog whether to hand the captured images back.
 * onLivenessCompletion chooses the message and showMessageDialog wires the two buttons. Only the
 * confirm path returns the base64 image map to the caller.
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

public class FaceLivenessExpDzActivity extends FaceLivenessActivity {

    /**
     * Extra key for the returned HashMap of base64 images; only the dialog's cancel listener
     * writes it.
     */
    public static final String RESULT_OF_BASE64IMAGE_MAPDZ = "FaceLivenessExpActivity_base64ImageMap";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 24 the process-wide VM policy is replaced with one built from an empty builder,
        // so no VM-level StrictMode checks stay enabled.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // The parent handles the status first. mIsCompletion is an inherited field and must be
        // true for OK to open the dialog. Statuses other than OK and the three timeouts open
        // nothing.
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showMessageDialog(getString(R.string.face_living_check), getString(R.string.face_check_success),base64ImageMap);
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showMessageDialog(getString(R.string.face_living_check), getString(R.string.face_collection_time_out),base64ImageMap);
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
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                Intent intent = new Intent();
                // The same map is passed for both success and timeout, so confirming a timeout
                // dialog also returns whatever images it holds.
                intent.putExtra(RESULT_OF_BASE64IMAGE_MAPDZ, base64ImageMap);
                setResult(Constants.RESULET_FACE_LIVENESSDZ, intent);
                finish();
            }
        });
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                // Finishes without setResult, so the caller gets the default cancelled result with
                // no data.
                FaceLivenessExpDzActivity.this.finish();
            }
        });
        okCancelDialog.setOkText(getString(R.string.common_cancel));
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
