package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Training and work-report uploads: report categories per role (table trainCategories: top rows
 * have ParentID "23" and a RoleID, a big class's items have its ID as ParentID), the user's teams,
 * the review organisations (reviewOrgs, by ParentID), post classes and their contents, file uploads
 * and the submitted reports (trainReports).
 */
class TrainingEndpoints {

    static void register(StubServer s, Data d) {
        s.api("GetTrainByCategory.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : d.filter("trainCategories", "ParentID", r.param("CategoryID")))
                if (String.valueOf(c.get("RoleID")).equals(r.param("UserRoleID"))) out.add(category(c));
            return Envelope.ok(out);
        });
        s.api("GetItemsByBigClass.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : d.filter("trainCategories", "ParentID", r.param("categoryID")))
                out.add(category(c));
            return Envelope.ok(out);
        });
        // the user's own organisation and every organisation under it
        s.api("GetTrainDOrgsByName.ashx", r -> {
            Map<String, String> org = HomeEndpoints.userOrg(d, r.param("StaffID"));
            if (org == null) return Envelope.fail("未找到该用户的组织");
            List<Map<String, String>> out = new ArrayList<>();
            out.add(org);
            for (int i = 0; i < out.size(); i++) out.addAll(d.filter("orgs", "ParentID", out.get(i).get("ID")));
            return Envelope.ok(out);
        });
        s.api("GetReviewOrg.ashx", r -> Envelope.ok(d.filter("reviewOrgs", "ParentID", r.param("Orgid"))));
        s.api("GetPostClass.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : d.filter("postClasses", "StaffID", r.param("StaffID"))) out.add(category(c));
            return Envelope.ok(out);
        });
        s.api("GetPostClassContent.ashx", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : d.filter("postClassContents", "ClassTypeID", r.param("ClassTypeID")))
                out.add(HomeEndpoints.pick(c, "ID", "Name", "ParentID"));
            return Envelope.ok(out);
        });
        // one file per call; ClassId tells a picture ("0") from a video ("1"), as SubTrainInfo's ClassID does
        s.api("UploadBigFile.ashx", r -> {
            for (Request.Part p : r.files()) {
                if (!"Filedata".equals(p.name) || p.data == null || p.data.length == 0) continue;
                boolean video = String.valueOf(p.contentType).startsWith("video/")
                        || String.valueOf(p.filename).toLowerCase().endsWith(".mp4");
                String url = d.storeUpload(p.filename, p.data);
                Map<String, String> out = new LinkedHashMap<>();
                out.put("ClassId", video ? "1" : "0");
                out.put("imageUrl", video ? "" : url);
                out.put("Surl", video ? "" : url);
                out.put("videoUrl", video ? url : "");
                out.put("ImagesType", r.param("ImagesType", ""));
                return Envelope.ok(out);
            }
            return Envelope.fail("未收到上传文件");
        });
        s.api("SubTrainInfo.ashx", r -> {
            if (d.find("users", "ID", r.param("userID")) == null) return Envelope.fail("用户不存在");
            Map<String, String> report = new LinkedHashMap<>();
            for (String k : new String[]{"userID", "Theme", "Address", "Remark", "OrgID", "ClassID",
                    "SimagesUrl", "ImagesUrl", "VideoUrl", "ImagesType"})
                report.put(k, r.param(k, ""));
            report.put("CreateTime", HomeEndpoints.now());
            d.insert("trainReports", report);
            return Envelope.ok(HomeEndpoints.pick(report, "ID", "Theme"));
        });
    }

    private static Map<String, String> category(Map<String, String> row) {
        return HomeEndpoints.pick(row, "ID", "Name", "CategoryID", "Description");
    }
}
