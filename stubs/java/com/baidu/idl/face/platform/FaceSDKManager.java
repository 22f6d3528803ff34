// Stand-in for the Baidu face SDK: its manager. The licence stays in force: the SDK counts as
// licensed only when initialize(...) finds the named licence file in the app's assets.
package com.baidu.idl.face.platform;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class FaceSDKManager {

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();
    private boolean licensed;

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /** Licensed only if the asset licenseFileName can be opened. */
    public void initialize(Context context, String licenseID, String licenseFileName) {
        licensed = false;
        if (context == null || licenseFileName == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(licenseFileName);
            in.close();
            licensed = true;
        } catch (IOException e) {
            licensed = false;
        }
    }

    /** Whether the last initialize(...) found its licence file. */
    public boolean isLicensed() {
        return licensed;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
