package org.belralia.metaelite.journal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belralia.metaelite.ME;
import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MESceneSplash;
import org.belralia.metaelite.data.MECmdr;

/**
 * Star map digest of the journal. Per commander it keeps the latest line of each travel event
 * (Stt), and per system address the latest exploration lines (SM), so that the lines can be
 * replayed at login and on arrival in a system.
 */
public class MEDigest {

    /** SM events kept once per system; the other SM events are kept once per BodyID. */
    private static final List<String> SYSTEM_EVENTS = List.of("NavBeaconScan", "FSSDiscoveryScan", "FSSAllBodiesFound");

    /**
     * Set by startMEDigest; loading and saving assume it has run.
     */
    private File digestFile = null;
    /**
     * Stt lines are stored under the fID, SM lines under fID:systemAddress. Each entry maps a line
     * key to the line, in the order the lines were added.
     */
    private Map<String, LinkedHashMap<String, String>> store = new HashMap<>();

    /**
     * Loads the saved store and digests the journal files from the one named by the digest
     * pointer on, that file included since it may have grown. The lines go through
     * MECmdr.handleEDLog, which adds them back here; what it returns is dropped.
     */
    public synchronized void startMEDigest(MESceneSplash meSS) {
        ME.meLog.dbug("Starting ME Digest ...");
        initMEDigestLocation();
        loadMEDigest();

        // Names sort in time order, so this keeps the pointer file and every newer one.
        List<File> logFiles = EDLogMonitor.getLogFiles().stream().filter(f -> f.getName().compareTo(MEApp.digestPointer) >= 0).toList();
        // At least 1, since a file may get its first lines after its length was taken.
        long total = Math.max(1, logFiles.stream().mapToLong(File::length).sum());
        long done = 0;
        long shown = -1;
        for (File logFile : logFiles) {
            // Read as UTF-8, as the monitor decodes its lines, so lines compare equal.
            try (BufferedReader reader = Files.newBufferedReader(logFile.toPath(), StandardCharsets.UTF_8)) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    MECmdr.handleEDLog(line);
                    // Characters plus one per line break stand in for bytes. A 10-character ASCII
                    // line ending in CRLF counts 11 of its 12 bytes, so the figure can finish
                    // below 100%.
                    done += line.length() + 1;
                    final long progress = 100 * done / total;
                    // Posted only when the percentage changes, so the splash is not flooded.
                    if (progress != shown) {
                        shown = progress;
                        Platform.runLater(() -> {
                            meSS.setMessage("Digesting Logs: " + progress + "%");
                        });
                    }
                }
            } catch (IOException e) {
                ME.meLog.errr("Error reading log file: " + e.getMessage());
            }
        }

        saveMEDigest();
        // The last file becomes the new pointer and is read again at the next start. putMessage
        // replaces lines by key, so reading it twice adds nothing.
        if (!logFiles.isEmpty()) {
            MEApp.setPreferencesDigestPointer(logFiles.getLast().getName());
            MEApp.digestPointer = logFiles.getLast().getName();
        }
        ME.meLog.dbug("ME Digest Started: " + logFiles.size() + " ED Journal Log files digested");
    }

    public synchronized void stopMEDigest() {
        saveMEDigest();
    }

    public synchronized void addMessageStt(String fID, String log, JSONObject obj) {
        putMessage(fID, obj.optString("event"), log);
    }

    public synchronized void addMessageSM(String fID, Long systemAddress, String log, JSONObject obj) {
        String event = obj.optString("event");
        // A per-body line without BodyID is keyed by its text, so only the same line replaces it.
        String key = SYSTEM_EVENTS.contains(event) ? event : obj.has("BodyID") ? event + " " + obj.get("BodyID") : log;
        // Example: a Scan line with BodyID 5 is stored under "Scan 5" and replaces the earlier
        // Scan of that body.
        putMessage(systemKey(fID, systemAddress), key, log);
    }

    /**
     * Returns a copy, so callers may keep or change it outside the lock. An unknown key gives an
     * empty list.
     */
    public synchronized List<String> getMESttMessages(String fID) {
        return new ArrayList<>(store.getOrDefault(fID, new LinkedHashMap<>()).values());
    }

    public synchronized List<String> getMESMMessages(String fID, Long systemAddress) {
        return new ArrayList<>(store.getOrDefault(systemKey(fID, systemAddress), new LinkedHashMap<>()).values());
    }

    /**
     * A null result is dropped by putMessage and finds no lines in getMESMMessages.
     */
    private static String systemKey(String fID, Long systemAddress) {
        return fID == null || systemAddress == null ? null : fID + ":" + systemAddress;
    }

    /**
     * Replaces the line with the same key, and moves it to the end, so replayed lines neither grow
     * the store nor change its order. Lines without a commander or system are not kept.
     */
    private void putMessage(String storeKey, String key, String log) {
        if (storeKey == null) {
            return;
        }
        // The unnamed lambda parameter needs a recent Java release.
        LinkedHashMap<String, String> lines = store.computeIfAbsent(storeKey, _ -> new LinkedHashMap<>());
        // A put alone would keep an existing key at its old position; removing it first moves it
        // to the end.
        lines.remove(key);
        lines.put(key, log);
    }

    private void initMEDigestLocation() {
        String location = RegQuery.getCurrentUserSavedGamesFolderPath();
        if (location == null) {
            ME.meLog.warn("Problem finding ME Digest location in registry. Reverting to default.");
            location = System.getenv("USERPROFILE") + "\\Saved Games";
        }
        Path digestPath = Paths.get(location + "\\raxxla.org\\MetaElite\\MEDigest\\");
        try {
            // A failure is only logged; the load and save that follow then log their own errors.
            Files.createDirectories(digestPath);
        } catch (IOException e) {
            ME.meLog.errr("Problem creating ME Digest directory from " + digestPath + ": " + e.getLocalizedMessage());
        }
        digestFile = new File(digestPath.toAbsolutePath() + "\\medigest.json");
    }

    /**
     * The file holds one array of [key, line] pairs per store key, in store order.
     */
    private void loadMEDigest() {
        if (!digestFile.exists()) {
            ME.meLog.dbug("No ME Digest file yet at " + digestFile + ".");
            return;
        }
        try {
            JSONObject obj = new JSONObject(Files.readString(digestFile.toPath(), StandardCharsets.UTF_8));
            for (String storeKey : obj.keySet()) {
                JSONArray pairs = obj.getJSONArray(storeKey);
                for (int i = 0; i < pairs.length(); i++) {
                    // Loading goes through putMessage, so file order is kept, and pairs read
                    // before an error stay loaded.
                    putMessage(storeKey, pairs.getJSONArray(i).getString(0), pairs.getJSONArray(i).getString(1));
                }
            }
        } catch (Exception e) {
            ME.meLog.errr("Problem reading ME Digest file " + digestFile + ": " + e.getLocalizedMessage());
        }
    }

    private void saveMEDigest() {
        JSONObject obj = new JSONObject();
        store.forEach((storeKey, lines) -> obj.put(storeKey, new JSONArray(lines.entrySet().stream().map(e -> List.of(e.getKey(), e.getValue())).toList())));
        try {
            // The whole store is written on each save, replacing the previous file.
            Files.writeString(digestFile.toPath(), obj.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ME.meLog.errr("Problem writing ME Digest file " + digestFile + ": " + e.getLocalizedMessage());
        }
    }
}
