package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory tables seeded from one JSON file (stubs/server/data.json relative to the working directory):
 * {"table": [{"Key": "value", ...}, ...], ...}. Rows are live maps of Strings; uploaded files are kept here too.
 */
public class Data {

    private Map<String, List<Map<String, String>>> tables;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount;

    public Data() throws Exception {
        reset();
    }

    /** Drops every change and upload: the tables are read again from the data file. */
    public synchronized void reset() throws Exception {
        uploads.clear();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)) {
            tables = new Gson().fromJson(r, new TypeToken<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>() {
            }.getType());
        }
    }

    /** The live rows of a table (created empty when unknown). */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** The first row whose key equals value, or null. */
    public synchronized Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(key))) return row;
        return null;
    }

    /** Every row whose key equals value (a new list of the live rows). */
    public synchronized List<Map<String, String>> filter(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(key))) out.add(row);
        return out;
    }

    /** Appends the row, giving it ID = nextId(table) when it has none; returns it. */
    public synchronized Map<String, String> insert(String table, Map<String, String> row) {
        String id = row.get("ID");
        if (id == null || id.isEmpty()) row.put("ID", nextId(table));
        table(table).add(row);
        return row;
    }

    /** One more than the largest numeric ID in the table. */
    public synchronized String nextId(String table) {
        long max = 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get("ID")));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Keeps the bytes and returns their relative URL, "/Upload/<n>_<filename>". */
    public synchronized String storeUpload(String filename, byte[] data) {
        String safe = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String url = "/Upload/" + (++uploadCount) + "_" + safe;
        uploads.put(url.toLowerCase(), data);
        return url;
    }

    /** The bytes stored under a URL (any prefix before "/Upload/" is ignored), or null. */
    public synchronized byte[] upload(String url) {
        if (url == null) return null;
        String u = url.replaceAll("/+", "/").toLowerCase();
        int i = u.indexOf("upload/");
        return i < 0 ? null : uploads.get("/" + u.substring(i));
    }
}
