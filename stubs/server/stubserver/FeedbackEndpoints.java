package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Customer feedback: feedback photos and the feedback itself (the teams come from TrainingEndpoints). */
class FeedbackEndpoints {

    static void register(StubServer s, Data d) {
        // One photo per call, in the part "Filedata"; answers UploadImageBean's imageUrl.
        s.api("UploadClientImg.ashx", r -> imageUpload(r, d));
        // Stores the feedback (table clientReviews) with its photo URLs, comma-separated.
        s.api("SubClientReview.ashx", r -> {
            if (HomeEndpoints.empty(r.param("Theme"))) return Envelope.fail("请输入反馈内容");
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : new String[]{"StaffId", "Theme", "OrgID", "OrgName", "ImagesUrl"}) row.put(k, r.param(k, ""));
            row.put("CreateTime", HomeEndpoints.now());
            return Envelope.ok(HomeEndpoints.pick(d.insert("clientReviews", row), "ID", "Theme"));
        });
    }

    /** Keeps the photo of the part "Filedata" and answers UploadImageBean's imageUrl. */
    static Object imageUpload(Request r, Data d) {
        Request.Part p = r.file();
        if (p == null) return Envelope.fail("请选择图片");
        Map<String, String> img = new LinkedHashMap<>();
        img.put("imageUrl", d.storeUpload(p.filename, p.data));
        return Envelope.ok(img);
    }
}
