/*
 * Keeps a second copy of the program from running by holding an exclusive OS file lock on a file
 * in the user's home folder. acquireLock opens the file and tries the lock without waiting. When
 * it gets the lock, it registers a shutdown hook that frees it when the JVM exits; when it does
 * not, it closes what it opened at once. The three static fields carry the open file, its channel
 * and the lock between those calls, and releaseLock frees them in the reverse order of
 * acquisition.
 */
package org.belralia.metaelite.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

//******************************************************************************
//**  MetaElite Single-Instance Lock Utility Class                            **
//******************************************************************************
public class MELock {

    // Fields ..........................................................<li>****
    private static RandomAccessFile lockFile;
    /**
     * Channel of the lock file; closing it also frees any lock taken through it.
     */
    private static FileChannel      lockChannel;
    /**
     * The held lock, or null when tryLock found it held elsewhere or acquireLock has not run.
     */
    private static FileLock         lock;

    // Acquire Anti-dup lockFile (true if another instance holds it) ..<ui>****

    public static boolean acquireLock() {
        // True means this instance should not go on: another process holds the lock, or some step
        // failed. False means the lock is now held for the rest of the JVM's life.
        boolean retStatus = false;

        try {
            // Mode rw creates the file if it is missing; the file stays on disk afterwards,
            // because only the lock and the handles are ever released.
            lockFile = new RandomAccessFile(new File(
                    System.getProperty("user.home"), ".metalens.lock"), "rw");

            lockChannel = lockFile.getChannel();

            // tryLock returns at once, with a lock object when the file is free and null when
            // another process holds it. If this same JVM already holds a lock on the file, it
            // throws instead, and the catch below also reports that as true.
            lock = lockChannel.tryLock();

            if (lock == null) {
                // Lock exists ........... . . . . . . . . . . . . . . . . <YA>

                // Cleanup channel and file
                releaseLock();

                // The handles are closed above because this instance never got the lock, and there
                // is nothing to keep open for the caller.
                retStatus = true;
            } else {
                // Lock does not exist ... . . . . . . . . . . . . . . . <NO>

                // Cleanup channel, file, and lock after JVM exit
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    // The hook runs on normal JVM exit; until then the lock and its handles stay
                    // open in the static fields.
                    releaseLock();
                }));

                retStatus = false;
            }
        } catch(Exception e) {
            // Any failure, such as a home folder that cannot be written, closes whatever was
            // opened and is treated the same as a held lock, so the caller is told not to start.
            releaseLock();

            retStatus = true;
        }

        return retStatus;
    }

    /**
     * Each step is tried on its own with its exception swallowed, so a failure to release the lock
     * still lets the channel and then the file be closed. The fields are not cleared afterwards.
     */
    public static void releaseLock() {
        if (lock != null) {
            try {
                lock.release();
            } catch (Exception ignore) {}
        }

        if (lockChannel != null) {
            try {
                lockChannel.close();
            } catch (Exception ignore) {}
        }

        if (lockFile != null) {
            try {
                lockFile.close();
            } catch (Exception ignore) {}
        }
    }

    // Print MELock class copyright notice and disclaimer ........<ui>****
    public static void printCopyrightNoticeAndDisclaimer() {
        // Prints a fixed text block to standard output; it reads and changes no state.
        System.out.println("""

                /************************************************************ AFFILIATION ****
                *                                                                            *
                *    co.example                                                              *
                *                                                                            *
                ****************************************************************** AUTHOR ****
                *                                                                            *
                *      Author:  Jane Q. Example (Pseudonym of A.B.00)                        *
                *      E-mail:  author@mailhost.example                                      *
                *                                                                            *
                ************************************************* PROPRIETARY INFORMATION ****
                *                                                                            *
                *    All  information  contained  herein is, and remains, the property of    *
                *    Jane Q. Example.  The intellectual and  technical concepts contained    *
                *    herein are proprietary to Jane Q. Example and are protected by trade    *
                *    secret or copyright law. Dissemination of this information or repro-    *
                *    duction of this material is strictly forbidden  unless prior written    *
                *    permission is obtained from Jane Q. Example. This also includes, but    *
                *    is not limited to, all media files used/referenced herein.              *
                *                                                                            *
                *    No part  of this source code  may be reproduced,  copied,  modified,    *
                *    applied or adapted without prior written consent of Jane Q. Example.    *
                *    Commercial use  and  distribution of the source code  is not allowed    *
                *    without express and prior written consent of Jane Q. Example.           *
                *                                                                            *
                ************************************************************** DISCLAIMER ****
                *                                                                            *
                *    THIS CODE AND INFORMATION ARE PROVIDED  "AS IS"  WITHOUT WARRANTY OF    *
                *    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *
                *    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *
                *    PARTICULAR PURPOSE.                                                     *
                *                                                                            *
                ******************************************************** COPYRIGHT NOTICE ****
                *                                                                            *
                *    Copyright (c) Jane Q. Example - 2020-2026 - All Rights Reserved         *
                *                                                                            *
                *****************************************************************************/
                """);
    }
}
