/*
 * Central constants for the app: storage paths under external storage, server page and interface
 * URLs, key strings, integer request and result codes, and shared liveness-check settings. Every
 * static final value is computed once, when the class is initialised. isLivenessRandom and
 * livenessList are mutable statics, so any code in the process that reads them sees the same
 * shared value.
 */
package com.ralsavio.constants;

import android.os.Environment;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * Prefix for every key below: each key is CLASS_NAME + "_" + a suffix, so USER_ID holds
     * "Constants_USER_ID".
     */
    public static final String CLASS_NAME = "Constants";

    // 临时保存照片、视频
    public static final String PATH_VIDEO = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "SecuritySystem" + File.separator + "Camera";
    // 识别的无法上传的
    public static final String PATH_RECOGNIZED = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "SecuritySystem" + File.separator + "Recognized";

    /**
     * Relative to the external storage root; it matches the tail of PATH_RECOGNIZED without the
     * root part.
     */
    public static final String PATH_RECOGNIZED_RELATIVE = "SecuritySystem" + File.separator + "Recognized";
    /**
     * Relative form of PATH_VIDEO.
     */
    public static final String PATH_VIDEO_RELATIVE = "SecuritySystem" + File.separator + "Camera";
    /**
     * Holds the same text as PATH_RECOGNIZED_RELATIVE.
     */
    public static final String PATH_RECOGNIZED_RELATIVEDZ = "SecuritySystem" + File.separator + "Recognized";

    //URL
    // The server's address: the system property "server.url" when set
    public static final String IP_URL = System.getProperty("server.url", "http://203.0.113.10:8012/");
    /**
     * Built from IP_URL when the class initialises, so a server.url property set after that is not
     * seen here or in any URL below.
     */
    public static final String BASE_URL = IP_URL + "/Handler/Interface/";
    /**
     * Page URLs ending in ?ID= expect the caller to append an ID value, e.g. INFO_URL + id.
     */
    public static final String INFO_URL = IP_URL+"/FrontPage/InfoList.aspx?ID=";
    public static final String ALINFO_URL = IP_URL+"/FrontPage/AlInfoList.aspx?ID=";
    public static final String WORK_URL = IP_URL+"/FrontPage/ReportAuswer.aspx?ID=";
    public static final String CHECKINFO_URL = IP_URL+"/FrontPage/CheckInfoList.aspx?ID=";
    public static final String ArticleINFO_URL = IP_URL+"/FrontPage/Article/ArticleList.aspx?ID=";
    public static final String ArticleAddINFO_URL = IP_URL+"/FrontPage/Article/AddArticleInfo.aspx?ID=";
    /**
     * Unlike the page URLs above, this one takes no ID parameter.
     */
    public static final String PRIVACY_URL = IP_URL+"/FrontPage/PrivacyInfo.aspx";

    /**
     * A query fragment, not a full URL; callers add a value after Type=.
     */
    public static final String WORK_URLL = "Type=";

    // login
    public static final String USER_LOGIN_NAME = CLASS_NAME.concat("_").concat("USER_LOGIN_NAME");
    public static final String USER_LOGIN_PWD = CLASS_NAME.concat("_").concat("USER_LOGIN_PWD");

    // user
    public static final String USER_ID = CLASS_NAME.concat("_").concat("USER_ID");
    /**
     * Each key below has a distinct text, so no two of them collide.
     */
    public static final String USER_TYPE = CLASS_NAME.concat("_").concat("USER_TYPE");
    public static final String USER_ROLE = CLASS_NAME.concat("_").concat("USER_ROLE");
    public static final String USER_NAME = CLASS_NAME.concat("_").concat("USER_NAME");
    public static final String USER_TEAM_ID = CLASS_NAME.concat("_").concat("USER_TEAM_ID");
    /**
     * Its key text ends in CUSTOMER_ID rather than the field name, giving "Constants_CUSTOMER_ID".
     */
    public static final String USER_TEAM_CUSTOMER_ID = CLASS_NAME.concat("_").concat("CUSTOMER_ID");
    public static final String USER_TEAM_NAME = CLASS_NAME.concat("_").concat("USER_TEAM_NAME");
    public static final String USER_TEAM_LONGITUDE = CLASS_NAME.concat("_").concat("USER_TEAM_LONGITUDE");
    public static final String USER_TEAM_DIMENSION = CLASS_NAME.concat("_").concat("USER_TEAM_DIMENSION");
    public static final String USER_TEAM_IsPatrol = CLASS_NAME.concat("_").concat("USER_TEAM_IsPatrol");
    public static final String USER_TEAMID = CLASS_NAME.concat("_").concat("USER_TEAMID");
    /**
     * Differs from USER_TEAMID only by the trailing x, so it is a separate key.
     */
    public static final String USER_TEAMIDx = CLASS_NAME.concat("_").concat("USER_TEAMIDx");
    public static final String USER_TEAM_PARENTID = CLASS_NAME.concat("_").concat("USER_TEAM_PARENTID");
    public static final String USER_TEAM_IDPath = CLASS_NAME.concat("_").concat("USER_TEAM_IDPath");
    public static final String BIG_CLASS_NAME = CLASS_NAME.concat("_").concat("BIG_CLASS_NAME");
    public static final String BIG_CLASS_ID = CLASS_NAME.concat("_").concat("BIG_CLASS_ID");
    public static final String TRAIN_CLASS_ID = CLASS_NAME.concat("_").concat("TRAIN_CLASS_ID");
    public static final String ROLE_CLASS_NAME = CLASS_NAME.concat("_").concat("ROLE_CLASS_NAME");
    public static final String USER_S_ID = CLASS_NAME.concat("_").concat("USER_S_ID");
    public static final String POSTCLASSID = CLASS_NAME.concat("_").concat("POSTCLASSID");
    public static final String POSTORGID = CLASS_NAME.concat("_").concat("POSTORGID");
    public static final String DICTIONARY_NAME = CLASS_NAME.concat("_").concat("DICTIONARY_NAME");
    public static final String ONLYONE_ORGID = CLASS_NAME.concat("_").concat("ONLYONE_ORGID");
    public static final String JOB_TYPEID = CLASS_NAME.concat("_").concat("JOB_TYPEID");
    public static final String JOB_TYPENAME = CLASS_NAME.concat("_").concat("JOB_TYPENAME");
    public static final String CHECK_CLASSTYPE = CLASS_NAME.concat("_").concat("CHECK_CLASSTYPE");
    public static final String CHECK_CLASSTYPEFL = CLASS_NAME.concat("_").concat("CHECK_CLASSTYPEFL");
    public static final String CHECK_CLASSTYPEXFL = CLASS_NAME.concat("_").concat("CHECK_CLASSTYPEXFL");
    public static final String Temporary_ID = CLASS_NAME.concat("_").concat("Temporary_ID");
    public static final String WorkClass_ID = CLASS_NAME.concat("_").concat("WorkClass_ID");
    public static final String TEMPORARY_INFOID = CLASS_NAME.concat("_").concat("TEMPORARY_INFOID");
    public static final String RZ_TEAM_ID = CLASS_NAME.concat("_").concat("RZ_TEAM_ID");
    public static final String TEMP_ID = CLASS_NAME.concat("_").concat("TEMP_ID");


    // H5 返回码 常量
    public static final String KEY_H5_RETURNAPP = "returnApp";

    /**
     * Result code 1000; RESULET_FACE_LIVENESSDZ takes the next value, 1001.
     */
    public static final int RESULET_FACE_LIVENESS = 1000;

    public static final int RESULET_FACE_LIVENESSDZ = 1001;

    /**
     * Request codes 10000 and 10001 stay apart from the result codes 1000/1001 and from the
     * permission codes 99/100, so every code in this class is unique.
     */
    public static final int REQEUST_FACE_LIVENESS = 10000;
    public static final int REQEUST_FACE_LIVENESSDZ = 10001;
    /**
     * Permission request codes 99 and 100 differ, so the two requests can be told apart.
     */
    public static final int GET_CAMERA_PERMISSION_REQUEST = 99;
    public static final int GET_PERMISSION_REQUEST = 100;

    // 最大误差
    public static final int MAX_DISTANCE = 1000;


    /**
     * Kept as a string, not an int.
     */
    public static final String QUERY_ROLE_INFO = "2";

    // 活体检测的动作生成方式
    public static boolean isLivenessRandom = true;
    // 活体动作列表
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();

}
