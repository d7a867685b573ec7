// Stand-in for the app's backend servers (they can't be had here): its TLS identity. The JDK has
// no public API to make certificates, so the JDK's keytool makes an RSA key pair and a self-signed
// certificate once (subject alternative names: every host the app calls, wildcards for *.example,
// localhost and the fixed addresses), into target/backend-stand-in/ (or a temp dir), plus a trust
// store that holds only that certificate, for javax.net.ssl.trustStore.
package com.qk.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class Certs {

    static final String PASSWORD = "standin";
    private static final String ALIAS = "backend-stand-in";
    /** Bump when the host list changes so an old key store is not reused. */
    private static final String VERSION = "v2";

    /** Hosts the app's code names (base URLs under src/main/java), plus wildcards and addresses. */
    static final String[] DNS_NAMES = {
            "localhost", "api.weixin.qq.com", "aip.baidubce.com",
            "*.example", "*.api.example", "*.service.example",
            "api.example", "api-one.example", "api-two.example", "app.example", "auth-service.example",
            "clue.example", "contact-api.example", "detect.example", "files.example", "geo.service.example",
            "h5.example", "hly.example", "hotel.example", "manual.example", "order.example", "orders.example",
            "pay.api.example", "portal.example", "privacy.example", "promo.example", "reserve.api.example",
            "saas.example", "saassos.example", "service.example", "service-a.example", "service-b.example",
            "service-c.example", "signup.example", "sos.api.example", "sos.example", "sosfile.example",
            "store.example",
    };
    static final String[] IP_ADDRESSES = {"127.0.0.1", "203.0.113.10", "203.0.113.1"};

    final Path keyStore;
    final Path trustStore;
    private SSLContext server;
    private SSLContext client;

    private Certs(Path keyStore, Path trustStore) {
        this.keyStore = keyStore;
        this.trustStore = trustStore;
    }

    static synchronized Certs loadOrCreate() throws IOException {
        Path dir = baseDir();
        Files.createDirectories(dir);
        Path ks = dir.resolve("server-" + VERSION + ".p12");
        Path ts = dir.resolve("trust-" + VERSION + ".p12");
        if (!Files.isRegularFile(ks) || !Files.isRegularFile(ts)) {
            create(dir, ks, ts);
        }
        Certs c = new Certs(ks, ts);
        try {
            c.serverContext();
            c.clientContext();
        } catch (IllegalStateException broken) {
            // unreadable leftovers: make them again
            create(dir, ks, ts);
            c = new Certs(ks, ts);
        }
        return c;
    }

    private static Path baseDir() {
        String configured = System.getProperty("qk.backend.certDir");
        if (configured != null && !configured.isEmpty()) return Paths.get(configured);
        Path target = Paths.get(System.getProperty("user.dir"), "target");
        if (Files.isDirectory(target) && Files.isWritable(target)) return target.resolve("backend-stand-in");
        return Paths.get(System.getProperty("java.io.tmpdir"), "backend-stand-in");
    }

    private static void create(Path dir, Path ks, Path ts) throws IOException {
        // Build in fresh temp names, then move into place, so parallel JVMs never see half a store.
        Path tmpKs = Files.createTempFile(dir, "server", ".p12");
        Path tmpCert = Files.createTempFile(dir, "server", ".cer");
        Path tmpTs = Files.createTempFile(dir, "trust", ".p12");
        Files.delete(tmpKs);
        Files.delete(tmpTs);
        try {
            StringBuilder san = new StringBuilder("SAN=");
            for (String d : DNS_NAMES) san.append("dns:").append(d).append(',');
            for (String ip : IP_ADDRESSES) san.append("ip:").append(ip).append(',');
            san.setLength(san.length() - 1);
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-sigalg", "SHA256withRSA", "-validity", "3650",
                    "-dname", "CN=backend stand-in, O=test",
                    "-ext", san.toString(),
                    "-keystore", tmpKs.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", ALIAS, "-keystore", tmpKs.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-rfc", "-file", tmpCert.toString());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", tmpCert.toString(),
                    "-keystore", tmpTs.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            Files.move(tmpKs, ks, StandardCopyOption.REPLACE_EXISTING);
            Files.move(tmpTs, ts, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(tmpKs);
            Files.deleteIfExists(tmpTs);
            Files.deleteIfExists(tmpCert);
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(keytoolPath());
        for (String a : args) cmd.add(a);
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process p = pb.start();
        String output;
        try (InputStream in = p.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            if (!p.waitFor(120, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException("keytool timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
        if (p.exitValue() != 0) {
            throw new IOException("keytool " + args[0] + " failed (" + p.exitValue() + "): " + output);
        }
    }

    private static String keytoolPath() {
        String exe = System.getProperty("os.name", "").toLowerCase().contains("win") ? "keytool.exe" : "keytool";
        for (String home : new String[]{System.getProperty("java.home"), System.getenv("JAVA_HOME")}) {
            if (home == null || home.isEmpty()) continue;
            Path k = Paths.get(home, "bin", exe);
            if (Files.isExecutable(k)) return k.toString();
        }
        return exe; // on PATH
    }

    private static KeyStore load(Path p) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }

    /** Server side: presents the stand-in's key and certificate. */
    synchronized SSLContext serverContext() {
        if (server == null) {
            try {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(load(keyStore), PASSWORD.toCharArray());
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                server = ctx;
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("stand-in key store unusable: " + e, e);
            }
        }
        return server;
    }

    /** Client side: trusts the stand-in's certificate. */
    synchronized SSLContext clientContext() {
        if (client == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(load(trustStore));
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, tmf.getTrustManagers(), null);
                client = ctx;
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("stand-in trust store unusable: " + e, e);
            }
        }
        return client;
    }
}
