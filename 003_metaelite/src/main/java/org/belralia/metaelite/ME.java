package org.belralia.metaelite;

import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.application.Application;

import org.belralia.metaelite.journal.MELog;

public class ME extends MEApp {

    public static String verME                = "1.01";
    public static int    verMEUTD             = -1;
    public static String verMEURL             = "";
    public static String verML                = "0.00";
    public static String verMLHash            = "";
    public static int    verMLUTD             = -1;
    public static String verMLURL             = "";

    /** Launcher log. */
    public static MELog mLLog;
    
    /** Holds the command-line arguments passed into the program. */
    public static String[] arguments = null;

    /** Enables/Disables verbose logging. */
    public static boolean verbose = false;
    
    /** The level of information to be logged. */
    public static int level = 1;
    
    /** The URL of the MetaElite server. */
    public static String meSrv          = "https://me.vendor.example/mesrv/mesrv.php";
    
    /** The installation directory for MetaLens. */
    public static Path mlInstDir = Paths.get(System.getenv("LOCALAPPDATA"), "vendor.example", "MetaLens");
    
    public static void main(String[] args) {
        // Handling arguments
        handleArguments(args);

        // Starting log
        mLLog = new MELog(verbose, level);
        mLLog.startMLLog();

        // Logging banner and arguments
        mLLog.info("");
        mLLog.info("  _________________________________");
        mLLog.info(" |                                 |");
        mLLog.info(" |              _________          |");
        mLLog.info(" |             / _   ____|         |");
        mLLog.info(" |            / /_| |_             |");
        mLLog.info(" |           / ___   _|            |");
        mLLog.info(" |          / /   | |____          |");
        mLLog.info(" |         /_/    |______|         |");
        mLLog.info(" |                                 |");
        mLLog.info(" |         MetaElite v" + verME + "         |");
        mLLog.info(" |                                 |");
        mLLog.info(" |_________________________________|");
        mLLog.info(" |                                 |");
        mLLog.info(" |         Jordan Q. Smith         |");
        mLLog.info(" |       Pseudonym of A.B.12       |");
        mLLog.info(" |      http://vendor.example      |");
        mLLog.info(" |_________________________________|");
        mLLog.info(" |                                 |");
        mLLog.info(" |       Copyright 2020-2025       |");
        mLLog.info(" |       All rights reserved       |");
        mLLog.info(" |_________________________________|");
        mLLog.info("");
        mLLog.info("Launched with:");
        mLLog.info("Verbose:    " + verbose);
        mLLog.info("Log Level:  " + level);
        mLLog.info("Server URL: " + meSrv);
        mLLog.info("");

        // Application
        Application.launch();
    }

    /**
     * Handles the arguments passed into the program.
     * 
     * @param args The arguments passed into the program for processing.
     */
    private static void handleArguments(String[] args) {
        // Queuing arguments
        arguments = args;
        // Processing arguments
        for (int i = 0; i < args.length; i++) {
            if ("--verbose".equals(args[i])) {
                verbose = true;
            }
            if ("--trace".equals(args[i])) {
                if (level != 0) {
                    level = 2;
                }
            }
            if ("--silent".equals(args[i])) {
                level = 0;
            }
            if (args[i].startsWith("--srv=")) {
                meSrv = args[i].substring(6);
            }
            if (!"--verbose".equals(args[i]) && !"--trace".equals(args[i])
                    && !"--silent".equals(args[i]) && !"--dev".equals(args[i]) && !"--acc".equals(args[i])
                    && !args[i].startsWith("--src=") && !args[i].startsWith("--srv=")) {
                System.out.println("Unrecognized argument: " + args[i]);
            }
        }
    }

    public static void printCopyrightNoticeAndDisclaimer() { 
        System.out.println("""

/************************************************************ AFFILIATION ****
*                                                                            *
*    vendor.example                                                          *
*                                                                            *
****************************************************************** AUTHOR ****
*                                                                            *
*      Author:  Jordan Q. Smith (Pseudonym of A.B.12)                        *
*      E-mail:  jordan.q@vendor.example                                      *
*                                                                            *
************************************************* PROPRIETARY INFORMATION ****
*                                                                            *
*    All  information  contained  herein is, and remains, the property of    *
*    Jordan Q. Smith.  The intellectual and  technical concepts contained    *
*    herein are proprietary to Jordan Q. Smith and are protected by trade    *
*    secret or copyright law. Dissemination of this information or repro-    *
*    duction of this material is strictly forbidden  unless prior written    *
*    permission is obtained from Jordan Q. Smith. This also includes, but    *
*    is not limited to, all media files used/referenced herein.              *
*                                                                            *
*    No part  of this source code  may be reproduced,  copied,  modified,    *
*    applied or adapted without prior written consent of Jordan Q. Smith.    *
*    Commercial use  and  distribution of the source code  is not allowed    *
*    without express and prior written consent of Jordan Q. Smith.           *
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
*    Copyright (c) Jordan Q. Smith - 2020-2025 - All Rights Reserved         *
*                                                                            *
*****************************************************************************/
""");
    }
}
