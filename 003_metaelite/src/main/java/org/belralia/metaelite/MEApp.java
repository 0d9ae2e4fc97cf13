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

	// Application objects

    private static MESplash meSS;

	// Application methods

    /**
     * Launches the application.
     * 
     * @param stage The application stage.
     */
    @Override       
    public void start(Stage stage) {
        // Starting the application
        ME.mLLog.info("Starting Launcher ...");
        // Initializing the application
        ME.mLLog.info("Initializing Launcher ...");
        initMELauncher();
        ME.mLLog.info("Launcher Initialized");
        // Initializing the application UI
        ME.mLLog.info("Initializing Launcher UI ...");
        initMELauncherUI(stage);
        ME.mLLog.info("Launcher UI Initialized");
        // Starting the application UI
        ME.mLLog.info("Starting Launcher UI ...");
        startMELauncherUI();
        ME.mLLog.info("Launcher UI Started");
    }

    /**
     * Stops the application.
     */
    @Override
    public void stop() {
        ME.mLLog.info("Stopping Launcher ...");
        // Stopping MELog
        if (ME.mLLog != null) ME.mLLog.stopMLLog();
        ME.mLLog.info("Launcher Stopped");
    }
	
	/**
     * Pre-initializes the application.
     */
    private void initMELauncher() {
        // Loading preferences
        ME.mLLog.info("Loading Preferences ...");
        MEPref.loadPreferences();
        ME.mLLog.dbug("Preferences Loaded");
        // Loading resources
        ME.mLLog.info("Loading Resources ...");
        // Loading icons
        ME.mLLog.info("Loading Icons ...");
        MEIcons.loadIcons();
        ME.mLLog.dbug("Icons Loaded");
        // Recoloring icons
        ME.mLLog.info("Applying Theme to Icons ...");
        MEIcons.recolorIcons(Color.web(MEPref.dkColor), Color.web(MEPref.mdColor));
        ME.mLLog.dbug("Theme Applied");
        // Messages
        ME.mLLog.dbug("Resources Loaded");
    }

     /**
     * Initialization of the UI.
     * 
     * @param stage Main application stage.
     */
    private void initMELauncherUI(Stage stage) {
        // Initializing scene
        ME.mLLog.info("Initializing Launcher Scene ...");
        meSS = new MESplash("MetaElite", 
                          "MetaLens Launcher - Version " + ME.verME,
                          "Initializing",
                          "Jordan Q. Smith (Pseudonym of A.B.12)",
                          "copyright 2020-2025 - all rights reserved - vendor.example");
        // Applying CSS theme
        ME.mLLog.info("Applying Theme to Launcher Scene ...");
        meSS.getRoot().setStyle(METheme.createCSS(MEPref.bgColor, MEPref.tbColor, MEPref.dkColor, MEPref.mdColor, MEPref.fgColor));
        ME.mLLog.dbug("Theme Applied");
        // Initializing stage
        ME.mLLog.info("Initializing Launcher Stage ...");
        // Initializing stage style
        ME.mLLog.info("Setting Launcher Stage Style ...");
        stage.initStyle(StageStyle.TRANSPARENT);
        stage.setAlwaysOnTop(false);
        stage.getIcons().add(MEIcons.ae);
        stage.setTitle("MetaElite");
        stage.setWidth(520);
        stage.setHeight(520);
        // Setting stage scene
        ME.mLLog.info("Setting Launcher Stage Scene ...");
        stage.setScene(meSS);
        // Showing stage
        ME.mLLog.info("Showing Launcher Stage ...");
        stage.show();
        // Messages
        ME.mLLog.dbug("Launcher Stage Initialized");
    }

    /**
     * Runs the application.
     */
    private void startMELauncherUI() {
        // Initializing task
        Task<Void> task = new Task<Void>() {
            @Override 
            protected Void call() throws InterruptedException {
                // Initializing lock
                ME.mLLog.info("Acquiring Lock ...");
                Platform.runLater(() -> meSS.setMessage("Acquiring Lock"));
                // Pause
                try {Thread.sleep(200);} catch (InterruptedException e) {}
                // Lock acquisition
                if (MELock.acquireLock()) {
                    // Stopping the application
                    stopMELauncherUI("Already running - Exiting", "Could not acquire lock");
                    // Exit
                    return null;
                } else {
                    // Messages
                    ME.mLLog.dbug("Lock Acquired");
                    // Securing
                    ME.mLLog.info("Securing Launcher ...");
                    Platform.runLater(() -> meSS.setMessage("Securing Launcher"));
                    // Pause
                    try {Thread.sleep(200);} catch (InterruptedException e) {}
                    // Initializing security
                    if (!MESec.initialize()) {
                        // Stopping the application
                        stopMELauncherUI("Security Issue - Exiting", "Could not initialize secure environment");
                        // Exit
                        return null;
                    } else  {
                        // Messages
                        ME.mLLog.dbug("Launcher Secured");
                    }
                }
                // Starting server interface
                ME.mLLog.info("Starting Server Interface ...");
                Platform.runLater(() -> meSS.setMessage("Starting Server Interface"));
                // Initializing server interface 
                MESrvIF.initMEServerIF(ME.meSrv);
                // Messages
                ME.mLLog.dbug("Launcher Server Interface Started");
                // Pause
                try {Thread.sleep(200);} catch (InterruptedException e) {}
                // Checking version
                ME.mLLog.info("Checking Version Launcher ...");
                Platform.runLater(() -> meSS.setMessage("Version Check"));
                ME.mLLog.info("Launcher Version: " + ME.verME);
                // Sending event
                MESrvIF.addMessage("{\"event\":\"MEVersionME\",\"ver\":\"" + ME.verME + "\"}");
                // Waiting for version update result
                int cnt = 0;
                while (true) {
                    // Checking update check
                    if (ME.verMEUTD >= 0) {
                        ME.mLLog.dbug("Version Launcher Checked");
                        // Checking update check result
                        if (ME.verMEUTD == 1) { // NEEDS UPDATE
                            ME.mLLog.info("Launcher Needs Update");
                            Platform.runLater(() -> meSS.setMessage("Needs Update"));
                            // Pause
                            Thread.sleep(500);
                            // Downloading
                            ME.mLLog.info("Downloading Installer ...");
                            Platform.runLater(() -> meSS.setMessage("Downloading"));
                            Path dwnlFilePath;
                            try {
                                dwnlFilePath = MEFSIF.dowloadFileToFolder(meSS, ME.verMEURL, System.getProperty("java.io.tmpdir"));
                            } catch (IOException e) {
                                // Stopping the application
                                stopMELauncherUI("Download Issue - Exiting", e.getMessage());
                                // Exit
                                return null;
                            }
                            ME.mLLog.dbug("Installer Downloaded");
                            // Launching automatic update tool
                            ME.mLLog.info("Launching Installer ...");
                            Platform.runLater(() -> meSS.setMessage("Launching Installer"));
                            try {
                                MEFSIF.launchInstaller(dwnlFilePath);
                            } catch (IOException e) {
                                // Stopping the application
                                stopMELauncherUI("Installer Issue - Exiting", e.getMessage());
                                // Exit
                                return null;
                            }
                            // Messages
                            ME.mLLog.dbug("Installer Launched");
                            // Pause
                            try {Thread.sleep(500);} catch (InterruptedException e) {}
                            // Stopping the application
                            stopMELauncherUI("Installer Launched", "");
                            // Exit
                            return null;
                        } else { // UP TO DATE
                            ME.mLLog.info("Launcher Up to Date");
                            Platform.runLater(() -> meSS.setMessage("Up to Date"));
                            // Pause
                            Thread.sleep(500);
                            // Checking version
                            ME.mLLog.info("Checking Version MetaLens ..."); 
                            Platform.runLater(() -> meSS.setMessage("Version Check - MetaLens"));
                            ME.verML = MEFSIF.getMetaLensVersion();
                            ME.mLLog.info("MetaLens Version: " + ME.verML);
                            // Checking hash
                            ME.verMLHash = MEFSIF.computeDirectoryHash();
                            ME.mLLog.info("MetaLens Hash: "    + ME.verMLHash);
                            // Sending event
                            MESrvIF.addMessage("{\"event\":\"MEVersionML\",\"ver\":\"" + ME.verML + "\",\"hash\":\"" + ME.verMLHash + "\"}");
                            // Waiting for version update result
                            while (true) {
                                // Checking update check
                                if (ME.verMLUTD >= 0) {
                                    ME.mLLog.dbug("Version MetaLens Checked");
                                    // Checking update check result
                                    if (ME.verMLUTD == 1) { // NEEDS UPDATE
                                        ME.mLLog.info("MetaLens Needs Update");
                                        Platform.runLater(() -> meSS.setMessage("Needs Update - MetaLens"));
                                        // Pause
                                        Thread.sleep(500);
                                        // Downloading
                                        ME.mLLog.info("Downloading MetaLens ...");
                                        Platform.runLater(() -> meSS.setMessage("Downloading MetaLens"));
                                        Path dwnlFilePath;
                                        try {
                                            dwnlFilePath = MEFSIF.dowloadFileToFolder(meSS, ME.verMLURL, System.getProperty("java.io.tmpdir"));
                                        } catch (IOException e) {
                                            // Stopping the application
                                            stopMELauncherUI("Download Issue - Exiting", e.getMessage());
                                            // Exit
                                            return null;
                                        }
                                        ME.mLLog.dbug("MetaLens Downloaded");
                                        // Signature
                                        ME.mLLog.info("Downloading MetaLens Signature ...");
                                        Platform.runLater(() -> meSS.setMessage("Downloading Signature"));
                                        Path dwnlFilePathSgn;
                                        try {
                                            dwnlFilePathSgn = MEFSIF.dowloadFileToFolder(meSS, ME.verMLURL + ".sgn", System.getProperty("java.io.tmpdir"));
                                        } catch (IOException e) {
                                            // Stopping the application
                                            stopMELauncherUI("Download Issue - Exiting", e.getMessage());
                                            // Exit
                                            return null;
                                        }
                                        ME.mLLog.dbug("MetaLens Signature Downloaded");
                                        // Verifying 
                                        ME.mLLog.info("Verifying Signature ...");
                                        Platform.runLater(() -> meSS.setMessage("Verifying Signature"));
                                        // Verifying
                                        if (!MESec.verifySignature(dwnlFilePath, dwnlFilePathSgn)) {
                                            // Stopping the application
                                            stopMELauncherUI("Security Issue - Exiting", "Signature failed (Possible negligence or tampering)");
                                            // Exit
                                            return null;
                                        }
                                        ME.mLLog.dbug("Signature Verified");
                                        // Installing
                                        ME.mLLog.info("Installing MetaLens ...");
                                        Platform.runLater(() -> meSS.setMessage("Installing MetaLens"));
                                        try {
                                            MEFSIF.prepMetaLensInstallDir();
                                            METarGz.extractTarGz(dwnlFilePath, ME.mlInstDir);
                                        } catch (IOException e) {
                                            // Stopping the application
                                            stopMELauncherUI("Install Issue - Exiting", e.getMessage());
                                            // Exit
                                            return null;
                                        }
                                        // Getting installed version
                                        ME.verML = MEFSIF.getMetaLensVersion();
                                        // Messages
                                        ME.mLLog.dbug("MetaLens Installed");
                                    } else { // UP TO DATE
                                        ME.mLLog.info("MetaLens Up to Date");
                                        Platform.runLater(() -> meSS.setMessage("MetaLens Up to Date"));
                                        try {Thread.sleep(500);} catch (InterruptedException e) {}
                                    }
                                    // Launching MetaLens
                                    ME.mLLog.info("Launching MetaLens ...");
                                    Platform.runLater(() -> meSS.setMessage("Launching MetaLens"));
                                    try {
                                        MEFSIF.launchMetaLens();
                                    } catch (IOException e) {
                                        // Stopping the application
                                        stopMELauncherUI("Launch Issue - Exiting", e.getMessage());
                                        // Exit
                                        return null;
                                    }
                                    // Pause
                                    try {Thread.sleep(500);} catch (InterruptedException e) {}
                                    // Stopping the application
                                    stopMELauncherUI("MetaLens Launched", "");
                                    // Exit
                                    return null;
                                } 
                                // Waiting
                                Thread.sleep(100);
                            } 
                        }
                    }
                    Thread.sleep(100);
                    // Timeout
                    if (++cnt > 100) {
                        // Stopping the application
                        stopMELauncherUI("Version Issue - Exiting", "Timeout");
                        // Exit
                        return null;
                    }
                }
            }
        };
        // Starting thread
        new Thread(task).start();
    }
    
    private void stopMELauncherUI(String msg, String err) {
        Platform.runLater(() -> meSS.setMessage(msg));
        if (err.equals("")) {
            ME.mLLog.info(msg + " ...");
            try {Thread.sleep(500);} catch (InterruptedException e1) {}
        } else {
            ME.mLLog.errr(msg  + " ... - " + err);
            try {Thread.sleep(2000);} catch (InterruptedException e1) {}
        }
        stop();
        try {Thread.sleep(500);} catch (InterruptedException e1) {}
        System.exit(0);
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
