/*
 * Looks up one registry value by running the Windows reg query command as a child process and
 * returning the text that follows the REG_SZ type marker in its output.
 * getCurrentUserSavedGamesFolderPath starts the process, hands its standard output to a
 * StreamReader thread, and waits for both the process and the thread to finish before it parses
 * the collected text. Any failure, including a missing marker, comes back as null rather than as
 * an exception.
 */
package org.belralia.metaelite.journal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.belralia.metaelite.ME;

///////////////////////////////////////////////////////////////////////////////
//
// Class RegQuery
//
public class RegQuery {

    /**
     * Type marker that precedes the value in reg output; the parser takes everything after its
     * first occurrence.
     */
    private static final String REGSTR_TOKEN = "REG_SZ";
    /**
     * Ends with a space so that the key path concatenated after it becomes a separate word when
     * the command is split.
     */
    private static final String REGQUERY_UTIL = "reg query ";

    /**
     * Asks reg for one value (/v) under the current user's Shell Folders key, so a successful run
     * prints a single value line.
     */
    private static final String SAVED_GAMES_FOLDER_CMD =
            REGQUERY_UTIL + "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v " +
            "{4C5C32FF-BB9D-43B0-B5B4-2D72E54EAAA4}";


    public static String getCurrentUserSavedGamesFolderPath() {
        try {
            // The command is split on every single space, so the quoted key path is cut into two
            // arguments that keep their quote marks; any new part of the command has to hold up
            // under this split.
            ProcessBuilder pb = new ProcessBuilder(SAVED_GAMES_FOLDER_CMD.split(" "));
            Process process = pb.start();

            // Consume the process output via the StreamReader thread.
            StreamReader reader = new StreamReader(process.getInputStream());
            // The reader starts before waitFor so that output is drained while the process runs; a
            // pipe nobody reads can fill up and stall the child.
            reader.start();
            process.waitFor();
            // join makes sure the reader has reached end of stream, so getResult below holds the
            // full output.
            reader.join();

            String result = reader.getResult();

            // Only the first marker counts; a line such as "    {id}    REG_SZ    D:\Games\Saves"
            // yields "D:\Games\Saves" once the surrounding spaces and the trailing newline are
            // trimmed.
            int p = result.indexOf(REGSTR_TOKEN);
            // No marker means reg printed no value of this type, for example only an error
            // message, so there is nothing to return.
            if(p == -1) {
                return null;
            }
            return result.substring(p + REGSTR_TOKEN.length()).trim();
        }
        catch(Exception e) {
            return null;
        }
    }


    /**
     * Copies a stream into a string on its own thread. reg writes in the console's code page, which
     * the runtime gives as stdout.encoding, so the bytes are decoded with it.
     */
    static class StreamReader extends Thread {

        private InputStream inputStream;
        /**
         * Collects the decoded characters; it is read only after the thread has finished.
         */
        private StringWriter writer;

        StreamReader(InputStream is) {
            inputStream = is;
            writer = new StringWriter();
        }

        @Override
        public void run() {
            try {
                int c;
                InputStreamReader in = new InputStreamReader(inputStream, System.getProperty("stdout.encoding"));
                // Reads one character at a time until end of stream, which arrives when the child
                // closes its output.
                while((c = in.read()) != -1) {
                    writer.write(c);
                }
            }
            catch(IOException e) {
                ME.meLog.errr("IOException reading value from registry: " + e.getLocalizedMessage());
            }
        }

        String getResult() {
            return writer.toString();
        }

    }


    /**
     * Prints a fixed notice block to standard output and touches no other state of the class.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println("\n/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    Org.example                                                             *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Aldous Merriwen (Pseudonym of A.M.00)                        *\n" +
                "*      E-mail:  aldousmerr@mail.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Aldous Merriwen.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Aldous Merriwen and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Aldous Merriwen. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Aldous Merriwen.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Aldous Merriwen.           *\n" +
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
                "*    Copyright (c) Aldous Merriwen - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }

}
