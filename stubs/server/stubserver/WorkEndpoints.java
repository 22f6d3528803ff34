package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Work problems (WorkReportOf*): the problems of a role (table workProblems), the user's plan that the
 * answers belong to (workPlans: UserID, UserType, Submitted, SubmitTime), the answers (workAnswers: one
 * per plan and problem, a new one replaces the old) and their photos or videos.
 */
class WorkEndpoints {

    static void register(StubServer s, Data d) {
        // The role's problems; Message is the PlanID, and each row carries it in Description (the answer
        // screens send getDescription() as PlanID). An answered problem shows its answer after the name.
        s.api("work/GetWorkProblems.ashx", r -> {
            if (d.find("users", "ID", r.param("UserID")) == null) return Envelope.fail("未找到该用户");
            synchronized (d) {
                String planId = plan(d, r.param("UserID"), r.param("UserType")).get("ID");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> p : d.filter("workProblems", "UserType", r.param("UserType"))) {
                    Map<String, String> row = HomeEndpoints.pick(p, "ID", "Name", "CategoryID", "Type", "BtnType", "ContentType");
                    row.put("Description", planId);
                    Map<String, String> a = answer(d, planId, p.get("ID"));
                    if (a != null) row.put("Name", p.get("Name") + "：" + (a.get("Answer1").isEmpty() ? "已回答" : a.get("Answer1")));
                    rows.add(row);
                }
                return Envelope.ok(rows, planId);
            }
        });
        // One photo or video in the part "Filedata" (answers UploadImageBean's imageUrl); an empty text
        // part Filedata (no video) answers an empty imageUrl.
        s.api("work/SubmitWorkReportVideo.ashx", r -> {
            Map<String, String> file = new LinkedHashMap<>();
            file.put("imageUrl", "");
            for (Request.Part p : r.files())
                if ("Filedata".equals(p.name) && p.data.length > 0) file.put("imageUrl", d.storeUpload(p.filename, p.data));
            if (file.get("imageUrl").isEmpty() && r.param("Filedata") == null) return Envelope.fail("请选择文件");
            file.put("ImagesType", r.param("ImagesType", "0"));
            return Envelope.ok(file);
        });
        s.api("work/SubmitAnswer.ashx", r -> {
            if (d.find("workPlans", "ID", r.param("PlanID")) == null) return Envelope.fail("未找到该工作汇报");
            if (d.find("workProblems", "ID", r.param("ProblemID")) == null) return Envelope.fail("未找到该问题");
            synchronized (d) {
                Map<String, String> old = answer(d, r.param("PlanID"), r.param("ProblemID"));
                if (old != null) d.table("workAnswers").remove(old);
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : new String[]{"PlanID", "ProblemID", "Answer1", "Answer2", "Address", "Sign"}) row.put(k, r.param(k, ""));
                row.put("CreateTime", HomeEndpoints.now());
                return Envelope.ok(HomeEndpoints.pick(d.insert("workAnswers", row), "ID"));
            }
        });
        // Marks the plan submitted; the result is parsed as a Team (ID, Name).
        s.api("work/SubmitAllProblems.ashx", r -> {
            Map<String, String> plan = d.find("workPlans", "ID", r.param("PlanID"));
            if (plan == null || !plan.get("UserType").equals(r.param("UserType"))) return Envelope.fail("未找到该工作汇报");
            synchronized (d) {
                plan.put("Submitted", "1");
                plan.put("SubmitTime", HomeEndpoints.now());
                return Envelope.ok(HomeEndpoints.pick(plan, "ID"));
            }
        });
    }

    /** The user's plan for the role, made on first use. */
    private static Map<String, String> plan(Data d, String userId, String userType) {
        for (Map<String, String> p : d.filter("workPlans", "UserID", userId))
            if (p.get("UserType").equals(userType)) return p;
        Map<String, String> p = new LinkedHashMap<>();
        p.put("UserID", userId);
        p.put("UserType", userType);
        p.put("Submitted", "0");
        p.put("SubmitTime", "");
        return d.insert("workPlans", p);
    }

    private static Map<String, String> answer(Data d, String planId, String problemId) {
        for (Map<String, String> a : d.filter("workAnswers", "PlanID", planId))
            if (a.get("ProblemID").equals(problemId)) return a;
        return null;
    }
}
