/*
 * Runs EDLogMonitor on copies of a sample journal and Status.json, and checks the commander state
 * it leaves in MECmdr and the messages it queues in MEServerIF. setUp starts MEServerIF with an
 * empty URL, and awaitQueued reads the queued messages from that class's private messages list
 * through reflection. layOut copies the files into a temporary folder and points
 * MEApp.logFilesDirectory at it. Each started monitor is stopped and joined in finally, so its
 * reading thread ends within its own test.
 */
package org.belralia.metaelite.journal;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.paint.Color;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.belralia.metaelite.FxTestKit;
import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.MESceneSplash;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.data.METrigger;
import org.belralia.metaelite.server.MEServerIF;

/**
 * The monitor as MEApp starts it, with the server interface queueing (its posts go nowhere).
 */
class EDLogMonitorTest {

    static MEScene scene;

    @BeforeAll
    static void setUp() throws Exception {
        FxTestKit.start();
        scene = fx(() -> new MEScene(800, 600, Color.BLACK));
        // The empty URL is what keeps messages queued for awaitQueued to find.
        MEServerIF.initMEServerIF(scene, "");
    }

    @Test
    void triggeredEventIsQueuedWithItsKeysOthersAreNot() throws Exception {
        // The triggers are replaced wholesale: FSDJump, with StarSystem as an event key and MEShip
        // as a state key. The lists are mutable ArrayList copies.
        MESession.allTriggers = new ConcurrentHashMap<>(Map.of("FSDJump",
                new METrigger("FSDJump", new ArrayList<>(List.of("StarSystem")), new ArrayList<>(List.of("MEShip")))));
        EDLogMonitor monitor = new EDLogMonitor(scene);
        // Of these three lines, only FSDJump has a trigger.
        monitor.handleLine(sample("LoadGame"));
        monitor.handleLine(sample("FSDJump"));
        monitor.handleLine(sample("Docked"));

        JSONObject events = awaitQueued("MEEvents");
        assertEquals(1, events.getJSONArray("events").length());
        // The event holds its name plus one value for each event key and each state key, and
        // nothing more.
        assertEquals(Map.of("event", "FSDJump", "StarSystem", "Barnard's Star", "MEShip", "cobramkiii"),
                events.getJSONArray("events").getJSONObject(0).toMap());
    }

    @Test
    void startedMonitorLogsInAsLastCommanderAndFollowsJournalAndStatus(@TempDir Path tmp) throws Exception {
        // The game's stand-in journal, after an older one of another commander. MEApp joins the journal
        // folder and Status.json with a backslash: on Linux that is a sibling file.
        Path dir = Files.createDirectory(tmp.resolve("j"));
        // The journal is copied under its own file name, so it can be appended to later.
        Path journal = Files.copy(SAMPLE, dir.resolve(SAMPLE.getFileName()));
        // This journal's file name sorts before the sample's, and its Combat 7 must not override
        // the sample's 3.
        Files.write(dir.resolve("Journal.2025-05-01T120000.01.log"), List.of(
                "{\"timestamp\":\"2025-05-01T12:00:00Z\",\"event\":\"Commander\",\"FID\":\"F9\",\"Name\":\"Earlier\"}",
                "{\"timestamp\":\"2025-05-01T12:00:01Z\",\"event\":\"Rank\",\"Combat\":7}"));
        String status = Files.readString(SAMPLE.resolveSibling("Status.json"));
        // The path is kept so the status can be rewritten below.
        Path statusFile = Files.writeString(tmp.resolve("j\\Status.json"), status);
        MEApp.logFilesDirectory = dir.toFile();
        EDLogMonitor monitor = new EDLogMonitor(scene);
        try {
            // The splash is built on the FX thread, and start returns true when it succeeds.
            assertTrue(monitor.startEDLogMonitor(fx(() -> new MESceneSplash("", "", "", "", ""))));
            assertEquals("Stand-In", MECmdr.commander);
            assertEquals(3, MECmdr.rankCombat);
            // Starting the monitor also queues a login carrying the FID read from the journal.
            assertEquals("F0000001", awaitQueued("MELogin").getString("FID"));

            // One line is appended to the journal, and the whole status is rewritten with a new
            // balance.
            Files.writeString(journal, sample("Rank").replace("\"Combat\":3", "\"Combat\":5") + "\n", StandardOpenOption.APPEND);
            Files.writeString(statusFile, status.replace("1250000", "1250100"));
            // Both values are polled together, because they come from two different files.
            assertTrue(FxTestKit.waitFor(() -> Integer.valueOf(5).equals(MECmdr.rankCombat)
                    && Long.valueOf(1250100).equals(MECmdr.statusBalance), 5000));
        } finally {
            monitor.stopEDLogMonitor();
            // join waits for the reading thread to end before the temporary folder is removed.
            monitor.join();
        }
    }

    @Test
    void startSkipsALinePartlyWrittenAtTheEndOfTheJournal(@TempDir Path tmp) throws Exception {
        // The journal ends in a partial line with no newline. Start must still succeed and still
        // read the commander from the lines before it.
        Files.writeString(layOut(tmp), "{\"timestamp\":\"2025-06-01T12:07:00Z\",\"event\":\"Mus", StandardOpenOption.APPEND);
        EDLogMonitor monitor = new EDLogMonitor(scene);
        try {
            assertTrue(monitor.startEDLogMonitor(fx(() -> new MESceneSplash("", "", "", "", ""))));
            assertEquals("Stand-In", MECmdr.commander);
        } finally {
            monitor.stopEDLogMonitor();
            monitor.join();
        }
    }

    @Test
    void followedJournalSkipsABadLineAndGoesOn(@TempDir Path tmp) throws Exception {
        Path journal = layOut(tmp);
        EDLogMonitor monitor = new EDLogMonitor(scene);
        try {
            assertTrue(monitor.startEDLogMonitor(fx(() -> new MESceneSplash("", "", "", "", ""))));
            assertEquals(3, MECmdr.rankCombat);
            // A cut-off line ends in a newline, and a valid Rank line follows it. The valid line
            // must still apply.
            Files.writeString(journal, "{\"timestamp\":\"2025-06-01T12:07:00Z\",\"event\":\"Ra\n"
                    + sample("Rank").replace("\"Combat\":3", "\"Combat\":6") + "\n", StandardOpenOption.APPEND);
            assertTrue(FxTestKit.waitFor(() -> Integer.valueOf(6).equals(MECmdr.rankCombat), 5000));
        } finally {
            monitor.stopEDLogMonitor();
            monitor.join();
        }
    }

    @Test
    void journalAndStatusAreReadAsUtf8(@TempDir Path tmp) throws Exception {
        Path journal = layOut(tmp);
        // A later Commander line with a non-ASCII name must be the one the monitor uses at start.
        Files.writeString(journal, sample("Commander").replace("Stand-In", "Zoë") + "\n", StandardOpenOption.APPEND);
        // Status.json is replaced by one whose body name is non-ASCII.
        Files.writeString(tmp.resolve("j\\Status.json"), "{\"timestamp\":\"2025-06-01T12:07:00Z\",\"event\":\"Status\",\"BodyName\":\"Ōkami 1\"}\n");
        EDLogMonitor monitor = new EDLogMonitor(scene);
        try {
            assertTrue(monitor.startEDLogMonitor(fx(() -> new MESceneSplash("", "", "", "", ""))));
            assertEquals("Zoë", MECmdr.commander);
            Files.writeString(journal, sample("FSDJump").replace("Barnard's Star", "Ōkami") + "\n", StandardOpenOption.APPEND);
            // Both names survive only if the journal and the status are decoded as UTF-8.
            assertTrue(FxTestKit.waitFor(() -> "Ōkami".equals(MECmdr.starSystem) && "Ōkami 1".equals(MECmdr.statusBodyName), 5000));
        } finally {
            monitor.stopEDLogMonitor();
            monitor.join();
        }
    }

    /**
     * This is a relative path, so it resolves against the working directory and needs the module
     * folder as that directory.
     */
    static final Path SAMPLE = Path.of("../stubs/game/Journal.2025-06-01T120000.01.log");

    /** The sample journal and Status.json where MEApp looks; returns the journal. */
    static Path layOut(Path tmp) throws Exception {
        Path dir = Files.createDirectory(tmp.resolve("j"));
        // Status.json goes beside the folder under a backslash name, which is where MEApp's join
        // points on Linux.
        Files.copy(SAMPLE.resolveSibling("Status.json"), tmp.resolve("j\\Status.json"));
        MEApp.logFilesDirectory = dir.toFile();
        // The copied journal's path is returned so tests can append to it.
        return Files.copy(SAMPLE, dir.resolve(SAMPLE.getFileName()));
    }

    /** The sample journal's line of that event. */
    static String sample(String event) throws Exception {
        // This returns the first line whose event field matches, and throws if there is none.
        return Files.readAllLines(SAMPLE).stream().filter(l -> l.contains("\"event\":\"" + event + "\"")).findFirst().orElseThrow();
    }

    /** The last message of that event that MEServerIF has queued, waiting for its next round. */
    @SuppressWarnings("unchecked")
    static JSONObject awaitQueued(String event) throws Exception {
        // messages is private and static, so it is read through reflection with a null instance.
        Field f = MEServerIF.class.getDeclaredField("messages");
        f.setAccessible(true);
        // Up to 50 tries, 100 ms apart, is about 5 s in total.
        for (int i = 0; i < 50; i++) {
            List<String> messages = (List<String>) f.get(null);
            // Reading newest first returns the latest message of that event.
            for (String m : messages.reversed()) {
                if (new JSONObject(m).getString("event").equals(event)) {
                    return new JSONObject(m);
                }
            }
            Thread.sleep(100);
        }
        // The test fails if no message with that event was queued in time.
        throw new AssertionError("no " + event + " queued");
    }
}
