// Stand-in for the game's back-end server (mesrv.php), which the launcher (metaelite-launcher) and MetaLens
// (metaelite-metalens) post their messages to. Localhost only, HTTPS with a self-signed certificate.
//
// Run from the repository root after the build (org.json comes from the launcher's target/lib):
//   java -cp metaelite-launcher/target/lib/json-20260814.jar stubs/MEStandInServer.java [options]
// Options:
//   --port=N          port on localhost (default 8443, 0 takes a free one); the first line printed is the URL
//   --keystore=FILE   PKCS12 key store with the certificate for localhost (default target/localhost.p12); when
//                     missing it is made with: keytool -genkeypair -keystore FILE -storepass PASS -alias localhost
//                     -keyalg RSA -dname CN=localhost -ext SAN=dns:localhost; clients trust it with
//                     -Djavax.net.ssl.trustStore=FILE -Djavax.net.ssl.trustStorePassword=PASS
//   --storepass=PASS  key store password (default changeit)
//   --key=FILE        PKCS#8 PEM private key that signs the served files (default stubs/dev-signing-key.pem)
//   --me=VER,FILE     launcher installer offered to a launcher whose version is not VER (MEVersionME)
//   --ml=VER,FILE     MetaLens package (.tar.gz) offered when the installed MetaLens is not VER (MEVersionML)
//   --exe=VER,FILE    MetaLens updater offered to a MetaLens whose version is not VER (MEVersion)
//   --session=FILE    MetaLens's session data (e.g. stubs/session.json); without it session messages get no answer
// The clients post data=<url-encoded JSON> to /mesrv/mesrv.php and get one JSON object a line back. The offered
// files are served at /files/<name> (GET and HEAD, with Content-Length), <name>.sgn is their raw SHA256withRSA
// signature.
//
// MetaLens's session lives in memory for the run, starting from the session file: "session" is what meSessNew and
// meSessUpd carry (npc, rwrd, camp with miss and task, trig, bdgs; only an active campaign's missions are sent),
// "comms" the system messages sent after each MELogin ("{Commander}" becomes the name it sent), "progress" maps a
// journal event to the tasks it moves forward ({"FSDJump":{"41":1}}: task 41 gains 1 per FSDJump in MEEvents, never
// past its "to", while its mission and campaign are active). A mission's "do" counts its finished required tasks,
// all finished completes it (st 3); a campaign's "do" counts its completed missions. MECampStateToggle and
// MEMissStateToggle move st as the state buttons mean it: offered (0) and inactive (2) become active (1), active
// becomes inactive (a mission with failure tasks stays active).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class MEStandInServer {

    record Offer(String ver, String url) {}

    static String base;
    static final Map<String, Offer> offers = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static JSONObject sess;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>(Map.of("port", "8443", "keystore", "target/localhost.p12",
                "storepass", "changeit", "key", "stubs/dev-signing-key.pem"));
        for (String arg : args) {
            String[] kv = arg.replaceFirst("^--", "").split("=", 2);
            if (!arg.startsWith("--") || kv.length < 2) {
                throw new IllegalArgumentException("Unrecognized argument: " + arg);
            }
            opt.put(kv[0], kv[1]);
        }
        char[] pass = opt.get("storepass").toCharArray();
        File ksFile = new File(opt.get("keystore"));
        if (!ksFile.exists()) {
            makeKeyStore(ksFile, opt.get("storepass"));
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(KeyStore.getInstance(ksFile, pass), pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", Integer.parseInt(opt.get("port"))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        base = "https://localhost:" + server.getAddress().getPort();

        PrivateKey key = readPrivateKey(Path.of(opt.get("key")));
        for (String kind : new String[] {"me", "ml", "exe"}) {
            if (opt.containsKey(kind)) {
                String[] verFile = opt.get(kind).split(",", 2);
                Path file = Path.of(verFile[1]);
                String name = file.getFileName().toString();
                byte[] data = Files.readAllBytes(file);
                Signature sig = Signature.getInstance("SHA256withRSA");
                sig.initSign(key);
                sig.update(data);
                files.put(name, data);
                files.put(name + ".sgn", sig.sign());
                offers.put(kind, new Offer(verFile[0], base + "/files/" + name));
            }
        }

        if (opt.containsKey("session")) {
            sess = new JSONObject(Files.readString(Path.of(opt.get("session"))));
        }
        server.createContext("/mesrv/mesrv.php", MEStandInServer::handlePost);
        server.createContext("/files/", MEStandInServer::handleFile);
        server.start();
        System.out.println("MEStandInServer listening at " + base + "/mesrv/mesrv.php");
    }

    static void makeKeyStore(File ksFile, String pass) throws Exception {
        ksFile.getAbsoluteFile().getParentFile().mkdirs();
        int rc = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", ksFile.getPath(), "-storepass", pass, "-alias", "localhost",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "365")
                .inheritIO().start().waitFor();
        if (rc != 0) {
            throw new IOException("keytool failed with " + rc);
        }
    }

    static PrivateKey readPrivateKey(Path pem) throws Exception {
        String b64 = Files.readString(pem).replaceAll("-----[A-Z ]+-----|\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
    }

    // POST data=<url-encoded JSON>: one message in, the answer's JSON lines out
    static void handlePost(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply = "";
        for (String field : body.split("&")) {
            if (field.startsWith("data=")) {
                JSONObject msg = new JSONObject(URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8));
                System.out.println("> " + msg);
                reply = answer(msg);
                System.out.print("< " + reply);
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // One case an event; the answer is one JSON object a line
    static String answer(JSONObject msg) {
        String event = msg.optString("event");
        if (sess == null && !event.startsWith("MEVersion")) {
            return "";
        }
        return switch (event) {
            case "MEVersionME" -> versionReply("verME", "url", offers.get("me"), msg.getString("ver"));
            case "MEVersionML" -> versionReply("verML", "url", offers.get("ml"), msg.getString("ver"));
            case "MEVersion" -> versionReply("version", "verExeURL", offers.get("exe"), msg.getString("version"));
            case "MELogin" -> sessionReply("meSessNew") + commsReply(msg.optString("Commander"));
            case "MEEvents" -> {
                JSONObject rules = sess.getJSONObject("progress");
                for (Object e : msg.getJSONArray("events")) {
                    progress(rules.optJSONObject(((JSONObject) e).getString("event"), new JSONObject()));
                }
                yield sessionReply("meSessUpd");
            }
            case "MECampStateToggle" -> {
                toggle(campaign(msg.get("id")), false);
                yield sessionReply("meSessUpd");
            }
            case "MEMissStateToggle" -> {
                JSONObject miss = campaign(msg.get("cid")).getJSONObject("miss").getJSONObject(msg.get("id").toString());
                toggle(miss, miss.getInt("fa") != 0);
                yield sessionReply("meSessUpd");
            }
            case "MEUpdate" -> sessionReply("meSessUpd");
            default -> "";
        };
    }

    // The session as sent: the missions of campaigns that are not active are left out
    static String sessionReply(String type) {
        JSONObject s = new JSONObject(sess.getJSONObject("session").toString());
        for (String c : s.getJSONObject("camp").keySet()) {
            if (s.getJSONObject("camp").getJSONObject(c).getInt("st") != 1) {
                s.getJSONObject("camp").getJSONObject(c).put("miss", new JSONObject());
            }
        }
        return new JSONObject().put("type", type).put("data", s) + "\n";
    }

    static String commsReply(String commander) {
        String reply = "";
        for (Object c : sess.getJSONArray("comms")) {
            JSONArray data = new JSONArray();
            for (Object line : ((JSONObject) c).getJSONArray("data")) {
                data.put(new JSONObject().put("text", line.toString().replace("{Commander}", commander)));
            }
            String source = ((JSONObject) c).getString("source");
            reply += new JSONObject().put("type", "system").put("source", source).put("data", data) + "\n";
        }
        return reply;
    }

    static JSONObject campaign(Object id) {
        return sess.getJSONObject("session").getJSONObject("camp").getJSONObject(id.toString());
    }

    // Offered (0) and inactive (2) become active (1); active becomes inactive unless held
    static void toggle(JSONObject item, boolean held) {
        int st = item.getInt("st");
        item.put("st", st == 0 || st == 2 ? 1 : st == 1 && !held ? 2 : st);
    }

    // One journal event's rule (task id -> amount) on the tasks of active missions, then the done counts
    static void progress(JSONObject rule) {
        for (String c : sess.getJSONObject("session").getJSONObject("camp").keySet()) {
            JSONObject camp = campaign(c);
            int missDone = 0;
            for (String m : camp.getJSONObject("miss").keySet()) {
                JSONObject miss = camp.getJSONObject("miss").getJSONObject(m);
                JSONObject tasks = miss.getJSONObject("task");
                int taskDone = 0;
                for (String t : tasks.keySet()) {
                    JSONObject task = tasks.getJSONObject(t);
                    if (camp.getInt("st") == 1 && miss.getInt("st") == 1) {
                        task.put("do", Math.min(task.getInt("to"), task.getInt("do") + rule.optInt(t)));
                    }
                    taskDone += task.getInt("do") == task.getInt("to") && !task.getString("op").equals("t") ? 1 : 0;
                }
                miss.put("do", taskDone);
                if (miss.getInt("st") == 1 && taskDone == miss.getInt("to")) {
                    miss.put("st", 3);
                }
                missDone += miss.getInt("st") == 3 ? 1 : 0;
            }
            camp.put("do", missDone);
        }
    }

    // The offer's url goes with the reply when the client's version is not the offered one
    static String versionReply(String type, String urlKey, Offer offer, String ver) {
        JSONObject reply = new JSONObject().put("type", type);
        if (offer != null && !offer.ver().equals(ver)) {
            reply.put(urlKey, offer.url());
        }
        return reply + "\n";
    }

    // GET and HEAD of /files/<name>, with Content-Length
    static void handleFile(HttpExchange ex) throws IOException {
        byte[] data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (data == null ? " - not found" : ""));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
        } else if (ex.getRequestMethod().equals("HEAD")) {
            // HttpServer sends no length of its own for HEAD, so it is set here
            ex.getResponseHeaders().set("Content-Length", Long.toString(data.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }
}
