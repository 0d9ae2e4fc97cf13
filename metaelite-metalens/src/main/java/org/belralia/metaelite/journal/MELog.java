/*
 * Asynchronous text log: any thread appends timestamped lines tagged with a level to a shared
 * queue, and this thread drains them in order. It writes them to standard output when enabled and,
 * when a log directory could be found or created, to a new file for each run. Debug and trace
 * lines are dropped at the call unless verbose is at least 1 or 2. startMELog locates the
 * directory on the caller's thread before the thread starts. stopMELog only clears the flag, and
 * the thread exits once the queue is empty.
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

public class MELog extends Thread {

    /**
     * Volatile because stopMELog is called from other threads. run() keeps going after it turns
     * false until the queue is empty.
     */
    private volatile boolean        isRunning = false;
    private String                  logFilesLocation;
    private Path                    logFilesPath;
    private File                    logFilesDirectory;
    /**
     * Copy-on-write so callers can add while this thread removes. Only run() removes entries, so a
     * size above zero still holds when it takes entry 0.
     */
    private CopyOnWriteArrayList<String>
                                    messages;
    private boolean                 stdout = false;
    /**
     * At 0, only info, warn and errr lines are kept. At 1, dbug lines are added, and at 2 or more
     * trce lines too.
     */
    private int                     verbose = 0;

    public MELog(boolean stdout, int verbose) {
        this.stdout = stdout;
        this.verbose = verbose;

        isRunning         = false;
        logFilesLocation  = null;
        logFilesPath      = null;
        logFilesDirectory = null;
        messages          = new CopyOnWriteArrayList<>();
    }

    private void addMessage(String prefix, String message) {
        // Timestamp from Instant.toString in UTC with '-', ':' and '.' removed. Characters 2 to 14
        // are kept: two-digit year, month, day, 'T', hour, minute and second.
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
        if (verbose > 0) {
            addMessage("[DBUG]", message);
        }
    }

    public void trce(String message) {
        if (verbose > 1) {
            addMessage("[TRCE]", message);
        }
    }

    /**
     * Messages logged here are still written, because run() drains the queue before it ends.
     */
    public void stopMELog() {
        dbug("Stopping ME Log ...");
        if (isRunning) {
            isRunning = false;
        }
        dbug("ME Log Stopped");
    }

    /**
     * isRunning is set before start() so run() does not see false and exit at once. Debug lines
     * logged before the thread starts stay queued until it drains them.
     */
    public void startMELog() {
        dbug("Starting ME Log ...");
        if (!isRunning) {
            isRunning = true;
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

    /**
     * Falls back to a path under USERPROFILE when the saved-games lookup returns null. toRealPath
     * fails when the path does not exist, and then the directories are created. A path that is
     * still missing or is not a directory leaves logFilesDirectory null, and run() then opens no
     * file.
     */
    private void initMELogFilesLocation() {
        dbug("Locating ME Log files ...");
        logFilesLocation = RegQuery.getCurrentUserSavedGamesFolderPath();
        if (logFilesLocation == null) {
            warn("Problem finding ME Log files location in registry. Reverting to default.");
            logFilesLocation = System.getenv("USERPROFILE") + "\\Saved Games\\raxxla.org\\MetaElite\\MELog\\";
        } else {
            logFilesLocation += "\\raxxla.org\\MetaElite\\MELog\\";
        }

        logFilesPath = Paths.get(logFilesLocation);
        try {
            logFilesPath = logFilesPath.toRealPath();
            dbug("* ME Log files to be found at: " + logFilesPath + ".");
        } catch (IOException e) {
            warn("Problem retrieving real path from " + logFilesPath + ": " + e.getLocalizedMessage());
            try {
                Files.createDirectories(logFilesPath);
                dbug("Created ME Log files Directory at: " + logFilesPath + ".");
            } catch (IOException ee) {
                errr("Problem creating ME Log files directory from " + logFilesPath + ": " + ee.getLocalizedMessage());   
            }
        }
        logFilesDirectory = new File(logFilesPath.toString());
        
        if (logFilesDirectory.exists()) {
            if (logFilesDirectory.isDirectory()) {
                dbug("Successfully located ME Log files Directory.");
            }else {
                warn("Problem locating ME Log files in " + logFilesPath + ": Path is not a directory.");
                logFilesDirectory = null;
            }
        } else {
            warn("Problem locating ME Log files in " + logFilesPath + ": Path does not exist.");
            logFilesDirectory = null;
        }
    }

    @Override
    public void run() {
        BufferedWriter writer = null;
        if (logFilesDirectory != null) {
            // The file is named me.<timestamp>.log, with the same timestamp format as messages,
            // and opened in append mode. If opening fails, messages still go to standard output
            // when that is enabled.
            String logFileLocation = logFilesDirectory.getAbsolutePath() + "\\me." + Instant.now().toString().replaceAll("[-:.]", "").substring(2, 15) + ".log";
            try {
                writer = new BufferedWriter(new FileWriter(logFileLocation , true));
            } catch (IOException e) {
                warn("Problem opening " + logFileLocation + " for writing: " + e.getLocalizedMessage());
            }
        }
        
        // Runs while started or while messages remain, so lines logged just before a stop are
        // still written.
        while (isRunning || messages.size() > 0) {
            if (messages.size() > 0) {
                String message = messages.remove(0);
                if (stdout) {
                    System.out.println(message);
                }
                if (writer != null) {
                    try {
                        writer.write(message);
                        writer.newLine();
                    } catch (IOException e) {
                        // A write error goes to standard error: queued, it would fail again and
                        // again, and the queue would never empty.
                        System.err.println("Problem writing to ME Log file: " + e.getLocalizedMessage());
                    }
                }
            } else {
                try {
                    // Polls every 100 ms while the queue is empty.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

        // Closing flushes the buffered writer. Errors here go to standard error because the queue
        // is no longer drained.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                System.err.println("IO Exception - Could not close ME Log file: " + e.getMessage());
            }
        }
    }

    /**
     * Prints a fixed notice text to standard output and uses no state of the logger.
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
