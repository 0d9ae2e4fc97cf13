/*
 * Entry point of the program. It reads command-line flags into static fields, builds the shared
 * log from the chosen verbosity and level, and writes a banner and the effective settings to that
 * log. It then hands control to JavaFX. The public static fields act as process-wide settings, and
 * other classes touch them directly: MEHandler writes verUTD and verURL when the server answers a
 * version query. The flags must be parsed before the log is built, because the log's constructor
 * takes verbose and level.
 */
package org.belralia.metaelite;

import javafx.application.Application;

import org.belralia.metaelite.journal.MELog;

public class ME extends MEApp {

	/**
	 * Shown in the startup banner as "MetaElite v" followed by this value.
	 */
	public static String version = "0.47";
	
	/**
	 * Stays -1 until a version message arrives. MEHandler.handleMEMsg then sets it to 1 when the
	 * reply carries verExeURL, storing that URL in verURL, or to 0 when the reply does not.
	 */
	public static int verUTD = -1;
	public static String verURL = "";
	
    /**
     * Null until main creates it, so every ME.meLog call elsewhere, including those in MEHandler,
     * assumes main has already reached that point.
     */
    public static MELog meLog;

	/**
	 * Set by --verbose and passed to MELog along with level.
	 */
	public static boolean verbose = false;
	/**
	 * Defaults to 1. --trace raises it to 2 and --silent sets it to 0.
	 */
	public static int level = 1;

	public static boolean devtools = false;
	public static boolean developer = false;
	public static boolean acceptance = false;

	/**
	 * Numeric id set by --src=. It falls back to 1 when the value is not an integer.
	 */
	public static int source = 1;
	
	/**
	 * Overridable with --srv= and written to the log at startup. Nothing checks the value.
	 */
	public static String meSrv = "https://me.site.example/mesrv/mesrv.php";
	
	/**
	 * The order of steps is fixed: the arguments are parsed, the log is created and started, the
	 * settings are logged, and only then is JavaFX launched.
	 */
	public static void main(String[] args) {
		
		// Must come first: the MELog constructor on the next line reads verbose and level, so
		// flags parsed any later would not reach the log.
		handleArguments(args);
		meLog = new MELog(verbose, level);		
		meLog.startMELog();

		meLog.info("");
		meLog.info("  _________________________________");
		meLog.info(" |                                 |");
		meLog.info(" |              _________          |");
		meLog.info(" |             / _   ____|         |");
		meLog.info(" |            / /_| |_             |");
		meLog.info(" |           / ___   _|            |");
		meLog.info(" |          / /   | |____          |");
		meLog.info(" |         /_/    |______|         |");
		meLog.info(" |                                 |");
		meLog.info(" |         MetaElite v" + version + "         |");
		meLog.info(" |                                 |");
		meLog.info(" |_________________________________|");
		meLog.info(" |                                 |");
		meLog.info(" |           Kai Morrow            |");
		meLog.info(" |       Pseudonym of K.M.07       |");
		meLog.info(" |       http://site.example       |");
		meLog.info(" |_________________________________|");
		meLog.info(" |                                 |");
		meLog.info(" |       Copyright 2020-2025       |");
		meLog.info(" |       All rights reserved       |");
		meLog.info(" |_________________________________|");
		meLog.info("");

        meLog.info("Launched with:");
        meLog.info("Verbose:    " + verbose);
        meLog.info("Log Level:  " + level);
        // The three developer-related flags are logged with trce, while the other settings are
        // logged with info.
        meLog.trce("Dev Tools:  " + devtools);
        meLog.trce("Developer:  " + developer);
        meLog.trce("Acceptance: " + acceptance);
        meLog.info("Source Id:  " + source);
        meLog.info("Server URL: " + meSrv);
        meLog.info("");
        
		// With no class argument, JavaFX launches the Application subclass that calls it, here ME
		// through MEApp. The command-line args are not forwarded, so the application's own
		// parameters are empty.
		Application.launch();
		
	}

	/**
	 * Each argument is tested against every rule in turn, so a later flag overrides an earlier
	 * one. For example, "--dev --acc" ends with developer false but devtools still true, while
	 * "--acc --dev" ends with developer and acceptance both true.
	 */
	private static void handleArguments(String[] args) {
				
		for (int i = 0; i < args.length; i++) {
            if ("--verbose".equals(args[i]))
            	verbose = true;
            // Once --silent has set level to 0, a later --trace cannot raise it again. So
            // "--silent --trace" and "--trace --silent" both end at level 0.
            if ("--trace".equals(args[i]) && level != 0)
            	level = 2;
            if ("--silent".equals(args[i]))
            	level = 0;
            if ("--dev".equals(args[i])) {
            	developer = true;
            	devtools = true;
            }
            if ("--acc".equals(args[i])) {
            	developer = false;
            	acceptance = true;
            }
            if (args[i].startsWith("--src=")) {
            	try {
            		// substring(6) drops the six characters of "--src=". For "--src=3" source
            		// becomes 3, while "--src=" or "--src=x" throws, which the catch turns into 1.
            		source = Integer.parseInt(args[i].substring(6));
            	} catch (Exception e) {
            		source = 1;
            	}
            }
            if (args[i].startsWith("--srv=")) {
            	// "--srv=" with nothing after it sets the server URL to an empty string.
            	meSrv = args[i].substring(6);
            }
            // Unknown arguments go to standard output rather than meLog, because the log does not
            // exist yet while arguments are parsed.
            if (!"--verbose".equals(args[i]) && !"--trace".equals(args[i]) && !"--silent".equals(args[i]) && !"--dev".equals(args[i]) && !"--acc".equals(args[i]) && !args[i].startsWith("--src=") && !args[i].startsWith("--srv="))
                System.out.println("Unrecognized argument: " + args[i]);
        }
		
	}

	/**
	 * Prints a fixed notice block to standard output and changes no state.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {
		System.out.println("\n" + 
			"/************************************************************ AFFILIATION ****\n" + 
			"*                                                                            *\n" + 
			"*    site.example                                                            *\n" + 
			"*                                                                            *\n" + 
			"****************************************************************** AUTHOR ****\n" + 
			"*                                                                            *\n" + 
			"*      Author:  Kai Morrow (Pseudonym of K.M.07)                             *\n" + 
			"*      E-mail:  author@site.example                                          *\n" + 
			"*                                                                            *\n" + 
			"************************************************* PROPRIETARY INFORMATION ****\n" + 
			"*                                                                            *\n" + 
			"*    All  information  contained  herein is, and remains, the property of    *\n" + 
			"*    Kai Morrow.  The intellectual and  technical concepts contained         *\n" + 
			"*    herein are proprietary to Kai Morrow and are protected by trade         *\n" + 
			"*    secret or copyright law. Dissemination of this information or repro-    *\n" + 
			"*    duction of this material is strictly forbidden  unless prior written    *\n" + 
			"*    permission is obtained from Kai Morrow. This also includes, but         *\n" + 
			"*    is not limited to, all media files used/referenced herein.              *\n" + 
			"*                                                                            *\n" + 
			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" + 
			"*    applied or adapted without prior written consent of Kai Morrow.         *\n" + 
			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" + 
			"*    without express and prior written consent of Kai Morrow.                *\n" + 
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
			"*    Copyright (c) Kai Morrow - 2020-2025 - All Rights Reserved              *\n" + 
			"*                                                                            *\n" + 
			"*****************************************************************************/\n");
	}

}
