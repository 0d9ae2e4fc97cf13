/*
 * Holds the launcher's shared static settings and version state, and serves as the program's entry
 * point. main first reads the command-line flags into the static fields, then builds the log from
 * the verbose and level values and writes a banner with the settings it resolved. It then hands
 * control to JavaFX. Other code reads and writes these static fields: the startup sequence in
 * MEApp polls the version flags, and it reads meLog, meSrv and mlInstDir.
 */
package org.belralia.metaelite;

import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.application.Application;

import org.belralia.metaelite.journal.MELog;

public class ME extends MEApp {

  /**
   * Version of this launcher, logged on the splash and sent to the server in the version check.
   */
  public static String verME = "1.02";
  /**
   * Starts at -1, which the startup task reads as no answer yet. It waits until this value becomes
   * non-negative, treats 1 as update needed and any other non-negative value as up to date.
   */
  public static int verMEUTD = -1;
  /**
   * Installer download URL used when an update is needed. The signature is fetched from this same
   * URL with ".sgn" appended.
   */
  public static String verMEURL = "";
  
  /**
   * Replaced at startup by the version read from the installed MetaLens.
   */
  public static String verML = "0.00";
  /**
   * Same protocol as verMEUTD: -1 means no answer yet and 1 means update needed, but this one is
   * for MetaLens.
   */
  public static int verMLUTD = -1;
  public static String verMLURL = "";
  /**
   * Directory hash of the installed MetaLens. It is sent to the server together with verML.
   */
  public static String verMLHash = "";
  
  /**
   * Null until main creates it. start() and stop() in MEApp dereference it, so JavaFX must be
   * launched only after it exists.
   */
  public static MELog meLog;
  /**
   * The raw arguments are kept here because Application.launch() below is called without them.
   */
  public static String[] arguments = null;
  public static boolean verbose = false;
  /**
   * Set by the flags: --silent gives 0, --trace gives 2, and the default is 1.
   */
  public static int level = 1;
  /**
   * Default server endpoint, replaced by the text after "--srv=" when that flag is given.
   */
  public static String meSrv = "https://me.nebula.example/mesrv/mesrv.php";
  
  /**
   * Resolved when the class loads. LOCALAPPDATA must be set, because Paths.get throws on a null
   * first element.
   */
  public static Path mlInstDir = Paths.get(System.getenv("LOCALAPPDATA"),"nebula.example","MetaLens");
  
  /**
   * Flags are parsed before MELog is built because its constructor takes the final verbose and
   * level values.
   */
  public static void main(String[] args) {
    handleArguments(args);
    meLog = new MELog(verbose,level);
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
    meLog.info(" |         MetaElite v" + verME +  "         |");
    meLog.info(" |                                 |");
    meLog.info(" |_________________________________|");
    meLog.info(" |                                 |");
    meLog.info(" |         Jonas Pelletier         |");
    meLog.info(" |       Pseudonym of X.Y.00       |");
    meLog.info(" |      http://nebula.example      |");
    meLog.info(" |_________________________________|");
    meLog.info(" |                                 |");
    meLog.info(" |       Copyright 2020-2026       |");
    meLog.info(" |       All rights reserved       |");
    meLog.info(" |_________________________________|");
    meLog.info("");
    meLog.info("Launched with:");
    meLog.info("Verbose:    " + verbose);
    meLog.info("Log Level:  " + level);
    meLog.info("Server URL: " + meSrv);
    meLog.info("");
    // Blocks until the JavaFX application exits. start() and stop() then run with meLog already
    // set up.
    Application.launch();
  }
  
  /**
   * Scans every argument independently, so a later duplicate flag overrides an earlier one.
   * --silent always wins over --trace in either order: "--trace --silent" ends at 0, and "--silent
   * --trace" skips the trace because level is already 0.
   */
  private static void handleArguments(String[] args) {
    arguments = args;
    for (int i=0;i<args.length;i++) {
      if ("--verbose".equals(args[i])) {verbose = true;}
      if ("--trace".equals(args[i]) && (level != 0)) {level = 2;}
      if ("--silent".equals(args[i])) {level = 0;}
      if (args[i].startsWith("--srv=")) {meSrv = args[i].substring(6);}
      // --dev, --acc and --src= are accepted without a warning, although this method does not act
      // on them. Any other argument only prints a warning and is otherwise ignored.
      if (!("--verbose".equals(args[i])) && 
          !("--trace".equals(args[i])) &&
          !("--silent".equals(args[i])) &&
          !("--dev".equals(args[i])) &&
          !("--acc".equals(args[i])) &&
          !(args[i].startsWith("--src=")) &&
          !(args[i].startsWith("--srv="))
      ) {System.out.println("Unrecognized argument: " + args[i]);}
    }
  }
  
  /**
   * Writes to standard output rather than to meLog. Being static, it hides the identically named
   * method in MEApp.
   */
  public static void printCopyrightNoticeAndDisclaimer() {
    System.out.println(
        "\n/************************************************************ AFFILIATION ****\n" + 
        "*                                                                            *\n" +
        "*    Nebula.example                                                          *\n" +
        "*                                                                            *\n" +
        "****************************************************************** AUTHOR ****\n" +
        "*                                                                            *\n" +
        "*      Author:  Jonas Pelletier (Pseudonym of X.Y.00)                        *\n" +
        "*      E-mail:  jpelletier@mail.example                                      *\n" +
        "*                                                                            *\n" +
        "************************************************* PROPRIETARY INFORMATION ****\n" +
        "*                                                                            *\n" +
        "*    All  information  contained  herein is, and remains, the property of    *\n" +
        "*    Jonas Pelletier.  The intellectual and  technical concepts contained    *\n" +
        "*    herein are proprietary to Jonas Pelletier and are protected by trade    *\n" +
        "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
        "*    duction of this material is strictly forbidden  unless prior written    *\n" +
        "*    permission is obtained from Jonas Pelletier. This also includes, but    *\n" +
        "*    is not limited to, all media files used/referenced herein.              *\n" +
        "*                                                                            *\n" +
        "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
        "*    applied or adapted without prior written consent of Jonas Pelletier.    *\n" +
        "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
        "*    without express and prior written consent of Jonas Pelletier.           *\n" +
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
        "*    Copyright (c) Jonas Pelletier - 2020-2026 - All Rights Reserved         *\n" +
        "*                                                                            *\n" +
        "*****************************************************************************/\n"
    );
  }

}
