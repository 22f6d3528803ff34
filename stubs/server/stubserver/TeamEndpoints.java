package stubserver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams and staff: the organisation list, sub-teams, a team's staff, one staff member's record, adding
 * and changing staff, and the ID and face photos. Staff rows keep the face photo's upload URL under
 * FaceImage (face recognition compares against those bytes) and the ID photos' URLs under IdImage.
 */
class TeamEndpoints {

    private static final String[] ORG_KEYS = {"ID", "Name", "ParentID", "IDPath", "Address", "CustomerID",
            "Longitude", "Dimension", "IsPatrol", "OrgType"};

    static void register(StubServer s, Data d) {
        s.api("GetOrganization.ashx", r -> Envelope.ok(orgs(d.table("orgs"))));
        s.api("GetOrganizationEx.ashx", r -> Envelope.ok(orgs(d.filter("orgs", "ParentID", r.param("OrgID")))));
        s.api("GetStaffBYOrg.ashx", r -> {
            if (d.find("orgs", "ID", r.param("OrgID")) == null) return Envelope.fail("未找到该组织");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : d.filter("staff", "OrgID", r.param("OrgID"))) {
                Map<String, String> p = HomeEndpoints.pick(st, "ID", "Name", "Tel");
                // the member lists hand ImageUrl to the image loader as it is: an absolute URL
                String face = st.get("FaceImage");
                p.put("ImageUrl", HomeEndpoints.empty(face) ? "" : "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port() + face);
                out.add(p);
            }
            return Envelope.ok(out);
        });
        s.api("GetStaffInfo.ashx", r -> {
            Map<String, String> st = d.find("staff", "ID", r.param("StaffID"));
            return st == null ? Envelope.fail("未找到该人员") : Envelope.ok(staffInfo(st));
        });
        s.api("SubmitStaffInfo.ashx", r -> {
            if (HomeEndpoints.empty(r.param("Name"))) return Envelope.fail("请输入姓名");
            if (d.find("orgs", "ID", r.param("OrgID")) == null) return Envelope.fail("未找到该组织");
            Map<String, String> st = new LinkedHashMap<>();
            st.put("OrgID", r.param("OrgID"));
            fill(st, r);
            st.put("FaceImage", "");
            st.put("IdImage", "");
            return Envelope.ok(staffInfo(d.insert("staff", st)));
        });
        s.api("UpdateStaffInfo.ashx", r -> {
            Map<String, String> st = d.find("staff", "ID", r.param("StaffID"));
            if (st == null) return Envelope.fail("未找到该人员");
            if (HomeEndpoints.empty(r.param("Name"))) return Envelope.fail("请输入姓名");
            synchronized (d) {
                if (d.find("orgs", "ID", r.param("OrgID")) != null) st.put("OrgID", r.param("OrgID"));
                fill(st, r);
                return Envelope.ok(staffInfo(st));
            }
        });
        s.api("StaffIDCollect.ashx", r -> {
            Request.Part file = r.file();
            if (file == null) return Envelope.fail("请上传身份证照片");
            Map<String, String> face = new LinkedHashMap<>();
            face.put("ContrastImage", d.storeUpload(file.filename, file.data));
            return Envelope.ok(face);
        });
        s.api("StaffFaceCollect.ashx", r -> {
            Map<String, String> st = d.find("staff", "ID", r.param("StaffID"));
            if (st == null) return Envelope.fail("未找到该人员");
            Request.Part file = r.file();
            if (file == null) return Envelope.fail("请上传人脸照片");
            String url = d.storeUpload(file.filename, file.data);
            synchronized (d) {
                st.put("FaceImage", url);
                if (!HomeEndpoints.empty(r.param("mIdimagesUrl"))) st.put("IdImage", r.param("mIdimagesUrl"));
            }
            Map<String, String> face = new LinkedHashMap<>();
            face.put("StaffID", st.get("ID"));
            face.put("ContrastImage", url);
            face.put("Name", st.get("Name"));
            return Envelope.ok(face);
        });
    }

    private static List<Map<String, String>> orgs(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> org : rows) out.add(HomeEndpoints.pick(org, ORG_KEYS));
        return out;
    }

    /** The form fields of SubmitStaffInfo / UpdateStaffInfo onto the staff row. */
    private static void fill(Map<String, String> st, Request r) {
        st.put("Name", r.param("Name").trim());
        st.put("IDCard", r.param("Number", ""));
        st.put("Tel", r.param("Tel", ""));
        st.put("BankCard", r.param("BankCard", ""));
        st.put("BankName", r.param("BankName", ""));
    }

    /** A staff row as the app's StaffInfo bean. */
    private static Map<String, String> staffInfo(Map<String, String> st) {
        Map<String, String> info = HomeEndpoints.pick(st, "ID", "Name", "Tel", "BankCard", "BankName");
        info.put("Number", st.get("IDCard"));
        info.put("OrgId", st.get("OrgID"));
        info.put("ImageUrl", st.get("FaceImage"));
        info.put("IdImageUrl", st.get("IdImage"));
        return info;
    }
}
