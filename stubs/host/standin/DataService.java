// Stand-in for the app's data service (provider.example), the logo hosts and the push registration
// server (push.example), which can't be had here. Reached through the JVM's proxy settings; serves a
// data folder as README's "Sample data format" describes. The TLS key is made at start into temp files only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class DataService {
    private static final String[] KEYS = {"tid", "idl", "idp", "idt", "evt", "round", "gt"};
    private static final String[] PROPS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "http.nonProxyHosts", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final File folder;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> pushBodies = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> saved = new HashMap<>();
    private final String pass = UUID.randomUUID().toString();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;
    private File dir, trustFile;
    private SSLContext clientContext;
    private SSLSocketFactory savedFactory;
    /** Status the push registration server answers with. */
    public volatile int pushStatus = 200;

    public DataService(File folder) {
        this.folder = folder;
    }

    /** Starts the plain server, the HTTPS server and the CONNECT side on free loopback ports. */
    public DataService start() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        http.start();

        dir = Files.createTempDirectory("standin").toFile();
        dir.deleteOnExit();
        File keyFile = new File(dir, "key.p12");
        trustFile = new File(dir, "trust.p12");
        keyFile.deleteOnExit();
        trustFile.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "standin", "-dname", "CN=push.example", "-ext", "SAN=dns:push.example", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyFile.getPath(), "-storepass", pass)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, pass.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", keys.getCertificate("standin"));
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass.toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);

        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.createContext("/", this::handle);
        https.start();

        tunnel = new ServerSocket(0, 50, lo);
        Thread t = new Thread(this::acceptTunnels, "standin-connect");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Sends the JVM's http/https traffic to this service and trusts its certificate. */
    public void useAsProxy() {
        for (String k : PROPS) saved.put(k, System.getProperty(k));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnelPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", pass);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    /** Stops the servers, restores the properties useAsProxy changed and deletes the key files. */
    public void stop() {
        for (Map.Entry<String, String> e : saved.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        saved.clear();
        if (savedFactory != null) HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        savedFactory = null;
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        try {
            if (tunnel != null) tunnel.close();
        } catch (IOException ignored) {
        }
        if (dir != null) {
            for (File f : dir.listFiles()) f.delete();
            dir.delete();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Request URIs seen so far, oldest first, as "METHOD absolute-uri". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Bodies of the push registrations (UTF-8), oldest first. */
    public List<String> pushBodies() {
        return new ArrayList<>(pushBodies);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        requests.add(ex.getRequestMethod() + " " + (uri.getHost() != null ? "" : "https://" + ex.getRequestHeaders().getFirst("Host")) + uri);
        String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        byte[] body = null;
        if (ex.getRequestMethod().equals("POST") && name.equals("AndroidPush.ashx")) {
            pushBodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = new byte[0];
        } else {
            File f = file(name, uri.getRawQuery());
            if (f != null && f.isFile()) body = Files.readAllBytes(f.toPath());
        }
        ex.sendResponseHeaders(body == null ? 404 : name.equals("AndroidPush.ashx") ? pushStatus : 200, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private File file(String name, String query) {
        if (name.endsWith(".png")) return new File(folder, "logos/" + name);
        if (!name.endsWith(".ashx")) return null;
        Map<String, String> q = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        StringBuilder n = new StringBuilder(String.valueOf(q.get("packageid")));
        for (String k : KEYS) if (q.containsKey(k)) n.append('-').append(q.get(k).replace('/', '_'));
        return new File(folder, name.substring(0, name.length() - 5) + "/" + n + ".json");
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int c, last4 = 0;
                while (last4 != 0x0D0A0D0A && (c = in.read()) >= 0) last4 = (last4 << 8) | c;
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                pipe(client, server);
                pipe(server, client);
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException e) {
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        }, "standin-pipe");
        t.setDaemon(true);
        t.start();
    }
}
