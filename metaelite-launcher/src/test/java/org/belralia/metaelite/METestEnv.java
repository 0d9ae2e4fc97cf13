package org.belralia.metaelite;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;

import org.json.JSONObject;
import org.belralia.metaelite.journal.MELog;

/**
 * Shared set-up for the tests of one JVM: the launcher's log, the JavaFX toolkit, and one stand-in
 * back-end (stubs/MEStandInServer.java) whose certificate the JVM trusts.
 */
public class METestEnv {

    /** The launcher installer the stand-in offers as version 1.03. */
    public static final Path INSTALLER = Path.of("target/standin/MetaElite-1.03.exe");

    private static String standIn;

    public static synchronized void init() {
        // A null log also serves as the run-once guard; Platform.startup throws if called a second
        // time, so it must stay inside this check.
        if (ME.meLog == null) {
            ME.meLog = new MELog(false, 1);
            ME.meLog.startMELog();
            Platform.startup(() -> {});
        }
    }

    /** Base URL (https://localhost:PORT) of the stand-in, started on a free port on first use. */
    public static synchronized String standIn() throws Exception {
        if (standIn == null) {
            init();
            Files.createDirectories(INSTALLER.getParent());
            // The file is rewritten on the first call in each JVM, so it always holds 40000 zero
            // bytes.
            Files.write(INSTALLER, new byte[40000]);
            Path log = INSTALLER.resolveSibling("standin.log");
            // The org.json jar is passed as the classpath so the single-file source launch can
            // import it.
            Path json = Path.of(JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // "--port=0" lets the OS choose a free port; the real port is read back from the log.
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", json.toString(), "../stubs/MEStandInServer.java", "--port=0",
                    "--keystore=target/standin/localhost.p12", "--key=../stubs/dev-signing-key.pem",
                    "--me=1.03," + INSTALLER).redirectErrorStream(true).redirectOutput(log.toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            // The log is polled every 100 ms; if the process exits first, the assertion fails with
            // the log as its message.
            while (!Files.readString(log).contains("listening at ")) {
                assertTrue(p.isAlive(), Files.readString(log));
                Thread.sleep(100);
            }
            // These properties must be set before the default SSL context is first created,
            // because they are read only at that point.
            System.setProperty("javax.net.ssl.trustStore", "target/standin/localhost.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            String out = Files.readString(log);
            standIn = out.substring(out.indexOf("https://"), out.indexOf("/mesrv/"));
        }
        return standIn;
    }
}
