/*
 * A stand-in for the app's backend (the servers behind https://<host>/api/..., the image and file
 * hosts, Vimeo's player config and the SMS gateway), for tests and runs on this machine only.
 * HTTPS on port 443 answers every host name of stubs/backend/hosts (keys.sh writes them on a loopback
 * address of the build's own into target/hosts, the JVM gets -Djdk.net.hosts.file=target/hosts and
 * trusts the certificate keys.sh makes); plain HTTP on port 8079 of that address is the JVM's
 * http.proxyHost, so http:// URLs (the fixed banner address among them) are answered here as well
 * and never leave the machine.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class Backend {

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 8079;
    /** The loopback address that the JVM's hosts file (jdk.net.hosts.file) gives the app's host names. */
    static final String ADDRESS = address();
    private static final String PASSWORD = "changeit";

    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    private static Api api;
    private static File logFile;

    /** Starts both servers with the seed state; does nothing when they already run in this JVM. */
    public static synchronized void start() {
        // A system property, not a field: Robolectric loads test classes again in its own class
        // loader, and both copies must see the one running server.
        if (System.getProperty("backend.running") != null) {
            return;
        }
        try {
            File keystore = new File(System.getProperty("backend.keystore", "backend.jks"));
            File dir = keystore.getAbsoluteFile().getParentFile();
            logFile = new File(dir != null && dir.isDirectory() ? dir : new File("."), "backend.log");
            api = new Api(Api.loadSeed(seedFile()));

            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // JSSE sets up its tables once per JVM, from the providers of that moment: done here, before
            // Robolectric puts Conscrypt first (whose EC parameters JSSE's table of curves fails on).
            SSLEngine warmUp = ssl.createSSLEngine();
            warmUp.setUseClientMode(false);
            warmUp.beginHandshake();

            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            bind();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", Backend::handle);
                s.setExecutor(pool);
                s.start();
            }
            System.setProperty("backend.running", "true");
            log("started: https://" + ADDRESS + ":" + HTTPS_PORT + " and http://" + ADDRESS + ":" + HTTP_PORT
                    + " (proxy), seed " + seedFile() + ", log " + logFile.getAbsolutePath());
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in backend did not start: " + e
                    + " (binding port 443 needs root; stubs/backend/keys.sh makes the keystore)", e);
        }
    }

    /** Binds both ports, waiting up to 3 minutes while another test run on this machine holds them. */
    private static void bind() throws IOException, InterruptedException {
        long deadline = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                https = HttpsServer.create(new InetSocketAddress(ADDRESS, HTTPS_PORT), 50);
                http = HttpServer.create(new InetSocketAddress(ADDRESS, HTTP_PORT), 50);
                System.setProperty("http.proxyHost", ADDRESS);
                return;
            } catch (BindException busy) {
                if (https != null) https.stop(0);
                https = null;
                if (System.currentTimeMillis() > deadline) throw busy;
                log("ports " + HTTPS_PORT + " and " + HTTP_PORT + " are busy (another test run?); waiting");
                Thread.sleep(2000);
            }
        }
    }

    private static String address() {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "")))) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length > 1 && !line.startsWith("#") && !line.contains("localhost")) {
                    return parts[0];
                }
            }
        } catch (IOException | RuntimeException e) {
            // no hosts file: the names resolve as the system resolves them
        }
        return "127.0.0.1";
    }

    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        https = null;
        http = null;
        pool = null;
        System.clearProperty("backend.running");
    }

    /** The last OTP the stand-in "sent by SMS" to this contact number, or null. */
    public static String lastOtp(String contact) {
        return System.getProperty("backend.otp." + contact);
    }

    static void smsSent(String contact, String otp) {
        System.setProperty("backend.otp." + contact, otp);
        log("SMS to " + contact + ": your OTP is " + otp);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend running; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** backend.seed, else stubs/backend/seed.json found upwards from the working directory. */
    static File seedFile() {
        String p = System.getProperty("backend.seed");
        if (p != null) return new File(p);
        for (File d = new File(".").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/seed.json");
            if (f.isFile()) return f;
        }
        String hosts = System.getProperty("jdk.net.hosts.file");
        return new File(hosts != null ? new File(hosts).getAbsoluteFile().getParentFile() : new File("."), "seed.json");
    }

    static synchronized void log(String line) {
        String text = LocalDateTime.now() + " [backend] " + line;
        System.out.println(text);
        if (logFile == null) return;
        try (PrintWriter w = new PrintWriter(new FileWriter(logFile, true))) {
            w.println(text);
        } catch (IOException ignored) {
            // the log on stdout is enough
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        boolean dropped = false;
        try {
            // A proxied request carries an absolute URI; either way only the path counts.
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            log(ex.getRequestMethod() + " " + host + path + (params.isEmpty() ? "" : " " + params));
            String[] seg = path.split("/");
            if (seg.length >= 3 && seg[1].equals("api")) {
                JsonObject answer = api.call(ex.getRequestMethod(), seg[2], seg.length > 3 ? seg[3] : null, params);
                int code = answer == null ? 404 : 200;
                if (answer == null) answer = Api.fail("No such call: " + seg[2]);
                send(ex, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (seg.length == 4 && seg[1].equals("video") && seg[3].equals("config")) {
                JsonObject config = api.vimeoConfig(seg[2]);
                send(ex, config == null ? 404 : 200, "application/json; charset=utf-8",
                        (config == null ? "{\"message\":\"Video not found\"}" : config.toString()).getBytes(StandardCharsets.UTF_8));
            } else {
                Media.File file = Media.file(host, path);
                int dropsAfter = api.documentDropsAfter("https://" + host + path);
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else if (dropsAfter >= 0) {
                    dropped = true;
                    sendDropped(ex, file, dropsAfter);
                } else {
                    sendRange(ex, file);
                }
            }
        } catch (Exception e) {
            if (dropped) throw e;
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8", Api.fail("Server error").toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            if (!dropped) ex.close();
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Serves a file whole, or the part a "Range: bytes=a-b" header asks for. */
    private static void sendRange(HttpExchange ex, Media.File file) throws IOException {
        byte[] b = file.bytes;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] r = range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            int to = r[0].isEmpty() || r[1].isEmpty() ? b.length - 1 : Math.min(Integer.parseInt(r[1]), b.length - 1);
            if (from >= b.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, file.type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(b, from, part, 0, part.length);
            send(ex, 206, file.type, part);
        } else {
            send(ex, 200, file.type, b);
        }
    }

    /**
     * Sends the first `bytes` of the file as a chunked reply and then throws, so that the server closes the
     * connection with the reply unfinished, as a network failing mid-download would: the client's read fails.
     */
    private static void sendDropped(HttpExchange ex, Media.File file, int bytes) throws IOException {
        log("connection dropped after " + bytes + " bytes");
        ex.getResponseHeaders().set("Content-Type", file.type);
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        out.write(file.bytes, 0, Math.min(bytes, file.bytes.length));
        out.flush();
        throw new IOException("connection dropped");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
