// Stand-in for the Baidu face SDK: how a liveness check ended.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout,
    /** The SDK was not initialised with a licence file present in the app's assets. */
    Error_LicenseInvalid
}
