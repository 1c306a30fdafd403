/*
 * Stands in for the app's backend (the HTTP API behind WDAPIService, and the Qiniu form-upload
 * host). It answers each request path with the JSON given for that path in a folder of files and
 * keeps every request for a test to read. It holds no data of its own.
 *
 * Files in the data folder, for a request to /a/b/c:
 *   a/b/c.json     the body to answer with (otherwise {"code":200,"codemsg":"ok"})
 *   a/b/c.status   optional HTTP status code (otherwise 200)
 *   a/b/c.headers  optional response headers, one "Name: value" per line
 * A multipart/form-data request with a "token" field and a "file" part is a Qiniu form upload: it
 * is answered with {"key": the key given, "hash": the file's Qiniu etag}.
 *
 * Settings: system property wd.stub.data names the folder, wd.stub.port the port (0 or unset: any
 * free port). The server listens on the loopback interface and is addressed as localhost.
 */
package com.calvolio.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubBackend {

    public static final String PROP_DATA = "wd.stub.data";
    public static final String PROP_PORT = "wd.stub.port";

    static final String DEFAULT_ANSWER = "{\"code\":200,\"codemsg\":\"ok\"}";
    private static final int QINIU_BLOCK = 4 * 1024 * 1024;

    /**
     * One request as it reached the server.
     */
    public static class Recorded {
        public final String method;
        /** the path without the query, e.g. /calvolio_uaas_api/v1/sessions/create */
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        /** form fields: url-encoded body fields, or the text parts of a multipart body */
        public final Map<String, String> fields;
        /** parts of a multipart body that carry a file name: part name to its bytes */
        public final Map<String, byte[]> files;
        public final byte[] body;

        Recorded(String method, String path, String query, Map<String, String> headers,
                 Map<String, String> fields, Map<String, byte[]> files, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.fields = fields;
            this.files = files;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private volatile File dataDir;
    private HttpServer server;

    public StubBackend() {
        String dir = System.getProperty(PROP_DATA);
        if (dir != null && !dir.isEmpty()) {
            dataDir = new File(dir);
        }
    }

    public StubBackend(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Points the answers at another folder; null leaves only the default answer. */
    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts listening and returns the base address, e.g. http://localhost:34567/
     */
    public synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.parseInt(System.getProperty(PROP_PORT, "0"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return baseUrl();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() {
        if (server == null) {
            return null;
        }
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** All requests so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request whose path ends with the given path, or null. */
    public Recorded lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.endsWith(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());

        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), String.join(",", e.getValue()));
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, boundaryOf(contentType), fields, files);
        }
        requests.add(new Recorded(method, path, query, headers, fields, files, body));

        if (files.containsKey("file") && fields.containsKey("token")) {
            String hash = qiniuEtag(files.get("file"));
            String key = fields.containsKey("key") ? fields.get("key") : hash;
            exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
            send(exchange, 200, "{\"key\":" + quote(key) + ",\"hash\":" + quote(hash) + "}");
            return;
        }

        String name = path.startsWith("/") ? path.substring(1) : path;
        String text = DEFAULT_ANSWER;
        int status = 200;
        File dir = dataDir;
        if (dir != null && !name.isEmpty()) {
            File json = new File(dir, name + ".json");
            if (json.isFile()) {
                text = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
            }
            File statusFile = new File(dir, name + ".status");
            if (statusFile.isFile()) {
                status = Integer.parseInt(new String(Files.readAllBytes(statusFile.toPath()),
                        StandardCharsets.UTF_8).trim());
            }
            File headerFile = new File(dir, name + ".headers");
            if (headerFile.isFile()) {
                for (String line : Files.readAllLines(headerFile.toPath(), StandardCharsets.UTF_8)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        exchange.getResponseHeaders().add(line.substring(0, colon).trim(),
                                line.substring(colon + 1).trim());
                    }
                }
            }
        }
        send(exchange, status, text);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) throws IOException {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /**
     * Splits a multipart body on its boundary; parts with a file name go to files, others to
     * fields.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, byte[]> files) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String name = attribute(partHeaders, "name");
                String fileName = attribute(partHeaders, "filename");
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, content);
                    } else {
                        fields.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String marker = attr + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            i = headers.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Qiniu's etag: url-safe base64 of 0x16 + sha1(data) for data up to 4 MB, otherwise of
     * 0x96 + sha1(the sha1 of each 4 MB block).
     */
    static String qiniuEtag(byte[] data) {
        try {
            byte[] result;
            if (data.length <= QINIU_BLOCK) {
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
                result = new byte[sha1.length + 1];
                result[0] = 0x16;
                System.arraycopy(sha1, 0, result, 1, sha1.length);
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int off = 0; off < data.length; off += QINIU_BLOCK) {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    md.update(data, off, Math.min(QINIU_BLOCK, data.length - off));
                    all.write(md.digest());
                }
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(all.toByteArray());
                result = new byte[sha1.length + 1];
                result[0] = (byte) 0x96;
                System.arraycopy(sha1, 0, result, 1, sha1.length);
            }
            return Base64.getUrlEncoder().encodeToString(result);
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    /**
     * Runs the server on its own: prints the base address and serves until stopped.
     */
    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend();
        System.out.println(backend.start());
    }
}
