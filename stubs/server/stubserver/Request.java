package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One HTTP request: query, urlencoded form fields and multipart text parts as params; multipart files as parts. */
public class Request {

    /** A multipart file part. */
    public static class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    public final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();

    Request(HttpExchange ex) throws Exception {
        this.method = ex.getRequestMethod();
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1));
        } else if (body.length > 0 && (type.isEmpty() || type.toLowerCase().contains("urlencoded"))) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The param, or def when absent. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public List<Part> files() {
        return files;
    }

    /** The first file part named "Filedata" that has content, or null. */
    public Part file() {
        for (Part p : files) if ("Filedata".equals(p.name) && p.data.length > 0) return p;
        return null;
    }

    public boolean isPost() {
        return "POST".equalsIgnoreCase(method);
    }

    private void parseUrlEncoded(String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (pos < 0) return;
        pos += delim.length - 2;
        while (pos + 2 <= body.length && body[pos] != '-') {
            int headStart = pos + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = header(head, "(?i)\\bname=\"([^\"]*)\"");
            p.filename = header(head, "(?i)\\bfilename=\"([^\"]*)\"");
            p.contentType = header(head, "(?im)^content-type:\\s*(.+?)\\s*$");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (p.filename != null) files.add(p);
            else if (p.name != null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            pos = next + delim.length;
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
