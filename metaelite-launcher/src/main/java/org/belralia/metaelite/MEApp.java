/*
 * Runs the launcher's JavaFX side: it shows a splash window, then checks for updates and starts
 * MetaLens on a worker thread. start() loads preferences and themed icons, builds the splash scene
 * from them, and then starts a background task. That task runs a strict sequence: take a lock, set
 * up security, open the server interface, and check the launcher version. If the launcher needs an
 * update, the task downloads, verifies and runs an installer. Otherwise it checks, updates and
 * launches MetaLens. Any failure, timeout or completion goes through stopMELauncherUI, which shows
 * a final message and exits the platform. State is shared through ME's static fields and the
 * static splash meSS.
 */
package org.belralia.metaelite;

import java.io.IOException;
import java.nio.file.Path;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.scene.MESplash;
import org.belralia.metaelite.server.MESrvIF;
import org.belralia.metaelite.util.MEFSIF;
import org.belralia.metaelite.util.MELock;
import org.belralia.metaelite.util.MEPref;
import org.belralia.metaelite.util.MESec;
import org.belralia.metaelite.util.METarGz;
import org.belralia.metaelite.util.METheme;

public class MEApp extends Application {

  /**
   * Created in initMELauncherUI and null before that. The worker task touches it only through
   * Platform.runLater, because JavaFX scenes may only be changed on the FX thread.
   */
  private static MESplash meSS;
  
  /**
   * The order matters: preferences and icons must be loaded before the UI uses their colors and
   * the ae icon, and the splash must exist before the task posts messages to it.
   */
  public void start(Stage stage) {
    ME.meLog.info("Starting Launcher ...");
    ME.meLog.info("Initializing Launcher ...");
    initMELauncher();
    ME.meLog.info("Launcher Initialized");
    ME.meLog.info("Initializing Launcher UI ...");
    initMELauncherUI(stage);
    ME.meLog.info("Launcher UI Initialized");
    ME.meLog.info("Starting Launcher UI ...");
    startMELauncherUI();
    ME.meLog.info("Launcher UI Started");
  }

  /**
   * JavaFX calls this after Platform.exit() in stopMELauncherUI, on the FX thread.
   */
  public void stop() {
    ME.meLog.info("Stopping Launcher ...");
    if (ME.meLog != null) {ME.meLog.stopMELog();}
    ME.meLog.info("Launcher Stopped");
  }

  /**
   * Preferences are loaded first because recolorIcons takes the dark and mid colors from MEPref.
   * Color.web throws IllegalArgumentException if a stored color string cannot be parsed.
   */
  private void initMELauncher() {
    ME.meLog.info("Loading Preferences ...");
    MEPref.loadPreferences();
    ME.meLog.dbug("Preferences Loaded");
    ME.meLog.info("Loading Resources ...");
    ME.meLog.info("Loading Icons ...");
    MEIcons.loadIcons();
    ME.meLog.dbug("Icons Loaded");
    ME.meLog.info("Applying Theme to Icons ...");
    MEIcons.recolorIcons(Color.web(MEPref.dkColor),Color.web(MEPref.mdColor));
    ME.meLog.dbug("Theme Applied");
    ME.meLog.dbug("Resources Loaded");
  }

  /**
   * The theme CSS is built from the five preference colors loaded in initMELauncher.
   */
  private void initMELauncherUI(Stage stage) {
    ME.meLog.info("Initializing Launcher Scene ...");
    meSS = new MESplash(
        "MetaElite",
        "MetaLens Launcher - Version " + ME.verME,
        "Initializing",
        "Jonas Pelletier (Pseudonym of X.Y.00)",
        "copyright 2020-2026 - all rights reserved - nebula.example");
    ME.meLog.info("Applying Theme to Launcher Scene ...");
    meSS.getRoot().setStyle(METheme.createCSS(
        MEPref.bgColor,MEPref.tbColor,MEPref.dkColor,MEPref.mdColor,MEPref.fgColor));
    ME.meLog.dbug("Theme Applied");
    ME.meLog.info("Initializing Launcher Stage ...");
    ME.meLog.info("Setting Launcher Stage Style ...");
    // initStyle must precede show(), because JavaFX rejects a style change once the stage has been
    // shown. TRANSPARENT removes the window decorations.
    stage.initStyle(StageStyle.TRANSPARENT);
    stage.setAlwaysOnTop(false);
    stage.getIcons().add(MEIcons.ae);
    stage.setTitle("MetaElite");
    stage.setWidth(520);
    stage.setHeight(520);
    ME.meLog.info("Setting Launcher Stage Scene ...");
    stage.setScene(meSS);
    ME.meLog.info("Showing Launcher Stage ...");
    stage.show();
    ME.meLog.dbug("Launcher Stage Initialized");
  }
  
  /**
   * The sequence runs in a Task on its own thread so the sleeps and server waits do not freeze the
   * splash. Each short sleep leaves the new splash message visible briefly. Every exit path calls
   * stopMELauncherUI and then returns null.
   */
  private void startMELauncherUI() {
    Task<Void> task = new Task<Void>() {
      @Override
      protected Void call() throws InterruptedException {
        ME.meLog.info("Acquiring Lock ...");
        Platform.runLater(() -> {meSS.setMessage("Acquiring Lock");});
        try {Thread.sleep(100);} catch (InterruptedException e) {}
        // A true result from acquireLock ends the launcher with the already-running message.
        if (MELock.acquireLock()) {stopMELauncherUI("Already running - Exiting","Could not acquire lock"); return null;}
        ME.meLog.dbug("Lock Acquired");
        
        ME.meLog.info("Securing Launcher ...");
        Platform.runLater(() -> {meSS.setMessage("Securing Launcher");});
        try {Thread.sleep(100);} catch (InterruptedException e) {}
        if (!MESec.initialize()) {stopMELauncherUI("Security Issue - Exiting","Could not initialize secure environment"); return null;}
        ME.meLog.dbug("Launcher Secured");

        ME.meLog.info("Starting Server Interface ...");
        Platform.runLater(() -> {meSS.setMessage("Starting Server Interface");});
        MESrvIF.initMEServerIF(ME.meSrv);
        ME.meLog.dbug("Launcher Server Interface Started");
        
        try {Thread.sleep(100);} catch (InterruptedException e) {}
        ME.meLog.info("Checking Version Launcher ...");
        Platform.runLater(() -> {meSS.setMessage("Version Check");});
        ME.meLog.info("Launcher Version: " + ME.verME);
        // Builds the JSON by concatenation. For verME "1.02" this sends
        // {"event":"MEVersionME","ver":"1.02"}.
        MESrvIF.addMessage("{\"event\":\"MEVersionME\",\"ver\":\"" + ME.verME + "\"}");
        // wait for the server's version answer, up to about ten seconds
        int cnt = 0;
        // A do-while that checks before sleeping: the body runs for cnt 0 through 100, which is
        // 101 checks with 100 ms sleeps between them.
        do {
          if (ME.verMEUTD >= 0) {
            ME.meLog.dbug("Version Launcher Checked");
            if (ME.verMEUTD == 1) {
              ME.meLog.info("Launcher Needs Update");
              Platform.runLater(() -> {meSS.setMessage("Needs Update");});
              // Unlike the wrapped sleeps, an interrupt here escapes call() and ends the task as
              // failed without calling stopMELauncherUI.
              Thread.sleep(100);
              ME.meLog.info("Downloading Installer ...");
              Platform.runLater(() -> {meSS.setMessage("Downloading");});
              Path dwnlFilePath;
              // Both the installer and its signature go to the JVM temp directory. An
              // IOException's message becomes the error text on exit.
              try {dwnlFilePath = MEFSIF.downloadFileToFolder(meSS,ME.verMEURL,System.getProperty("java.io.tmpdir"));} catch (IOException e) {stopMELauncherUI("Download Issue - Exiting",e.getMessage()); return null;}
              ME.meLog.dbug("Installer Downloaded");
              ME.meLog.info("Downloading Installer Signature ...");
              Platform.runLater(() -> {meSS.setMessage("Downloading Signature");});
              Path dwnlFilePathSgn;
              try {dwnlFilePathSgn = MEFSIF.downloadFileToFolder(meSS,ME.verMEURL +".sgn",System.getProperty("java.io.tmpdir"));} catch (IOException e) {stopMELauncherUI("Download Issue - Exiting",e.getMessage()); return null;}
              ME.meLog.dbug("Installer Signature Downloaded");
              ME.meLog.info("Verifying Signature ...");
              Platform.runLater(() -> {meSS.setMessage("Verifying Signature");});
              // The installer is launched only if the signature check succeeds. A false result
              // stops the launcher before anything downloaded is run.
              if (!MESec.verifySignature(dwnlFilePath,dwnlFilePathSgn)) {stopMELauncherUI("Security Issue - Exiting",
                  "Signature failed (Possible negligence or tampering)"); return null;}
              ME.meLog.dbug("Signature Verified");
              ME.meLog.info("Launching Installer ...");
              Platform.runLater(() -> {meSS.setMessage("Launching Installer");});
              try {MEFSIF.launchInstaller(dwnlFilePath);} catch (IOException e) {stopMELauncherUI("Installer Issue - Exiting",e.getMessage()); return null;}
              ME.meLog.dbug("Installer Launched");
              try {Thread.sleep(100);} catch (InterruptedException e) {}
              // After the installer starts, the launcher exits rather than launching MetaLens.
              stopMELauncherUI("Installer Launched","");
              return null;
            } else {
              ME.meLog.info("Launcher Up to Date");
              Platform.runLater(() -> {meSS.setMessage("Up to Date");});
              Thread.sleep(100);
              ME.meLog.info("Checking Version MetaLens ...");
              Platform.runLater(() -> {meSS.setMessage("Version Check - MetaLens");});
              // The locally installed version and directory hash are sent together, so the
              // server's answer is based on the actual files present.
              ME.verML = MEFSIF.getMetaLensVersion();
              ME.meLog.info("MetaLens Version: " + ME.verML);
              ME.verMLHash = MEFSIF.computeDirectoryHash();
              ME.meLog.info("MetaLens Hash: " + ME.verMLHash);
              MESrvIF.addMessage("{\"event\":\"MEVersionML\",\"ver\":\"" + ME.verML + "\",\"hash\":\"" + ME.verMLHash + "\"}");
              // wait for the server's MetaLens version answer, up to about ten seconds, like the
              // launcher check
              int cntML = 0;
              // Pre-increment means the loop sleeps at most 100 times and times out on the 101st
              // failed check.
              while (ME.verMLUTD < 0) {
                if (++cntML > 100) {stopMELauncherUI("Version Issue - Exiting","Timeout"); return null;}
                Thread.sleep(100);
              }
              ME.meLog.dbug("Version MetaLens Checked");
              // Only 1 triggers an update; any other non-negative value goes straight to
              // launching.
              if (ME.verMLUTD == 1) {
                ME.meLog.info("MetaLens Needs Update");
                Platform.runLater(() -> {meSS.setMessage("Needs Update - MetaLens");});
                Thread.sleep(100);
                ME.meLog.info("Downloading MetaLens ...");
                Platform.runLater(() -> {meSS.setMessage("Downloading MetaLens");});
                Path dwnlFilePath;
                try {dwnlFilePath = MEFSIF.downloadFileToFolder(meSS,ME.verMLURL,System.getProperty("java.io.tmpdir"));} catch (IOException e) {stopMELauncherUI("Download Issue - Exiting",e.getMessage()); return null;}
                ME.meLog.dbug("MetaLens Downloaded");
                ME.meLog.info("Downloading MetaLens Signature ...");
                Platform.runLater(() -> {meSS.setMessage("Downloading Signature");});
                Path dwnlFilePathSgn;
                try {dwnlFilePathSgn = MEFSIF.downloadFileToFolder(meSS,ME.verMLURL +".sgn",System.getProperty("java.io.tmpdir"));} catch (IOException e) {stopMELauncherUI("Download Issue - Exiting",e.getMessage()); return null;}
                ME.meLog.dbug("MetaLens Signature Downloaded");
                ME.meLog.info("Verifying Signature ...");
                Platform.runLater(() -> {meSS.setMessage("Verifying Signature");});
                if (!MESec.verifySignature(dwnlFilePath,dwnlFilePathSgn)) {stopMELauncherUI("Security Issue - Exiting",
                    "Signature failed (Possible negligence or tampering)"); return null;}
                ME.meLog.dbug("Signature Verified");
                ME.meLog.info("Installing MetaLens ...");
                Platform.runLater(() -> {meSS.setMessage("Installing MetaLens");});
                try {
                  // The install directory is prepared before the archive is extracted into
                  // ME.mlInstDir, and an IOException from either step ends the launcher.
                  MEFSIF.prepMetaLensInstallDir();
                  METarGz.extractTarGz(dwnlFilePath,ME.mlInstDir);
                } catch (IOException e) {stopMELauncherUI("Install Issue - Exiting",e.getMessage()); return null;}
                // Re-read after extraction so that verML reflects the newly installed MetaLens.
                ME.verML = MEFSIF.getMetaLensVersion();
                ME.meLog.dbug("MetaLens Installed");
              } else {
                ME.meLog.info("MetaLens Up to Date");
                Platform.runLater(() -> {meSS.setMessage("MetaLens Up to Date");});
                try {Thread.sleep(100);} catch (InterruptedException e) {}
              }
              ME.meLog.info("Launching MetaLens ...");
              Platform.runLater(() -> {meSS.setMessage("Launching MetaLens");});
              // Reached from both branches, so MetaLens starts whether or not it was just updated.
              try {MEFSIF.launchMetaLens();} catch (IOException e) {stopMELauncherUI("Launch Issue - Exiting",e.getMessage()); return null;}
              try {Thread.sleep(100);} catch (InterruptedException e) {}
              stopMELauncherUI("MetaLens Launched","");
              return null;
            }
          }
          Thread.sleep(100);
        } while (++cnt <= 100);
        // Reached only if verMEUTD stayed negative through all 101 checks.
        stopMELauncherUI("Version Issue - Exiting","Timeout");
        return null;
      }
    };
    new Thread(task).start();
  }
  
  /**
   * Called from the worker thread, so the message is posted with runLater. An empty err means a
   * normal exit, logged as info with a 500 ms pause. Anything else is logged as an error and shown
   * for 2000 ms. err must be non-null, because err.equals is called on it. Platform.exit then
   * leads JavaFX to call stop().
   */
  private void stopMELauncherUI(String msg, String err) {
    Platform.runLater(() -> {meSS.setMessage(msg);});
    if (err.equals("")) {
      ME.meLog.info(msg + " ...");
      try {Thread.sleep(500);} catch (InterruptedException e) {}
    } else {
      ME.meLog.errr(msg + " ... - " + err);
      try {Thread.sleep(2000);} catch (InterruptedException e) {}
    }
    Platform.exit();
  }

  /**
   * Prints the notice to standard output only, never to meLog.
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
