package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Temporary-staff projects (TemporaryL/): projects ("temporaries"), their members ("tempUsers": TempID,
 * StaffID, a staff row each) and the photo attendance records ("temporaryChecks").
 */
class TemporaryEndpoints {

    static void register(StubServer s, Data d) {
        // TypeID is the user's type; projects carry no type, so every type sees every project.
        // The app shows a project's end date from Team.IDPath.
        s.api("TemporaryL/GetTemporary.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            synchronized (d) {
                for (Map<String, String> t : d.table("temporaries")) {
                    Map<String, String> row = new LinkedHashMap<>(t);
                    row.put("IDPath", t.get("EndDate"));
                    out.add(row);
                }
            }
            return Envelope.ok(out);
        });
        // Saves the project: the one with the same name gets the new dates and place, else a new one.
        s.api("TemporaryL/SubEdiTemporary.ashx", r -> {
            if (HomeEndpoints.empty(r.param("Name"))) return Envelope.fail("请填写名称");
            synchronized (d) {
                Map<String, String> t = d.find("temporaries", "Name", r.param("Name"));
                if (t == null) {
                    t = new LinkedHashMap<>();
                    t.put("Name", r.param("Name"));
                    t.put("CreateUserID", r.param("userID"));
                    t.put("CreateTime", HomeEndpoints.now());
                    d.insert("temporaries", t);
                }
                t.put("BeginDate", r.param("BeginDate"));
                t.put("EndDate", r.param("EndDate"));
                t.put("Address", r.param("address"));
                t.put("Longitude", r.param("Longitude"));
                t.put("Dimension", r.param("Dimension"));
                return Envelope.ok(HomeEndpoints.pick(t, "ID", "Name"));
            }
        });
        // A member is a tempUsers row; its ID is the one DeleteTempUser takes.
        s.api("TemporaryL/GetTempUserList.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> u : d.filter("tempUsers", "TempID", r.param("TempID"))) {
                Map<String, String> p = AttendanceEndpoints.protecter(d.find("staff", "ID", u.get("StaffID")));
                p.put("ID", u.get("ID"));
                out.add(p);
            }
            return Envelope.ok(out);
        });
        s.api("TemporaryL/DeleteTempUser.ashx", r -> {
            Map<String, String> u = d.find("tempUsers", "ID", r.param("UserID"));
            if (u == null) return Envelope.fail("未找到该队员");
            synchronized (d) {
                d.table("tempUsers").remove(u);
            }
            return Envelope.ok(new ArrayList<>());
        });
        s.api("TemporaryL/GetTempStaffByName.ashx", r -> {
            String name = r.param("StaffName", "");
            List<Map<String, String>> out = new ArrayList<>();
            synchronized (d) {
                for (Map<String, String> st : d.table("staff"))
                    if (st.get("Name") != null && st.get("Name").contains(name)) out.add(AttendanceEndpoints.protecter(st));
            }
            return Envelope.ok(out);
        });
        s.api("TemporaryL/SubTemporaryStaff.ashx", r -> {
            if (d.find("temporaries", "ID", r.param("TempID")) == null) return Envelope.fail("未找到该临保项目");
            Map<String, String> st = d.find("staff", "ID", r.param("StaffID"));
            if (st == null) return Envelope.fail("未找到该人员");
            Map<String, String> u = new LinkedHashMap<>();
            u.put("TempID", r.param("TempID"));
            u.put("StaffID", st.get("ID"));
            d.insert("tempUsers", u);
            Map<String, String> p = AttendanceEndpoints.protecter(st);
            p.put("ID", u.get("ID"));
            return Envelope.ok(p);
        });
        // One photo: read as StaffFace (ContrastImage, Name, Tel, StaffID) with StaffName/StaffTel
        // parts, and as UploadImageBean (imageUrl) with ImagesType.
        s.api("TemporaryL/SubmitTemporaryImage.ashx", r -> {
            if (r.files().isEmpty()) return Envelope.fail("请上传照片");
            Request.Part f = r.files().get(0);
            String url = d.storeUpload(f.filename, f.data);
            Map<String, String> st = d.find("staff", "Tel", r.param("StaffTel"));
            Map<String, String> out = new LinkedHashMap<>();
            out.put("ContrastImage", url);
            out.put("imageUrl", url);
            out.put("ImagesType", r.param("ImagesType"));
            out.put("Name", r.param("StaffName"));
            out.put("Tel", r.param("StaffTel"));
            out.put("StaffID", st == null ? "0" : st.get("ID"));
            return Envelope.ok(out);
        });
        s.api("TemporaryL/SubmitTemporaryInfo.ashx", r -> {
            Map<String, String> t = d.find("temporaries", "ID", r.param("TemporaryID"));
            if (t == null) return Envelope.fail("未找到该临保项目");
            Map<String, String> c = new LinkedHashMap<>();
            for (String k : new String[]{"TemporaryID", "TemporaryName", "ImagesUrl", "StaffName", "StaffTel",
                    "StaffID", "Address", "userID", "Remark"})
                c.put(k, r.param(k));
            c.put("CreateTime", HomeEndpoints.now());
            d.insert("temporaryChecks", c);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("ID", c.get("ID"));
            out.put("Theme", t.get("Name"));
            return Envelope.ok(out);
        });
    }
}
