package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Attendance: the attendance menu's look-ups, organisation and staff look-ups, shift types, face recognition
 * (a stand-in for the face-matching service) and the attendance records that CheckInfoList.aspx lists.
 * A staff row's collected face is the upload URL in its field FaceImage.
 */
class AttendanceEndpoints {

    /** Mean difference per colour channel (0..255) up to which two pictures of one size show the same face. */
    static final double SAME_FACE = 8;

    static void register(StubServer s, Data d) {
        // the make-up password (CheckBaseActivity shows it on the make-up button)
        s.api("GetDictionaryLibrary.ashx", r -> {
            List<Map<String, String>> rows = d.table("dictionary");
            return rows.isEmpty() ? Envelope.fail("未设置补签密码") : Envelope.ok(HomeEndpoints.pick(rows.get(0), "ID", "Name"));
        });
        // organisations whose attendance may be submitted without selecting anyone (orgs field OnlyOne = "1")
        s.api("GetOnlyOneOrgID.ashx", r -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, String> org : d.filter("orgs", "OnlyOne", "1")) ids.add(org.get("ID"));
            Map<String, String> info = new LinkedHashMap<>();
            info.put("Name", String.join(",", ids));
            return Envelope.ok(info);
        });
        s.api("NoSignStaffList.ashx", r -> {
            List<String> names = new ArrayList<>();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (Map<String, String> st : d.filter("staff", "OrgID", r.param("OrgID"))) {
                boolean signed = false;
                for (Map<String, String> c : d.filter("checks", "StaffID", st.get("ID")))
                    signed |= String.valueOf(c.get("CheckTime")).startsWith(today);
                if (!signed) names.add(st.get("Name"));
            }
            if (names.isEmpty()) return Envelope.fail("今日人员均已签到");
            return Envelope.ok(d.find("orgs", "ID", r.param("OrgID")), "今日未签到人员：" + String.join("、", names));
        });
        s.api("GetOrgsByName.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> org : d.table("orgs"))
                if (String.valueOf(org.get("Name")).contains(r.param("OrgName", ""))) out.add(new LinkedHashMap<>(org));
            return Envelope.ok(out);
        });
        s.api("GetStaffByName.ashx", r -> {
            List<Map<String, String>> staff = new ArrayList<>();
            for (Map<String, String> st : d.table("staff"))
                if (String.valueOf(st.get("Name")).contains(r.param("StaffName", ""))) staff.add(protecter(st));
            return Envelope.ok(staff);
        });
        // TypeClass: "1" a shift, "0" overtime; TypeID: "1" day, "2" night (ClassTypeBaseListActivity)
        s.api("GetTypeOfWorknew.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : d.filter("jobTypes", "OrgID", r.param("OrgID")))
                if (t.get("TypeClass").equals(r.param("TypeClass")) && t.get("TypeID").equals(r.param("TypeID")))
                    out.add(HomeEndpoints.pick(t, "ID", "Name", "ShowOrder", "Description", "SbSign", "XbSign"));
            return Envelope.ok(out);
        });
        s.api("FaceRecognition.ashx", r -> {
            Map<String, String> st = d.find("staff", "ID", r.param("StaffID"));
            Request.Part face = r.file();
            if (st == null || d.upload(st.get("FaceImage")) == null || face == null)
                return Envelope.fail("该人员未采集人脸");
            if (!sameFace(d.upload(st.get("FaceImage")), face.data))
                return Envelope.fail("识别失败", staffFace(st, null, "0"));
            return Envelope.ok(staffFace(st, d.storeUpload("face.jpg", face.data), "1"));
        });
        // a second member of the team (OrgId) confirms a one-person attendance of StaffId with their own face
        s.api("FaceRecognitiondz.ashx", r -> {
            Request.Part face = r.file();
            for (Map<String, String> st : d.filter("staff", "OrgID", r.param("OrgId"))) {
                byte[] collected = d.upload(st.get("FaceImage"));
                if (face != null && collected != null && !st.get("ID").equals(r.param("StaffId")) && sameFace(collected, face.data))
                    return Envelope.ok(staffFace(st, d.storeUpload("face.jpg", face.data), "1"));
            }
            return Envelope.fail("认证失败");
        });
        // one "checks" row per recognised member: StaffID, ContrastImage and Status are comma-joined lists
        s.api("SubmitChecking.ashx", r -> {
            List<String> ids = Arrays.asList(r.param("StaffID", "").split(","));
            List<String> images = Arrays.asList(r.param("ContrastImage", "").split(","));
            if (HomeEndpoints.empty(r.param("OrgID")) || HomeEndpoints.empty(r.param("StaffID")))
                return Envelope.fail("考勤信息不完整");
            Map<String, String> type = d.find("jobTypes", "ID", r.param("TypeID"));
            String now = HomeEndpoints.now();
            for (int i = 0; i < ids.size(); i++) {
                Map<String, String> st = d.find("staff", "ID", ids.get(i));
                Map<String, String> c = new LinkedHashMap<>();
                c.put("OrgID", r.param("OrgID"));
                c.put("StaffID", ids.get(i));
                c.put("StaffName", st == null ? "" : st.get("Name"));
                c.put("CheckTime", now);
                c.put("Type", type == null ? "" : type.get("Name"));
                c.put("Address", r.param("Address", ""));
                c.put("Remark", r.param("Remark", ""));
                c.put("ContrastImage", i < images.size() ? images.get(i) : "");
                c.put("UserID", r.param("userID", ""));
                d.insert("checks", c);
            }
            return Envelope.ok(new LinkedHashMap<String, String>(), "考勤提交成功");
        });
    }

    /**
     * The app uploads a JPEG re-encoding of the picture it took, never the collected file itself, so pictures
     * are compared by their decoded pixels: same size and nearly the same colours.
     */
    static boolean sameFace(byte[] a, byte[] b) throws Exception {
        if (Arrays.equals(a, b)) return true;
        BufferedImage x = ImageIO.read(new ByteArrayInputStream(a)), y = ImageIO.read(new ByteArrayInputStream(b));
        if (x == null || y == null || x.getWidth() != y.getWidth() || x.getHeight() != y.getHeight()) return false;
        long diff = 0;
        for (int i = 0; i < x.getWidth(); i++)
            for (int j = 0; j < x.getHeight(); j++)
                for (int shift = 0; shift < 24; shift += 8)
                    diff += Math.abs((x.getRGB(i, j) >> shift & 255) - (y.getRGB(i, j) >> shift & 255));
        return diff <= SAME_FACE * 3 * x.getWidth() * x.getHeight();
    }

    static Map<String, String> staffFace(Map<String, String> st, String image, String status) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("StaffID", st.get("ID"));
        f.put("ContrastImage", image);
        f.put("Status", status);
        f.put("Name", st.get("Name"));
        f.put("Tel", st.get("Tel"));
        return f;
    }

    /** A staff row as the app's Protecter reads it. */
    static Map<String, String> protecter(Map<String, String> st) {
        Map<String, String> p = HomeEndpoints.pick(st, "ID", "Name", "Tel");
        p.put("ImageUrl", st.get("FaceImage"));
        return p;
    }
}
