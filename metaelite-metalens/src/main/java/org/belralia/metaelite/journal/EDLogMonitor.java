/*
 * Follows the game's journal log files and its Status.json file on a background thread and passes
 * each new entry to MECmdr, the server interface and the scene. Start-up runs on the caller's
 * thread. It finds the last Commander entry, then replays the journal from there through MECmdr
 * only, so commander state is rebuilt without sending events, and then sends a login message. The
 * thread then tails the journal from the saved file index and byte offset, moves on to newer
 * journal files as they appear, and polls the status file for changes. Events that MECmdr derives
 * wait in a queue that is filled from the front, and each one is handled before the next journal
 * line.
 */
package org.belralia.metaelite.journal;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belralia.metaelite.ME;
import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.MESceneSplash;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.server.MEServerIF;

public class EDLogMonitor extends Thread {

    private MEScene                meScene;
    /**
     * Volatile because stopEDLogMonitor may be called from another thread. The run loop reads it
     * once per pass, so a stop takes effect only after the current pass.
     */
    private volatile boolean       isRunning = false;
    /**
     * Journal files sorted by name. The list is reloaded whenever the current file has been read
     * to its end, so journals created later are picked up.
     */
    private ArrayList<File>        logFiles;
    /**
     * Together with logFilePointer, this marks where reading goes on. The Commander search sets
     * it, the replay advances it, and run() carries on exactly where the replay stopped.
     */
    private int                    logFileIndex;
    private long                   logFilePointer;
    private File                   statusFile;
    /**
     * Last status that produced events. It starts empty, so the first non-empty status has a
     * different key set and is always processed.
     */
    private JSONObject             status;
    /**
     * Pending events derived by MECmdr. New ones go to the front, so events derived from an entry
     * are handled before older pending ones. Example: the queue holds [A, B] and handling A yields
     * [C], so the queue becomes [C, B].
     */
    private List<String>           insertedJournalEvents;

    public EDLogMonitor(MEScene meScene) {
        this.meScene = meScene;

        isRunning              = false;
        logFiles               = new ArrayList<>();
        logFileIndex           = 0;
        logFilePointer         = 0;
        insertedJournalEvents  = new ArrayList<>();
        status                 = new JSONObject();
        statusFile             = null;
    }

    /**
     * Only clears the flag. run() finishes its current pass, leaves the loop and closes both
     * files.
     */
    public void stopEDLogMonitor() {
        if (isRunning) {
            isRunning = false;
        }
    }

    /**
     * Returns true when this call started the thread or it was already running. Returns false when
     * the status file or a Commander entry could not be found, and then no thread starts.
     */
    public boolean startEDLogMonitor(MESceneSplash meSS) {
        if (!isRunning) {
            if (initEDLogMonitor(meSS)) {
                isRunning = true;
                start();
            }
        }
        return isRunning;
    }
    
    /**
     * Order matters: the Commander search sets logFileIndex and logFilePointer, and the replay
     * then uses them as its start point. The login message is created only after the replay has
     * passed every entry through MECmdr.
     */
    private boolean initEDLogMonitor(MESceneSplash meSS) {
        statusFile = getStatusFile();
        if (statusFile == null) {
            return false;
        } else {
            if (!initEDJournalLogLastCommanderLocation(meSS)) {
                return false;
            }

            initEDJournalLogMECmdr(meSS);

            String line = MECmdr.createMELogin();
            ME.meLog.dbug("EDL > LOGIN");
            MEServerIF.addMessage(line);
            meScene.handleEDLog(line);
        }

        return true;
    }

    private boolean initEDJournalLogLastCommanderLocation(MESceneSplash meSS) {
        ME.meLog.dbug("Finding ED Journal Log Last Commander entry");

        logFiles = getLogFiles();

        boolean loadCommanderFound = false;
        // Walks the files newest first and stops after the first file that holds a Commander
        // entry. Within that file every line is still read, so the last Commander entry in it
        // wins.
        for (int i = logFiles.size() - 1; i >= 0 && !loadCommanderFound; i--) {
            RandomAccessFile file = null;
            long currentFileLength = 0;
            try {
                file = new RandomAccessFile(logFiles.get(i), "r");
            } catch (IOException e) {
                ME.meLog.errr("Error opening log file: " + e.getMessage());
            }
            if (file != null) {
                long filePointer = 0;
                currentFileLength = logFiles.get(i).length();
                // readLine advances the file pointer, and the loop ends once the pointer reaches
                // the length taken before reading.
                while (filePointer < currentFileLength) {
                    // Share of the file read so far, e.g. 2500 of 10000 bytes gives 25%. It is
                    // posted through Platform.runLater because JavaFX nodes are changed on the
                    // JavaFX application thread.
                    final long progress = 100 * filePointer / currentFileLength;
                    Platform.runLater(() -> {
                        meSS.setMessage("Analyzing Logs: "  + progress + "%");
                    });
                    try {
                        file.seek(filePointer);
                        String line = file.readLine();
                        if (line != null) {
                            try {
                                // A line that is not JSON or has no event field is logged and
                                // skipped, and the scan goes on.
                                JSONObject obj = new JSONObject(line);
                                if (obj.getString("event").equals("Commander")) {
                                    loadCommanderFound = true;
                                    logFileIndex = i;
                                    // Offset of the start of the Commander line, so the replay
                                    // begins with that entry itself.
                                    logFilePointer = filePointer;
                                }
                            } catch (Exception e) {
                                ME.meLog.errr("Error parsing JSON message: " + e.getLocalizedMessage());
                            }
                        }
                        filePointer = file.getFilePointer();
                    } catch (IOException e) {
                        ME.meLog.errr("Error reading log file: " + e.getMessage());
                    }
                }
            }
            try {
                file.close();
            } catch (IOException e) {
                ME.meLog.errr("IO Exception - Could not close file after IO Exception " + e.getMessage());
            }
        }
        
        if (loadCommanderFound) {
            ME.meLog.dbug("ED Journal Log Last Commander entry found.");
        } else {
            ME.meLog.errr("ED Journal Log Last Commander entry NOT found.");
        }

        return loadCommanderFound;
    }

    /**
     * Returns an empty list, not null, when the directory is unset, empty or cannot be listed.
     */
    static ArrayList<File> getLogFiles() {
        ArrayList<File> logFiles = new ArrayList<>();

        if (MEApp.logFilesDirectory != null) {
            File[] listOfFiles = MEApp.logFilesDirectory.listFiles();
            if (listOfFiles != null && listOfFiles.length > 0) {
                // Matches only names shaped as Journal.dddd-dd-ddTdddddd.dd.log with digits. Every
                // digit field has fixed width, so sorting by name orders files by those fields
                // from left to right.
                Pattern pattern = Pattern.compile("Journal\\.\\d{4}-\\d{2}-\\d{2}T\\d{6}\\.\\d{2}\\.log");
                         
                for (File file : listOfFiles) {
                    if (!file.isDirectory()) {
                        Matcher matcher = pattern.matcher(file.getName());
                        if (matcher.matches()) {
                            logFiles.add(file);
                        }
                    }
                }
                logFiles.sort(Comparator.comparing(File::getName));
                return logFiles;
            } else {
                ME.meLog.errr("Problem locating ED Journal Log files: Empty directory");
            }
        } else {
            ME.meLog.errr("ED Journal Log files Directory was not initialized correctly.");
        }

        return logFiles;
    }

    /**
     * Returns null when the directory is unset or Status.json is missing or not a plain file, and
     * initEDLogMonitor then aborts the start.
     */
    private File getStatusFile() {
        if (MEApp.logFilesDirectory != null) {
            // The path is joined with a backslash, so it relies on Windows separators.
            File statusFile = new File(MEApp.logFilesDirectory + "\\Status.json");
            if (statusFile.exists() && statusFile.isFile()) {
                return statusFile;
            } else {
                ME.meLog.errr("ED Status file does not exist.");
            }
        } else {
            ME.meLog.errr("ED Journal Log files Directory was not initialized correctly.");
        }
        
        return null;
    } 
    
    /**
     * Replays the journal from the Commander entry through MECmdr only, so no events reach the
     * server or the scene here. It follows into newer files the way run() does and stops at the
     * end of the newest one. That leaves logFileIndex and logFilePointer where run() takes over.
     */
    private void initEDJournalLogMECmdr(MESceneSplash meSS) {

        ME.meLog.dbug("Parsing ED Journal Log from Last Commander entry");

        boolean eofs = false;
        RandomAccessFile file = null;

        // With no files the loop is skipped and the position fields are left as they are.
        if (logFiles.size() == 0) {
            ME.meLog.errr("Error - No Journal Log Files found!");
            eofs = true;
        }

        if (!eofs) {
            try {
                file = new RandomAccessFile(logFiles.get(logFileIndex), "r");
            } catch (Exception e) {
                ME.meLog.errr("Error opening log file: " + e.getMessage());
                eofs = true;
            }
        }

        // Start offset of this pass, so progress counts only the bytes after it. Example: start
        // 1000, pointer 3000 and length 5000 give 100*2000/4000 = 50%.
        long lfp = logFilePointer;

        while (!eofs) {

            long currentFileLength = logFiles.get(logFileIndex).length();
            if (logFilePointer < currentFileLength) {
                try {
                    file.seek(logFilePointer);
                    String line = file.readLine();
                    while (line != null) {
                        final long progress = 100 * (logFilePointer - lfp) / (currentFileLength - lfp);
                        Platform.runLater(() -> {
                            meSS.setMessage("Parsing Logs: " + progress + "%");
                        });
                        // The game writes the journal in UTF-8; readLine gives one char per byte.
                        insertJournalEvents(MECmdr.handleEDLog(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
                        // Drains every event MECmdr derives, including events derived from those,
                        // before the next journal line is read.
                        while (!insertedJournalEvents.isEmpty()) {
                            handleInsertedLine(insertedJournalEvents.removeFirst());
                        }
                        line = file.readLine();
                        // Updated after each read. Once readLine returns null it equals the end of
                        // the file, which the next pass compares with the length.
                        logFilePointer = file.getFilePointer();
                    }
                } catch (IOException e) {
                    ME.meLog.errr("Error reading log file: " + e.getMessage());
                    eofs = true;
                }
            } else if (logFilePointer == currentFileLength) {
                // The list is reloaded so a journal created during the replay is followed too.
                logFiles = getLogFiles();
                if (logFileIndex < logFiles.size() - 1) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        ME.meLog.errr("IO Exception - Could not close file " + e.getMessage());
                    }
                    logFileIndex++;
                    logFilePointer = 0;
                    // The new file is read from its start, so progress counts from 0 again.
                    lfp = 0;
                    try {
                        file = new RandomAccessFile(logFiles.get(logFileIndex), "r");
                    } catch (IOException e) {
                        ME.meLog.errr("Error opening log file: " + e.getMessage());
                        eofs = true;
                    }
                } else {
                    if (!eofs) {
                        // End of the newest file: the replay is done, and run() continues from
                        // this position.
                        eofs = true;
                    } else {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            ME.meLog.warn("InterruptedException - While Thread Sleeping " + e.getMessage());
                        }
                    }
                }
            } else {
                // A pointer past the length means the file shrank or its length reads as 0. The
                // replay then stops.
                ME.meLog.warn("No longer access to log file");
                eofs = true;
            }
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                ME.meLog.errr("IO Exception - Could not close file: " + e.getMessage());
            }
        }

        ME.meLog.dbug("Parsed ED Journal Log from Last Commander entry");
    }

    /**
     * Puts one event at the front of the pending queue, ahead of every other pending event.
     */
    public void insertJournalEvent(String event) {
        insertedJournalEvents.addFirst(event);
    }

    /**
     * Inserts the list at the front and keeps its order: pending [B] plus events [C, D] gives [C,
     * D, B].
     */
    public void insertJournalEvents(List<String> events) {
        insertedJournalEvents.addAll(0, events);
    }

    @Override
    public void run() {
        boolean noLogs;
        boolean noStatus;

        RandomAccessFile sFile = null;
        RandomAccessFile file = null;

        // Each failure here only clears the flag, so the loop below is never entered.
        if (isRunning && statusFile == null) {
            ME.meLog.errr("Error - No Status File found!");
            stopEDLogMonitor();
        } else if (isRunning && logFiles.size() == 0) {
            ME.meLog.errr("Error - No Journal Log Files found!");
            stopEDLogMonitor();
        } else {
            if (isRunning) {
                try {
                    sFile = new RandomAccessFile(statusFile, "r");
                } catch (IOException e) {
                    ME.meLog.errr("Error opening status file: " + e.getMessage());
                    stopEDLogMonitor();
                } catch (Exception e) {
                    ME.meLog.errr("Error opening status file: " + e.getMessage());
                    stopEDLogMonitor();
                }
                try {
                    file = new RandomAccessFile(logFiles.get(logFileIndex), "r");
                } catch (IOException e) {
                    ME.meLog.errr("Error opening log file: " + e.getMessage());
                    stopEDLogMonitor();
                } catch (Exception e) {
                    ME.meLog.errr("Error opening log file: " + e.getMessage());
                    stopEDLogMonitor();
                }
            }
        }

        noLogs = false;
        noStatus = false;
        while (isRunning) {
            noLogs = false;
            noStatus = false;

            // Events left in the queue, such as ones added through the public insert methods, are
            // handled at the start of each pass.
            while (!insertedJournalEvents.isEmpty()) {
                handleInsertedLine(insertedJournalEvents.removeFirst());
            }

            long currentFileLength = logFiles.get(logFileIndex).length();
            if (logFilePointer < currentFileLength) {
                try {
                    file.seek(logFilePointer);
                    String line = file.readLine();
                    while (line != null) {
                        // Unlike the replay, every line goes through handleLine, which also sends
                        // events to the server and the scene.
                        handleLine(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                        while (!insertedJournalEvents.isEmpty()) {
                            handleInsertedLine(insertedJournalEvents.removeFirst());
                        }
                        line = file.readLine();
                    }
                    // Saved once the tail is read to the end, so the next pass starts after the
                    // last line read.
                    logFilePointer = file.getFilePointer();
                } catch (IOException e) {
                    ME.meLog.errr("Error reading log file: " + e.getMessage());
                    stopEDLogMonitor();
                }
            } else if (logFilePointer == currentFileLength) {
                // The monitor stays on the current file until a newer journal appears in the
                // reloaded list.
                logFiles = getLogFiles();
                if (logFileIndex < logFiles.size() - 1) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        ME.meLog.errr("IO Exception - Could not close file " + e.getMessage());
                    }
                    logFileIndex++;
                    logFilePointer = 0;
                    try {
                        file = new RandomAccessFile(logFiles.get(logFileIndex), "r");
                    } catch (IOException e) {
                        ME.meLog.errr("Error opening log file: " + e.getMessage());
                        stopEDLogMonitor();
                    }
                } else {
                    // Newest file fully read, so this pass counts as idle for the sleep below.
                    noLogs = true;
                }
            } else {
                ME.meLog.warn("No longer access to log file");
                stopEDLogMonitor();
            }

            try {
                // Only the first line of the status file is read, from its start, on every pass.
                sFile.seek(0);
                String line = sFile.readLine();
                try {
                    // A null line, a half-written file or bad JSON throws into the catch below and
                    // counts as no change.
                    JSONObject newStatus = new JSONObject(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    // Only status changes beyond timestamp and fuel reservoir produce events
                    if (newStatus == null || similarJSONObjects(status, newStatus, new ArrayList<>(Arrays.asList("timestamp", "FuelReservoir")))) {
                        noStatus = true;
                    } else {
                        // Stored only when it differs, so each change produces its events once.
                        status = newStatus;
                        insertJournalEvents(MECmdr.handleEDStatus(status));
                        while (!insertedJournalEvents.isEmpty()) {
                            handleInsertedLine(insertedJournalEvents.removeFirst());
                        }
                    }
                } catch (Exception e) {
                    noStatus = true;
                }
            } catch (IOException e) {
                ME.meLog.errr("Error reading status file: " + e.getMessage());
                stopEDLogMonitor();
            }

            // Sleeps only when both sources were idle, so a steady stream of lines is read without
            // delay.
            if (noLogs && noStatus) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    ME.meLog.warn("InterruptedException - While Thread Sleeping " + e.getMessage());
                }
            }
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                ME.meLog.errr("IO Exception - Could not close file: " + e.getMessage());
            }
        }
        if (sFile != null) {
            try {
                sFile.close();
            } catch (IOException e) {
                ME.meLog.errr("IO Exception - Could not close file: " + e.getMessage());
            }
        }
    }

    /**
     * A line that parses and has an event field first goes through MECmdr, and all derived events
     * are drained. Then an event with a trigger in MESession.allTriggers is conformed and sent, or
     * it is dropped when conformEvent returns null. Any other event is only traced.
     */
    public void handleLine(String line) {
        JSONObject eventObj;
        String event;
        // A line that is not a journal event, such as one only partly written yet, is skipped.
        try {
            eventObj = new JSONObject(line);
            event = eventObj.getString("event");
        } catch (Exception e) {
            ME.meLog.errr("Error parsing JSON message: " + e.getLocalizedMessage());
            return;
        }

        insertJournalEvents(MECmdr.handleEDLog(line));
        while (!insertedJournalEvents.isEmpty()) {
            handleInsertedLine(insertedJournalEvents.removeFirst());
        }

        if (event.equals("Commander")) {
            ME.meLog.dbug("EDL > LOGIN");
            // Reassigning line means the scene gets the login message instead of the Commander
            // entry.
            line = MECmdr.createMELogin();
            MEServerIF.addMessage(line);
        } else if (MESession.allTriggers.get(event) != null) {
            ME.meLog.dbug("EDL > ACC > " + line);
            JSONObject modEventObj = MESession.conformEvent(eventObj);
            if (modEventObj != null) {
                ME.meLog.dbug("EDL > MOD > " + modEventObj.toString());
                MEServerIF.addEvent(modEventObj.toString());
            } else {
                ME.meLog.trce("EDL > REJ > MOD > " + line);
            }
        } else {
            ME.meLog.trce("EDL > REJ > " + line);
        }

        meScene.handleEDLog(line);
    }

    /**
     * A derived event may derive further events. Each result goes to the front of the queue, and
     * callers keep draining until MECmdr returns nothing more.
     */
    private void handleInsertedLine(String line) {
        insertJournalEvents(MECmdr.handleEDLog(line));
    }

    /**
     * True when both objects have the same key set and every key not in ignore has a similar
     * value. The ignore list applies at every nesting level, but ignored keys must still be
     * present in both objects.
     */
    private static boolean similarJSONObjects(JSONObject objA, JSONObject objB, List<String> ignore) {
        if (!objA.keySet().equals(objB.keySet())) {
            return false;
        }

        for (String key : objA.keySet()) {
            if (!ignore.contains(key)) {
                if (!similarJSONValues(objA.get(key), objB.get(key), ignore)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True for equal length with similar elements at each position.
     */
    private static boolean similarJSONArrays(JSONArray arrA, JSONArray arrB, List<String> ignore) {
        if (arrA.length() != arrB.length()) {
            return false;
        }
        for (int i = 0; i < arrA.length(); i++) {
            if (!similarJSONValues(arrA.get(i), arrB.get(i), ignore)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Numbers compare by double value, so 1 and 1.0 are similar. An object or array paired with a
     * value of another type falls through to equals.
     */
    private static boolean similarJSONValues(Object valA, Object valB, List<String> ignore) {
        if (valA == valB) {
            return true;
        }
        if (valA == null || valB == null) {
            return false;
        }
        if (valA instanceof JSONObject && valB instanceof JSONObject) {
            if (!similarJSONObjects((JSONObject)valA, (JSONObject)valB, ignore)) {
                return false;
            }
        } else if (valA instanceof JSONArray && valB instanceof JSONArray) {
            if (!similarJSONArrays((JSONArray)valA, (JSONArray)valB, ignore)) {
                return false;
            }
        } else if (valA instanceof Number && valB instanceof Number) {
            double doubleA = ((Number) valA).doubleValue();
            double doubleB = ((Number) valB).doubleValue();
            if (doubleA != doubleB) {
                return false;
            }
        } else if (!valA.equals(valB)) {
            return false;
        }
        return true;
    }

    /**
     * Prints a fixed notice text to standard output and uses no state of the monitor.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println("\n" +
            "/************************************************************ AFFILIATION ****\n" +
            "*                                                                            *\n" +
            "*    Affiliate.example                                                       *\n" +
            "*                                                                            *\n" +
            "****************************************************************** AUTHOR ****\n" +
            "*                                                                            *\n" +
            "*      Author:  Alex Doe-Martin                                              *\n" +
            "*      E-mail:  alex.doe-martin@mail.example                                 *\n" +
            "*                                                                            *\n" +
            "************************************************* PROPRIETARY INFORMATION ****\n" +
            "*                                                                            *\n" +
            "*    All  information  contained  herein is, and remains, the property of    *\n" +
            "*    Alex Doe-Martin.  The intellectual and  technical concepts contained    *\n" +
            "*    herein are proprietary to Alex Doe-Martin and are protected by trade    *\n" +
            "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
            "*    duction of this material is strictly forbidden  unless prior written    *\n" +
            "*    permission is obtained from Alex Doe-Martin. This also includes, but    *\n" +
            "*    is not limited to, all media files used/referenced herein.              *\n" +
            "*                                                                            *\n" +
            "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
            "*    applied or adapted without prior written consent of Alex Doe-Martin.    *\n" +
            "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
            "*    without express and prior written consent of Alex Doe-Martin.           *\n" +
            "*                                                                            *\n" +
            "************************************************************** DISCLAIMER ****\n" +
            "*                                                                            *\n" +
            "*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" +
            "*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" +
            "*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" +
            "*    PARTICULAR PURPOSE.                                                     *\n" +
            "*                                                                            *\n" +
            "******************************************************** COPYRIGHT NOTICE ****\n" +
            "*                                                                            *\n" +
            "*    Copyright (c) Alex Doe-Martin - 2020-2025 - All Rights Reserved         *\n" +
            "*                                                                            *\n" +
            "*****************************************************************************/\n");
    }
}
