/*
 * Static license ID and license file name for face recognition.
 */
package com.ralsavio.constants;

/**
 * 配置
 */
public class Config {

    // 百度人脸识别
    public static String licenseID = "changankaoqing-face-android";
    public static String licenseFileName = "idl-license.face-android";
}
