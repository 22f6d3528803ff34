// Stand-in for the Baidu face SDK's liveness screen. The camera and the face detection are a device
// and are not rebuilt: the screen shows a plain text view and completes on its own, with
// Error_LicenseInvalid when the SDK is not licensed, otherwise (nothing to detect) Error_DetectTimeout.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    /** Set once the check has completed (onLivenessCompletion was called). */
    protected boolean mIsCompletion;

    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(this);
        setContentView(messageView);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mIsCompletion || isFinishing()) {
                    return;
                }
                if (FaceSDKManager.getInstance().isLicensed()) {
                    onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "No face detected", null);
                } else {
                    onLivenessCompletion(FaceStatusEnum.Error_LicenseInvalid, "Face SDK licence missing", null);
                }
            }
        });
    }

    /** The end of the check; base64ImageMap holds Base64 JPEG images on success, else null. */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = true;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
