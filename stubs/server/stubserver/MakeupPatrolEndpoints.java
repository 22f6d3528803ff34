package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Make-up attendance (补签) and patrol check-in. */
class MakeupPatrolEndpoints {

    static void register(StubServer s, Data d) {
        // One make-up photo per call, in the part "Filedata"; answers UploadImageBean's imageUrl.
        s.api("UploadBqFile.ashx", r -> FeedbackEndpoints.imageUpload(r, d));
        // One "checks" row of Type 补签 per staff member in StaffIDs, on the team OrgID, so the
        // attendance detail page (CheckInfoList.aspx?ID=OrgID) lists it.
        s.api("SubmitBqChecking.ashx", r -> {
            if (HomeEndpoints.empty(r.param("StaffIDs"))) return Envelope.fail("请选择补签人员");
            if (HomeEndpoints.empty(r.param("ImageUrls"))) return Envelope.fail("请先拍摄补签照片");
            List<Map<String, String>> staff = new ArrayList<>();
            for (String id : r.param("StaffIDs").split(",")) {
                Map<String, String> st = d.find("staff", "ID", id.trim());
                if (st == null) return Envelope.fail("未找到该人员");
                staff.add(st);
            }
            Map<String, String> org = d.find("orgs", "ID", r.param("OrgID"));
            String now = HomeEndpoints.now();
            Map<String, String> row = null;
            for (Map<String, String> st : staff) {
                row = new LinkedHashMap<>();
                row.put("OrgID", r.param("OrgID", ""));
                row.put("StaffID", st.get("ID"));
                row.put("StaffName", st.get("Name"));
                row.put("CheckTime", now);
                row.put("Type", "补签");
                row.put("Address", org == null ? "" : org.get("Address"));
                for (String k : new String[]{"JobTypeID", "UserID", "ImageUrls", "Remark"}) row.put(k, r.param(k, ""));
                d.insert("checks", row);
            }
            return Envelope.ok(HomeEndpoints.pick(row, "ID"), "补签成功");
        });
        // IsPatrolUploadActivity: stores the fix (table patrols).
        s.api("Patrol/SubmitPatrolInfo.ashx", r -> {
            if (d.find("users", "ID", r.param("UserID")) == null) return Envelope.fail("未找到该用户");
            if (HomeEndpoints.empty(r.param("Address"))) return Envelope.fail("请先定位");
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"UserID", "OrgID", "Address", "Longitude", "Dimension"}) row.put(k, r.param(k, ""));
            row.put("CreateTime", HomeEndpoints.now());
            Map<String, String> out = HomeEndpoints.pick(d.insert("patrols", row), "ID");
            out.put("Theme", row.get("Address"));
            return Envelope.ok(out);
        });
    }
}
