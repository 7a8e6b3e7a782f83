// Stand-in replacement of the club's server (湾商汇) for local runs: request parsing (query, form,
// multipart, the JSON string in the "data" field), the reply envelope, and generated files
// (solid-colour PNG images, the update package).
package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int MAX_BODY = 32 * 1024 * 1024;

    private Http() {
    }

    /** One app call: its parameters merged from the query, the body and the "data" JSON string. */
    interface Route {
        JsonObject handle(Req r);
    }

    /** A refusal: the reply carries this code and the message the screen shows. */
    static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refuse(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refuse refuse(String msg) {
        return new Refuse("1", msg);
    }

    /** One uploaded file from a multipart body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static final class Req {
        String method;
        String path;
        /** "http://host:port" as the client called it; replaces {base} in every reply. */
        String base;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final List<Part> files = new ArrayList<Part>();

        /** The parameter trimmed, or "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String p(String key, String def) {
            String v = p(key);
            return v.isEmpty() ? def : v;
        }

        /** The parameter that must be present, else a refusal with the given message. */
        String need(String key, String msg) {
            String v = p(key);
            if (v.isEmpty()) {
                throw refuse(msg);
            }
            return v;
        }

        int pageNo() {
            return Math.max(1, toInt(p("page", p("pageNum", "1")), 1));
        }

        int pageSize(int def) {
            int n = toInt(p("pageSize", p("rows", "")), def);
            return n <= 0 ? def : Math.min(n, 100);
        }
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "localhost:" + ex.getLocalAddress().getPort();
        }
        r.base = "http://" + host;
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (body.length > 0) {
            String lower = type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (lower.contains("json")) {
                r.params.put("data", new String(body, StandardCharsets.UTF_8));
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        // The presenters send their fields as one JSON string in "data"; its fields join the rest.
        String data = r.params.get("data");
        if (data != null && data.trim().startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(data).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) {
                        continue;
                    }
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (Exception bad) {
                throw refuse("请求参数格式错误");
            }
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (l.startsWith("content-type")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.bytes = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
            if (part.fileName != null) {
                r.files.add(part);
            } else if (part.name != null) {
                r.params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        String k = key + "=\"";
        int i = -1;
        int from = 0;
        while ((i = header.indexOf(k, from)) >= 0) {
            char before = i == 0 ? ';' : header.charAt(i - 1);
            if (before == ' ' || before == ';') {
                break;
            }
            from = i + 1;
        }
        if (i < 0) {
            return null;
        }
        int end = header.indexOf('"', i + k.length());
        return end < 0 ? null : header.substring(i + k.length(), end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) {
                throw refuse("上传内容过大");
            }
        }
        return out.toByteArray();
    }

    // ---- the envelope {"code":"0","msg":"…","data":…} ----

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (bytes.length == 0 ? -1 : bytes.length));
        if (!head && bytes.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
        }
        ex.close();
    }

    static void sendText(HttpExchange ex, int status, String contentType, String text, String base) throws IOException {
        send(ex, status, contentType + "; charset=UTF-8", text.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    // ---- generated files ----

    private static final int[] PALETTE = {
            0xC0392B, 0xD35400, 0xF39C12, 0x27AE60, 0x16A085, 0x2980B9, 0x8E44AD, 0x2C3E50, 0xB03A5B, 0x7F8C8D};

    /** A solid-colour PNG; the colour follows from the name, so each seed image keeps its own. */
    static byte[] png(String name, int w, int h) {
        int rgb = PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) {
                raw.write(row);
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            d.end();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The update package: a small zip (an apk is a zip) that names its version. */
    static byte[] updatePackage(String versionNo, String remark) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("META-INF/VERSION.txt"));
            zip.write(("湾商汇 " + versionNo + "\n" + remark + "\n(本地替代服务器生成的更新包)\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Content type from the first bytes of an uploaded file. */
    static String sniff(byte[] b, String fallback) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 3 && b[0] == 'P' && b[1] == 'K') {
            return "application/zip";
        }
        return fallback == null || fallback.isEmpty() || fallback.startsWith("multipart/")
                ? "application/octet-stream" : fallback;
    }
}
