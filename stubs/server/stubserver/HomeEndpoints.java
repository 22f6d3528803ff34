package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home screen and login: login, the user's organisation, roles, bank-card reminder, notices, and the home pages. */
class HomeEndpoints {

    static void register(StubServer s, Data d) {
        s.api("Login.ashx", r -> {
            Map<String, String> u = d.find("users", "UserCD", r.param("UserCD"));
            if (u == null || u.get("Password") == null || !u.get("Password").equals(r.param("PassWord")))
                return Envelope.fail("用户名或密码错误");
            Map<String, String> p = new LinkedHashMap<>(u);
            p.remove("Password");
            return Envelope.ok(p);
        });
        s.api("GetOrg.ashx", r -> {
            Map<String, String> org = userOrg(d, r.param("userID"));
            return org == null ? Envelope.fail("未找到该用户的组织") : Envelope.ok(org);
        });
        s.api("GetItemsByCategory.ashx", r -> {
            List<Map<String, String>> roles = new ArrayList<>();
            for (Map<String, String> item : d.filter("items", "CategoryID", r.param("categoryID")))
                roles.add(pick(item, "ID", "Name"));
            return Envelope.ok(roles);
        });
        s.api("GetStaffBankBYOrg.ashx", r -> {
            Map<String, String> first = null;
            List<String> names = new ArrayList<>();
            for (Map<String, String> st : d.filter("staff", "OrgID", r.param("OrgID")))
                if (empty(st.get("BankCard"))) {
                    if (first == null) first = pick(st, "ID", "Name");
                    names.add(st.get("Name"));
                }
            if (first == null) return Envelope.fail("");
            first.put("Name", String.join("、", names));
            return Envelope.ok(first);
        });
        s.api("Article/GetArticleInfo.ashx", r -> {
            List<Map<String, String>> unread = unread(d, r.param("UserID"));
            Map<String, String> info = new LinkedHashMap<>();
            info.put("Name", unread.isEmpty() ? "" : unread.get(0).get("Title"));
            info.put("Tel", String.valueOf(unread.size()));
            return Envelope.ok(info);
        });
        s.api("SubmitOrgAddr.ashx", r -> {
            Map<String, String> org = d.find("orgs", "ID", r.param("OrgID"));
            if (org == null) return Envelope.fail("未找到该组织");
            synchronized (d) {
                for (String k : new String[]{"Address", "Longitude", "Dimension"})
                    if (r.param(k) != null) org.put(k, r.param(k));
                return Envelope.ok(new LinkedHashMap<>(org));
            }
        });
        // EditPwdActivity: UserID, OldPassWord, NewPassWord; the new password is what Login.ashx checks next.
        s.api("SubEditPwd.ashx", r -> {
            Map<String, String> u = d.find("users", "ID", r.param("UserID"));
            if (u == null) return Envelope.fail("未找到该用户");
            if (empty(r.param("NewPassWord"))) return Envelope.fail("请输入新密码");
            synchronized (d) {
                if (!String.valueOf(u.get("Password")).equals(r.param("OldPassWord"))) return Envelope.fail("原密码错误");
                u.put("Password", r.param("NewPassWord"));
                return Envelope.ok(pick(u, "ID", "Name", "Tel"));
            }
        });

        s.page("PrivacyInfo.aspx", r -> StubServer.html("隐私政策",
                "<p>本应用收集您的姓名、手机号、身份证号、银行卡信息、人脸照片和位置，仅用于人员管理、考勤打卡和工资发放，"
                        + "不向第三方提供。您可以联系管理员查询、更正或删除您的信息。</p>"));
        s.page("InfoList.aspx", r -> {
            Map<String, String> org = userOrg(d, r.param("ID"));
            if (org == null) return StubServer.html("信息查看", "<p>未找到该用户的组织</p>");
            return StubServer.html("信息查看", "<p>" + StubServer.esc(org.get("Name")) + "</p><p>地址："
                    + StubServer.esc(org.get("Address")) + "</p>"
                    + StubServer.list(d.filter("staff", "OrgID", org.get("ID")), "Name", "Tel"));
        });
        s.page("Article/ArticleList.aspx", r -> {
            List<Map<String, String>> all = newestFirst(d.table("articles"));
            String body = StubServer.list(all, "Title", "CreateTime", "Content");
            for (Map<String, String> a : unread(d, r.param("ID"))) {
                Map<String, String> read = new LinkedHashMap<>();
                read.put("UserID", r.param("ID"));
                read.put("ArticleID", a.get("ID"));
                d.insert("articleReads", read);
            }
            return StubServer.html("公告信息", all.isEmpty() ? "<p>暂无公告</p>" : body);
        });
        s.page("Article/AddArticleInfo.aspx", r -> {
            if (r.isPost() && !empty(r.param("Title"))) {
                Map<String, String> a = new LinkedHashMap<>();
                a.put("Title", r.param("Title"));
                a.put("Content", r.param("Content", ""));
                a.put("CreateTime", now());
                a.put("UserID", r.param("ID", ""));
                d.insert("articles", a);
                return StubServer.html("发布公告信息", "<p>公告已发布：" + StubServer.esc(a.get("Title")) + "</p>");
            }
            return StubServer.html("发布公告信息", (r.isPost() ? "<p>请填写标题</p>" : "")
                    + "<form method=\"post\" accept-charset=\"utf-8\" action=\"AddArticleInfo.aspx?ID="
                    + StubServer.esc(r.param("ID", "")) + "\"><p>标题<input name=\"Title\"></p>"
                    + "<p>内容<textarea name=\"Content\"></textarea></p><p><button type=\"submit\">发布</button></p></form>");
        });
        // The app passes its team id here (CheckBaseActivity: USER_TEAM_ID); checks rows carry OrgID.
        s.page("CheckInfoList.aspx", r -> {
            List<Map<String, String>> checks = d.filter("checks", "OrgID", r.param("ID"));
            return StubServer.html("考勤记录", checks.isEmpty() ? "<p>暂无考勤记录</p>"
                    : StubServer.list(checks, "StaffName", "CheckTime", "Type", "Address"));
        });
    }

    static Map<String, String> userOrg(Data d, String userId) {
        Map<String, String> u = d.find("users", "ID", userId);
        return u == null ? null : d.find("orgs", "ID", u.get("OrgID"));
    }

    /** Articles the user has not read, newest first. */
    static List<Map<String, String>> unread(Data d, String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (d) {
            for (Map<String, String> a : d.table("articles")) {
                boolean read = false;
                for (Map<String, String> x : d.filter("articleReads", "ArticleID", a.get("ID")))
                    read |= x.get("UserID") != null && x.get("UserID").equals(userId);
                if (!read) out.add(a);
            }
        }
        return newestFirst(out);
    }

    static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>(rows);
        out.sort((a, b) -> String.valueOf(b.get("CreateTime")).compareTo(String.valueOf(a.get("CreateTime"))));
        return out;
    }

    static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k));
        return out;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
