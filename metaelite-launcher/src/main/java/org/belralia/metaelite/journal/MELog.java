/*
 * Collects log lines from any thread into a shared queue and writes them from one background
 * thread to standard output, a per-run file, or both. Callers use info, warn, errr, dbug and trce,
 * which stamp each line with the current UTC time and a level tag; dbug and trce are dropped
 * unless verbose is high enough. startMELog finds or creates the log folder on the caller's thread
 * and then starts the thread, so run sees the result. stopMELog only clears the running flag,
 * after which run keeps writing until the queue is empty and then closes the file.
 */
package org.belralia.metaelite.journal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belralia.metaelite.util.MEJNA;

/**
 * Background writer thread: producers append timestamped lines to a queue and run() drains it to
 * stdout and/or a log file until stopped and the queue is empty. As a Thread it can only be
 * started once, so a second startMELog after a stop would throw IllegalThreadStateException.
 */
public class MELog extends Thread {
    /**
     * Written by the caller's thread and read by the writer loop, so it is volatile for the loop
     * to see a stop.
     */
    private volatile boolean isRunning;

    /**
     * Built once in initMELogFilesLocation; logFilesPath is its Path form, replaced by the
     * resolved real path when the folder already exists.
     */
    private String logFilesLocation;
    private Path logFilesPath;
    /**
     * Left null when the folder is missing or is not a directory; run then opens no file, and
     * lines go only to stdout, or nowhere when stdout is false.
     */
    private File logFilesDirectory;

    /**
     * Queue shared by producer threads and the writer loop; CopyOnWriteArrayList keeps each add
     * and remove(0) thread-safe by copying the backing array, so each call costs time in
     * proportion to the queue length.
     */
    private CopyOnWriteArrayList<String> messages;
    private boolean stdout;
    /**
     * Threshold for the optional levels: 0 keeps only info, warn and errr, 1 adds dbug, and 2 or
     * more also adds trce.
     */
    private int verbose;

    public MELog(boolean stdout, int verbose) {
        this.stdout = stdout;
        this.verbose =  verbose;
        isRunning = false;
        logFilesLocation = null;
        logFilesPath = null;
        logFilesDirectory = null;
        messages = new CopyOnWriteArrayList<>();
    }

    private void addMessage(String prefix, String message) {
        // The ISO instant yyyy-MM-ddTHH:mm:ss.SSSZ loses its '-', ':' and '.' to become
        // yyyyMMddTHHmmssSSSZ, and characters 2 to 14 keep yyMMddTHHmmss, so lines are stamped to
        // the second as stamp-[TAG] message; an instant with no fraction still has its seconds, so
        // the cut stays in range.
        messages.add(Instant.now().toString().replaceAll("[-:.]", "").substring(2, 15) + "-" + prefix + " " + message);
    }

    public void info(String message) {
        addMessage("[INFO]", message);
    }

    public void warn(String message) {
        addMessage("[WARN]", message);
    }

    public void errr(String message) {
        addMessage("[ERRR]", message);
    }

    public void dbug(String message) {
        // The level test comes before addMessage, so a dropped line never builds a timestamp; with
        // verbose 1 this line is queued while trce's is not.
        if(verbose > 0) addMessage("[DBUG]", message);
    }

    public void trce(String message) {
        if(verbose > 1) addMessage("[TRCE]", message);
    }

    /**
     * Returns without waiting for the writer thread; lines already queued are still written by run
     * before it ends.
     */
    public void stopMELog() {
        dbug("Stopping ME Log ...");
        if (isRunning) {
            isRunning = false;
        }
        dbug("ME Log Stopped");
    }

    public void startMELog() {
        dbug("Starting ME Log ...");
        if (!isRunning) {
            // The flag is set before start() so run's loop condition holds from its first check;
            // otherwise an empty queue and a false flag would end the loop at once.
            isRunning = true;
            // Runs before start(), and start() makes the folder fields set here visible to the new
            // thread.
            initMELog();
            start();
        }
        dbug("ME Log Started");
    }

    private void initMELog() {
        dbug("Intitializing ME Log ...");
        initMELogFilesLocation();
        dbug("ME Log Intitialized");
    }

    private void initMELogFilesLocation() {
        dbug("Locating ME Log files ...");
        // The log folder is a fixed subpath under the folder that MEJNA.getSavedGamesFolder
        // returns.
        logFilesLocation = MEJNA.getSavedGamesFolder() + "/nova.example/MetaElite/MELog/";
        logFilesPath = Paths.get(logFilesLocation);
        try {
            // toRealPath fails when the folder does not exist yet, which is how a first run
            // reaches the create branch; on success, symbolic links are resolved.
            logFilesPath = logFilesPath.toRealPath();
            dbug("ME Log files folder " + logFilesPath);
        } catch (IOException e) {
            warn("Problem retrieving real path from " + logFilesPath + " - " + e.getMessage());
            try {
                // Creates any missing parents too; logFilesPath keeps its unresolved form here.
                Files.createDirectories(logFilesPath);
                dbug("Created ME Log files folder at " + logFilesPath);
            } catch (IOException ee) {
                errr("Problem creating ME Log files folder from " + logFilesPath + " - " + ee.getMessage());
            }
        }
        // Whatever happened above, this check decides: a missing path or a non-folder leaves
        // logFilesDirectory null, so run skips the file.
        logFilesDirectory = new File(logFilesPath.toString());
        if(logFilesDirectory.exists()) {
            if(logFilesDirectory.isDirectory()) {
                dbug("Successfully located ME Log files folder");
            } else {
                warn("Problem locating ME Log files in " + logFilesPath + ": Path does not point to a folder");
                logFilesDirectory = null;
            }
        } else {
            warn("Problem locating ME Log files in " + logFilesPath + ": Path does not exist");
            logFilesDirectory = null;
        }
    }

    public void run(){
        BufferedWriter writer = null;
        if(logFilesDirectory != null) {
            // One file per start, named me.<yyMMddTHHmmss>.log with the same stamp as the lines;
            // it is opened in append mode, so two starts within the same second share a file.
            String logFileLocation = logFilesDirectory.getAbsolutePath() + "/me." + Instant.now().toString().replaceAll("[-:.]", "").substring(2, 15) + ".log";
            try {
                writer = new BufferedWriter(new FileWriter(logFileLocation, true));
            } catch (IOException e) {
                // On failure, writer stays null and the loop still runs with stdout only; this
                // warning is queued like any other line.
                warn("Problem opening " + logFileLocation + " for writing - " + e.getMessage());
            }
        }
        // Ends only once the flag is cleared and the queue is empty, so lines queued before a stop
        // are still written.
        while(isRunning || messages.size() > 0) {
            if(messages.size() > 0) {
                // Only this thread removes entries, so the size check above still holds and index
                // 0 is the oldest line.
                String message = messages.remove(0);
                if(stdout) System.out.println(message);
                if(writer != null) {
                    try {
                        writer.write(message);
                        writer.newLine();
                    } catch (IOException e) {
                        // Printed, not queued back into the same list, so a writer that keeps
                        // failing does not keep the queue from emptying.
                        System.err.println("Problem writing to ME Log file - " + e.getMessage());
                    }
                }
            } else {
              try {
                // While idle the loop polls every 100 ms, so a stop or a new line is noticed
                // within about that delay; an interrupt only cuts one sleep short.
                Thread.sleep(100);
              } catch(InterruptedException e) {}
            }
        }
        if(writer != null) {
            try {
                // Until this close, lines may still sit in the BufferedWriter's memory; closing
                // flushes them to the file.
                writer.close();
            } catch(IOException e) {
                // The drain loop has ended, so a queued line would never be written.
                System.err.println("Could not close ME Log file - " + e.getMessage());
            }
        }
    }

    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println(
          "\n" +
          "/************************************************************ AFFILIATION ****\n" +
          "*                                                                            *\n" +
          "*    nova.example                                                            *\n" +
          "*                                                                            *\n" +
          "****************************************************************** AUTHOR ****\n" +
          "*                                                                            *\n" +
          "*      Author:  Jordan Q Sample (Pseudonym of J.Q.00)                        *\n" +
          "*      E-mail:  jqs.sample@mail.example                                      *\n" +
          "*                                                                            *\n" +
          "************************************************* PROPRIETARY INFORMATION ****\n" +
          "*                                                                            *\n" +
          "*    All  information  contained  herein is, and remains, the property of    *\n" +
          "*    Jordan Q Sample.  The intellectual and  technical concepts contained    *\n" +
          "*    herein are proprietary to Jordan Q Sample and are protected by trade    *\n" +
          "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
          "*    duction of this material is strictly forbidden  unless prior written    *\n" +
          "*    permission is obtained from Jordan Q Sample. This also includes, but    *\n" +
          "*    is not limited to, all media files used/referenced herein.              *\n" +
          "*                                                                            *\n" +
          "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
          "*    applied or adapted without prior written consent of Jordan Q Sample.    *\n" +
          "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
          "*    without express and prior written consent of Jordan Q Sample.           *\n" +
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
          "*    Copyright (c) Jordan Q Sample - 2020-2026 - All Rights Reserved         *\n" +
          "*                                                                            *\n" +
          "*****************************************************************************/\n"
        );
    }
}
