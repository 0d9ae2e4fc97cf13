/*
 * Loads five theme colour strings from the Java user preferences into public static fields and
 * logs each value as it is set. A key with no stored value gets a fixed default, so after
 * loadPreferences returns none of the fields is null, while before it runs all of them are.
 * Nothing here writes preferences back, so an absent key gets its default again on every run. Code
 * that reads the fields needs loadPreferences to have run first to see real values.
 */
package org.belralia.metaelite.util;

import java.util.prefs.Preferences;

import org.belralia.metaelite.ME;
import org.belralia.metaelite.MEApp;

//*****************************************************************************
//**  MetaElite Preferences Utility Class                                    **
//*****************************************************************************
public class MEPref {
    // Theme preferences ...................................................<ui>
    public static String bgColor;
    /**
     * These fields, like bgColor above, hold the text exactly as stored or defaulted; nothing
     * checks that it is a valid colour string.
     */
    public static String tbColor;
    public static String dkColor;
    public static String mdColor;
    public static String fgColor;

    // Preferences .............................................<ui>************
    public static void loadPreferences() {
        Preferences        root;        // Preferences root Java reference . . <ui>

        // The node is chosen by the package of MEApp, so the values live under that package's path
        // in the current user's preference store and persist between runs.
        root = Preferences.userNodeForPackage(MEApp.class);

        // Retrieve and print Theme preferences ................................
        ME.meLog.info("Retrieving Theme preferences ...");

        // get with a null default returns null only when the key is absent, and the next line then
        // uses the fixed default; an empty stored string is not null and is kept as it is.
        bgColor = root.get("bgColor", null);
        if (bgColor == null) { bgColor = "#000000"; }  // <-Default Background
        // The value is logged after defaulting, so the log shows the value the fields actually
        // hold.
        ME.meLog.info("Background Color: " + bgColor);

        // The same read, default, log pattern repeats for each key. Each key is a string literal
        // spelled like its field name, so a renamed field keeps reading the old key until the
        // literal is changed too.
        tbColor = root.get("tbColor", null);
        if (tbColor == null) { tbColor = "#340c00"; }  // <-Default Toolbar

        ME.meLog.info("Toolbar Color: " + tbColor);

        dkColor = root.get("dkColor", null);
        if (dkColor == null) { dkColor = "#FF4000"; }  // <-Default Primary
        ME.meLog.info("Primary Color: " + dkColor);

        mdColor = root.get("mdColor", null);
        if (mdColor == null) { mdColor = "#FF6000"; }  // <-Default Secondary

        ME.meLog.info("Secondary Color: " + mdColor);

        fgColor = root.get("fgColor", null);
        // The accent key is the last one read, so its log line marks the end of loading.
        if (fgColor == null) { fgColor = "#FFDFBF"; }  // <-Default Accent
        ME.meLog.info("Accent Color: " + fgColor);
    }

    // Print MEPref class copyright notice and disclaimer ........<ui>****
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
