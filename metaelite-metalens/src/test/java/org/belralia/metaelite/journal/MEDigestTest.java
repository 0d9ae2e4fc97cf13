/*
 * Tests that digesting journal logs moves the stored pointer to the newest log and fills
 * per-commander message stores, that the monitor's start-up replay leaves those stores unchanged,
 * and that a restart replay restores system, station and counts. Every test shares static state:
 * `MEApp.logFilesDirectory`, `MEApp.digestPointer` and the `MECmdr` fields. JavaFX, a scene and a
 * splash are made once for the whole class. Each test gets a fresh journal folder, an empty
 * pointer and its own FID.
 */
package org.belralia.metaelite.journal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.prefs.Preferences;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.belralia.metaelite.FxTestKit;
import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.MESceneSplash;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.server.MEServerIF;

/**
 * Runs the digest and the monitor's start-up replay as MEApp joins them.
 */
class MEDigestTest {

    static MESceneSplash splash;
    static MEScene scene;

    @TempDir
    Path tmp;
    Path journal;
    String fid;

    @BeforeAll
    static void startFX() throws Exception {
        FxTestKit.start();
        scene = FxTestKit.fx(() -> new MEScene(800, 600, Color.BLACK));
        splash = FxTestKit.fx(() -> new MESceneSplash("", "", "", "", ""));
        // The server interface is set up with the scene first, and its task is stopped before any
        // test runs.
        MEServerIF.initMEServerIF(scene, "");
        MEServerIF.stopTask();
    }

    @BeforeEach
    void journalFolder() throws Exception {
        journal = Files.createDirectory(tmp.resolve("j"));
        Files.writeString(tmp.resolve("j\\Status.json"), "{}");
        MEApp.logFilesDirectory = journal.toFile();
        // Clearing the pointer makes the first digest of each test start with no log already read.
        MEApp.digestPointer = "";
        // A nanoTime FID gives each test its own commander, so stores kept from other tests never
        // show up in these lists.
        fid = "F" + System.nanoTime();
    }

    @Test
    void digestMovesPointerAndKeepsStore() throws Exception {
        Path a = firstSession();
        Path b = log("02", cmdr(), line("LoadGame", ""), jump("Zc", 30));
        digest();
        assertEquals(b.getFileName().toString(), MEApp.digestPointer);
        assertEquals(MEApp.digestPointer, Preferences.userNodeForPackage(MEApp.class).get("digestpointer", null));
        List<String> stt = MECmdr.meDigest.getMESttMessages(fid);
        List<String> sm = MECmdr.meDigest.getMESMMessages(fid, 10L);
        // The address-20 store (Yb) holds `DOCKED` from the first log, then the Zc jump from the
        // second.
        assertEquals(List.of(DOCKED, jump("Zc", 30)), stt);
        // Address 10 (Xa) keeps the discovery scan and the AutoScan of body 1.
        assertEquals(List.of(DISCOVERY, scan(1, "AutoScan")), sm);

        monitor();
        assertEquals(stt, MECmdr.meDigest.getMESttMessages(fid));
        assertEquals(sm, MECmdr.meDigest.getMESMMessages(fid, 10L));

        // Only the pointer's file is read again: the line added to a is not digested.
        Files.writeString(a, scan(2, "AutoScan") + "\n", StandardOpenOption.APPEND);
        // A later discovery scan, or scan of the same body, replaces the earlier one.
        Files.write(b, List.of(DISCOVERY.replace("0.4", "0.2"), DISCOVERY, scan(3, "AutoScan"), scan(3, "Detailed")), StandardOpenOption.APPEND);
        // Re-digesting from the pointer leaves address 10 as it was and address 20 empty. Address
        // 30 gets `DISCOVERY` (the 0.4 one that came later) and the Detailed scan of body 3.
        digest();
        assertEquals(stt, MECmdr.meDigest.getMESttMessages(fid));
        assertEquals(sm, MECmdr.meDigest.getMESMMessages(fid, 10L));
        assertEquals(List.of(), MECmdr.meDigest.getMESMMessages(fid, 20L));
        assertEquals(List.of(DISCOVERY, scan(3, "Detailed")), MECmdr.meDigest.getMESMMessages(fid, 30L));
    }

    @Test
    void restartBringsBackPlaceAndSystem() throws Exception {
        firstSession();
        Path b = log("02", cmdr(), line("LoadGame", ""));
        digest();
        // The restart replay alone must set the place from `DOCKED`, which has station Sta in
        // system Yb.
        restart();
        assertEquals("Yb", MECmdr.starSystem);
        assertEquals("Sta", MECmdr.stationName);

        Files.writeString(b, jump("Xa", 10) + "\n", StandardOpenOption.APPEND);
        // After the jump back to address 10, the replay takes the body count 5 from `DISCOVERY`'s
        // BodyCount.
        restart();
        assertEquals(5, MECmdr.bodyCount);
        assertEquals(3, MECmdr.scanCount);
    }

    @Test
    void digestReadsTheJournalAsUtf8() throws Exception {
        // "Ōkami" is non-ASCII, so it only comes back intact if the bytes are decoded as UTF-8.
        log("01", cmdr(), jump("Ōkami", 10));
        digest();
        assertEquals(List.of(jump("Ōkami", 10)), MECmdr.meDigest.getMESttMessages(fid));
    }

    static final String DISCOVERY = line("FSSDiscoveryScan", ",\"Progress\":0.4,\"BodyCount\":5");
    static final String DOCKED = line("Docked", ",\"StationName\":\"Sta\",\"StarSystem\":\"Yb\",\"SystemAddress\":20");

    /**
     * Every line shares one timestamp, and `fields` must begin with a comma. For example,
     * `line("LoadGame", "")` gives `{"timestamp":"2025-01-01T10:00:00Z","event":"LoadGame"}`.
     */
    static String line(String event, String fields) {
        return "{\"timestamp\":\"2025-01-01T10:00:00Z\",\"event\":\"" + event + "\"" + fields + "}";
    }

    static String jump(String system, long address) {
        return line("FSDJump", ",\"StarSystem\":\"" + system + "\",\"SystemAddress\":" + address);
    }

    static String scan(int body, String type) {
        return line("Scan", ",\"ScanType\":\"" + type + "\",\"BodyID\":" + body);
    }

    String cmdr() {
        return line("Commander", ",\"FID\":\"" + fid + "\",\"Name\":\"Tester\"");
    }

    /** Scans in Xa, then jumps to Yb and docks. */
    Path firstSession() throws Exception {
        return log("01", cmdr(), line("LoadGame", ""), jump("Xa", 10), DISCOVERY, scan(1, "AutoScan"), jump("Yb", 20), DOCKED);
    }

    Path log(String day, String... lines) throws Exception {
        // The day decides the name, so "01" sorts before "02".
        return Files.write(journal.resolve("Journal.2025-01-" + day + "T100000.01.log"), List.of(lines));
    }

    static void digest() {
        // A new `MEDigest` is made on every call, so whatever survives between digests lives
        // outside this instance.
        MECmdr.meDigest = new MEDigest();
        MECmdr.meDigest.startMEDigest(splash);
    }

    static void monitor() throws Exception {
        EDLogMonitor eDLogMonitor = new EDLogMonitor(scene);
        eDLogMonitor.startEDLogMonitor(splash);
        eDLogMonitor.stopEDLogMonitor();
        // Joining after stop waits for the monitor's thread to end, so its start-up replay is
        // finished before any assertion.
        eDLogMonitor.join();
    }

    /** A fresh program knows nothing of the place and system until the replay. */
    static void restart() throws Exception {
        // Nulling these means the assertions can only pass if the replay sets them again.
        MECmdr.starSystem = null;
        MECmdr.stationName = null;
        MECmdr.bodyCount = null;
        MECmdr.scanCount = null;
        digest();
        monitor();
    }
}
