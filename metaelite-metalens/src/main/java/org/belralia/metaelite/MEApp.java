/*
 * Starts the JavaFX application: on the FX thread it checks 3D support, sizes a 1.4:1 window,
 * loads preferences and resources and shows a splash; a background Task takes a single-instance
 * file lock, builds the main window, runs a version check that may download, signature-check and
 * launch an installer, locates the journal folder (prompting if needed) and starts the digest and
 * log monitor, before the FX thread shows the main stage and, when enabled, the dev and overlay
 * stages. Theme and overlay settings are static fields backed by this package's user Preferences
 * node, and the updateTheme methods push a CSS string of looked-up colors into each existing
 * scene.
 */
package org.belralia.metaelite;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.application.ConditionalFeature;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.DirectoryChooser;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.journal.EDLogMonitor;
import org.belralia.metaelite.journal.MEDigest;
import org.belralia.metaelite.journal.RegQuery;
import org.belralia.metaelite.media.audio.MEAudio;
import org.belralia.metaelite.media.data.MERegionMap;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.server.MEServerIF;

/**
 * Main application class. Initializes the GUI, loads MetaElite settings,
 * and starts the journal monitor/logging process.
 */
public class MEApp extends Application {
    // Lock File related
    private static RandomAccessFile lockFile;
    /**
     * These three fields are set by acquireLock and closed by releaseLock. After tryLock fails,
     * lock stays null, and releaseLock then closes only the channel and the file.
     */
    private static FileChannel lockChannel;
    private static FileLock lock;

    // ED Journal Log Files related
    private static String logFilesLocation = null;
    /**
     * Read from the "digestpointer" preference at startup, where an empty string means none is
     * stored; setPreferencesDigestPointer writes the preference but does not update this field.
     */
    public static String digestPointer = null;
    /**
     * Resolved by initEDJournalLogFilesLocation, which follows symbolic links when toRealPath
     * succeeds and otherwise keeps the path as built.
     */
    private static Path logFilesPath = null;
    /**
     * Holds the journal directory after a successful initEDJournalLogFilesLocation and null after
     * a failed one.
     */
    public static File logFilesDirectory = null;
    
    // Multiple screen related
    public static boolean maximized = false;
    /**
     * Restore rectangle for the main stage: first the right-aligned 1.4:1 area computed in start,
     * then whatever setStageSize last received; minStageSize puts the stage back to it.
     */
    private static Rectangle2D stageBounds;
    private static METitleBar titleBar;
    private static MEFooterBar footerBar;
    private static MESceneSplash meSS;

    // Scene/Stage
    private static Scene mEWindow;
    private static MESceneDev meSD;
    private static MESceneOvl meSO;
    private static MEScene mEScene;
    /**
     * Current 1.4:1 window size, set in start and on every resize by setMESceneSize, and read when
     * the main stage is first placed.
     */
    private static double meSceneWidth, meSceneHeight;

    // Journal monitor related
    public static MEDigest meDigest;
    private static EDLogMonitor eDLogMonitor;
    
    // Overlay interface
    private static MEWinOvlIF meWinOvlIF;
    /**
     * Created once by activateOverlay and kept after deactivateOverlay hides it, so a later
     * activation reuses the same stage and overlay scene.
     */
    private static Stage ovlStage;

    // Developer tools
    private static Stage devStage;

    // Hotkey interface
    private static MEWinHKIF meWinHKIF;
    
    // Theme
    public static String bgColor;
    /**
     * The five theme colors are CSS color strings (hex by default) loaded in loadPreferences and
     * replaced by updateTheme; dkColor and mdColor also go through Color.web for icon recoloring,
     * so they must be strings that method can parse.
     */
    public static String tbColor;
    public static String dkColor;
    public static String mdColor;
    public static String fgColor;

    // Overlay
    public static boolean ovlActive;
    /**
     * Used as the overlay root's -fx-font-size; the startup log prints it times ten as a
     * percentage, so the default 10 reads as 100%.
     */
    public static int ovlScale;

    /**
     * Runs on the FX thread. Work up to the splash is synchronous; the rest runs in startupTask on
     * its own thread, so the splash keeps repainting while the task sleeps, polls and does network
     * I/O. Without 3D support the method shows an error, stops the logger and calls Platform.exit.
     */
    @Override
    public void start(Stage mEStage) {
        // Get Screen Size
        ME.meLog.info("Starting MetaElite ...");
        ME.meLog.info("Verifying 3D Support ...");
        if (Platform.isSupported(ConditionalFeature.SCENE3D)) {
            ME.meLog.info("* 3D supported: YES");
            double scrnW, scrnH;
            javafx.collections.ObservableList<Screen> screens = Screen.getScreens();
            Rectangle2D screenBounds;
            ME.meLog.info("Verifying Multi-monitor Support ...");
            // With more than one screen the window goes on the screen at index 1 of
            // Screen.getScreens(), otherwise on the only one; visual bounds leave out areas such
            // as a taskbar.
            if (screens.size() > 1) {
                ME.meLog.info("* Multi-monitor setup: YES");
                screenBounds = screens.get(1).getVisualBounds();
            } else {
                ME.meLog.warn("* Multi-monitor setup: NO");
                ME.meLog.warn("* Please note that MetaElite is best used with a multi-monitor setup!");
                screenBounds = screens.get(0).getVisualBounds();
            }
            scrnW = screenBounds.getWidth();
            scrnH = screenBounds.getHeight();

            // Set Stage and Scene Size (keep aspect ratio as high as possible)
            if (1.4 * scrnH > scrnW) {
                meSceneWidth = scrnW;
                meSceneHeight = scrnW / 1.4;
            } else {
                meSceneWidth = 1.4 * scrnH;
                meSceneHeight = scrnH;
            }
            // Right-aligns the window on the chosen screen and puts it at the top: a 1512-wide
            // window on a 1920-wide screen starting at x = 0 gets x = 408.
            stageBounds = new Rectangle2D(
                    screenBounds.getMaxX() - meSceneWidth, screenBounds.getMinY(), meSceneWidth, meSceneHeight);
            
            ME.meLog.info("Verification Done");

            // Load Preferences
            loadPreferences();
            ME.meLog.info("Properties Loaded");

            // Load Icons
            ME.meLog.info("Loading Resources ...");
            MEIcons.loadIcons();
            updateThemeIcons(Color.web(dkColor), Color.web(mdColor));
            ME.meLog.info("Icons Loaded");

            // Load Audio
            MEAudio.loadAudio();
            ME.meLog.info("Audio Loaded");

            // Load Region Map
            MERegionMap.loadRegionMap();
            ME.meLog.info("Region Map Loaded");
            
            // Create Splash Stage & Scene
            Stage initStage = new Stage();
            meSS = new MESceneSplash("MetaElite",
                 "MetaLens - Version "+ME.version,"Initializing",
                 "Jamie Q. Sample (Pseudonym of J.Q.00)",
                 "copyright 2020-2025 - all rights reserved - sample.example");
            // Applied as the splash root's inline style before the stage is shown, so the splash
            // uses the stored colors from the start.
            updateThemeSplashScene(createTheme(bgColor,tbColor,dkColor,mdColor,fgColor));
            ME.meLog.info("Splash Scene Created");
            initStage.getIcons().add(MEIcons.ae);
            initStage.setTitle("MetaElite");
            initStage.setWidth(520);
            initStage.setHeight(520);
            initStage.initStyle(StageStyle.TRANSPARENT);
            initStage.setAlwaysOnTop(false);
            initStage.setScene(meSS);
            ME.meLog.info("Splash Stage Created");
            initStage.show();
            ME.meLog.info("Splash Stage Displayed");
            
            // Create Main Stage & Scene
            Task<Void> startupTask = new Task<>() {
                @Override
                protected Void call() throws InterruptedException {
                    // acquireLock returns true when the lock could not be taken (another instance
                    // holds it, or opening the lock file failed); the message stays up for 1.5 s
                    // and the process exits.
                    if (acquireLock()) {
                        Platform.runLater(()-> meSS.setMessage("Already running - Exiting"));
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException ex) {}
                        System.exit(0);
                    }
                    // The scene gets the stage size minus 4 in width and minus 46+46+4 in height,
                    // so a 1512x1080 stage yields 1508x984; setMESceneSize repeats the same
                    // subtraction on resize, so the two must stay in step.
                    mEScene = new MEScene(stageBounds.getWidth()-4,
                                stageBounds.getHeight()-46-46-4,Color.rgb(0,0,0,1.0));
                    updateThemeMainScene(createTheme(bgColor,tbColor,dkColor,mdColor,fgColor));
                    ME.meLog.info("MetaElite Scene Created");
                    titleBar = new METitleBar(mEStage, mEScene);
                    ME.meLog.info("MetaElite Titlebar Created");
                    footerBar = new MEFooterBar(mEStage, mEScene);
                    ME.meLog.info("MetaElite Footerbar Created");
                    BorderPane root = new BorderPane();
                    // The inline style refers to looked-up colors such as
                    // -background-color-window, which createTheme defines and
                    // updateThemeMainWindow appends to this same style string.
                    root.getStylesheets().add("org/belralia/metaelite/css/METheme.css");
                    root.setStyle(
                        "-fx-background-color: -background-color-window;" +
                        " -fx-border-color: -border-color-window;" +
                        " -fx-border-width: 2px;" +
                        " -fx-border-style: solid;"
                    );
                    root.setTop(titleBar);
                    root.setCenter(mEScene);
                    root.setBottom(footerBar);
                    // The true argument requests a depth buffer for the 3D content, with balanced
                    // antialiasing.
                    mEWindow = new Scene(root, stageBounds.getWidth(),
                                stageBounds.getHeight(), true, SceneAntialiasing.BALANCED);
                    updateThemeMainWindow(createTheme(bgColor,tbColor,dkColor,mdColor,fgColor));
                    ME.meLog.info("MetaElite Window Created");
                    Platform.runLater(()-> meSS.setMessage("Initializing Server IF"));
        
                    // Start ME Server Interface
                    MEServerIF.initMEServerIF(mEScene, ME.meSrv);
                    ME.meLog.info("MetaElite Server Interface Started");
                    
                    // Check update
                    Platform.runLater(() -> meSS.setMessage("Version Check"));
                    MEServerIF.addMessage("{\"event\":\"MEVersion\",\"version\":\"" + ME.version + "\"}");
                    // Polls every 100 ms until ME.verUTD becomes non-negative, with no timeout, so
                    // startup waits here until some other code records an answer. A value of 1
                    // takes the update path; any other non-negative value continues startup.
                    while (ME.verUTD < 0) {
                        Thread.sleep(100);
                    }
                    ME.meLog.info("Version Checked");
                    if(ME.verUTD == 1) {
                        ME.meLog.info("MetaLens Needs Updating");
                        Platform.runLater(() -> meSS.setMessage("Needs Update"));
                        Thread.sleep(500);

                        try {
                            // Download
                            Platform.runLater(() -> meSS.setMessage("Downloading"));
                            String tmpFolder = System.getProperty("java.io.tmpdir");
                            Path tmpDir = Paths.get(tmpFolder);
                            Path targetFile = tmpDir.resolve("MetaElite-update.exe");
                            URI uri = URI.create(ME.verURL);
                            URL url = uri.toURL();
                                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            // The HEAD request only reads Content-Length for the progress text;
                            // getContentLength returns -1 when the server sends no length.
                            connection.setRequestMethod("HEAD");
                            long bytesToRead = connection.getContentLength();
                            connection.disconnect();
                            Thread.sleep(500);
                            InputStream in = url.openStream();
                            BufferedInputStream bis = new BufferedInputStream(in);
                            FileOutputStream fos = new FileOutputStream(targetFile.toFile());
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            // Copies in 16 KiB chunks and posts a progress message after each one;
                            // after the first full chunk the text reads 0.02 MB, since
                            // 16384/1048576 = 0.015625 rounds to 0.02.
                            byte[] buffer = new byte[16384];
                            int bytesRead;
                            long totalBytesRead = 0;
                            String btrF = String.format("%.2f", (double) bytesToRead / (1024 * 1024));
                            
                            while ((bytesRead = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, bytesRead);
                                totalBytesRead += bytesRead;
                                String tbrF = String.format("%.2f", (double) totalBytesRead / (1024 * 1024));
                                // tbrF is a new local on each pass, which lets the lambda capture
                                // it; each chunk queues its own runLater call.
                                Platform.runLater(() -> meSS.setMessage(tbrF+"/"+btrF+" MB"));
                            }

                            // Flushing and closing here is required because the signature check
                            // below reads the file back from disk with Files.readAllBytes.
                            bos.flush();
                            bos.close();
                            bis.close(); 

                            // Verify the raw SHA256withRSA signature served at <url>.sgn with the product public key before running it
                            try (InputStream sin = URI.create(ME.verURL + ".sgn").toURL().openStream();
                                 InputStream pin = MEApp.class.getResourceAsStream("/org/belralia/metaelite/belralia.org.pem")) {
                                Signature sig = Signature.getInstance("SHA256withRSA");
                                sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(
                                        new String(pin.readAllBytes()).replaceAll("-----(BEGIN|END) PUBLIC KEY-----|\\s", "")))));
                                // The whole downloaded file is the signed message; a mismatch
                                // throws IOException, which the catch below handles, so the
                                // installer process is never started.
                                sig.update(Files.readAllBytes(targetFile));
                                if (!sig.verify(sin.readAllBytes())) {
                                    throw new IOException("Signature failed (Possible negligence or tampering)");
                                }
                            }
                            
                            // Install
                            Platform.runLater(() -> meSS.setMessage("Installing"));
                            // This is the class's own stop(), which logs and shuts down the logger
                            // before the installer starts.
                            stop();
                            Thread.sleep(500);
                            ProcessBuilder pb = new ProcessBuilder(targetFile.toAbsolutePath().toString());
                            // inheritIO gives the installer this process's standard streams; start
                            // returns without waiting for it.
                            pb.inheritIO().start();
                        } catch (IOException | GeneralSecurityException ex) {
                            ex.printStackTrace();
                            Platform.runLater(() -> meSS.setMessage("Install Issue - Exiting"));
                            Thread.sleep(3000);
                        }
                        // Reached after a started installer or a failure alike, so a run flagged
                        // for update never goes on to the main window.
                        System.exit(0);
                    }
                    else {
                        ME.meLog.info("MetaLens Up to Date");
                    }

                    // ED Journal Log Files Initialization
                    while (!initEDJournalLogFilesLocation()) {
                        logFilesLocation = "";
                        // Set on the FX thread once the chooser closes; the AtomicBoolean makes
                        // that write visible to the polling loop on this thread.
                        final AtomicBoolean chooserDone = new AtomicBoolean(false);

                        Platform.runLater(() -> {
                            Alert alert = new Alert(Alert.AlertType.INFORMATION);
                            alert.setTitle("Select ED Journal Folder");
                            alert.setHeaderText("Find your ED journal log folder!");
                            alert.setContentText(
                                    "Please select the parent folder used by Frontier Developments " +
                                    "to store the Elite Dangerous (ED) journal log files.\n\n" +
                                    "MetaElite requires this folder to start.\n\n" +
                                    "You are seeing this prompt because that folder could not be " +
                                    "found in any of the default locations. This can happen if you:\n" +
                                    " • installed ED via a gaming platform (e.g., Steam),\n" +
                                    " • installed ED using cloud sync settings (e.g., OneDrive),\n" +
                                    " • installed ED using folder virtualization,\n" +
                                    " • installed ED on a non-system drive,\n" +
                                    " • installed/launched ED under a different user account,\n" +
                                    " • did not launch Elite Dangerous yet,\n" +
                                    " • moved the journal folder to a custom location,\n" +
                                    " • used a symbolic link or junction,\n" +
                                    " • are using a non-Windows operating system,\n" +
                                    " • or have its folder access restricted.\n\n" +
                                    "The folder you select must contain the sub-folder:\n" +
                                    " • './Frontier Developments/Elite Dangerous/'\n\n" +
                                    "Do NOT select that sub-folder, even though it contains the " +
                                    "actual log files! Instead, select the parent folder itself " +
                                    "that Frontier uses to store Elite Dangerous data.");
                            // Window-modal to the splash stage, so the splash cannot be used while
                            // the explanation is open.
                            alert.initOwner(initStage);
                            alert.initModality(Modality.WINDOW_MODAL);

                            alert.showAndWait();

                            DirectoryChooser directoryChooser = new DirectoryChooser();
                            directoryChooser.setTitle("Select Directory");
                            // The chooser starts in the user's home directory; the user is asked
                            // to pick the parent of the journal sub-folder, matching how
                            // initEDJournalLogFilesLocation appends that sub-folder.
                            directoryChooser.setInitialDirectory(new File(System.getProperty("user.home")));
                            File selectedDirectory = directoryChooser.showDialog(initStage);

                            if (selectedDirectory != null) {
                                logFilesLocation = selectedDirectory.getAbsolutePath();
                                ME.meLog.errr("Selected ED Journal Log directory: " + logFilesLocation);
                            } else {
                                logFilesLocation = null;
                            }

                            // Set last, after logFilesLocation, so the atomic write makes the new
                            // location visible to the task once the loop below sees true.
                            chooserDone.set(true);
                        });

                        // Wait for user input before continuing
                        while (!chooserDone.get()) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {}
                        }

                        // A cancelled chooser leaves null: the server interface is stopped, the
                        // splash hidden and the never-shown main stage closed, and the task
                        // returns without starting the digest or the monitor. Otherwise the choice
                        // is saved to preferences and the loop tries again.
                        if (logFilesLocation == null) {
                            ME.meLog.errr("ED Journal Log could not be intialized - Exiting");
                            Platform.runLater(() -> meSS.setMessage("Exiting"));
                            MEServerIF.stopTask();
                            ME.meLog.info("ME Server Interface Stopped");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {}
                            Platform.runLater(() -> initStage.hide());
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException ex) {}
                            mEStage.close();
                            return null;
                        }

                        // Successfully set a new folder, apply and loop again
                        setPreferencesLogFileLocation(logFilesLocation);
                    }

                    // Journal Digest Initialization
                    Platform.runLater(() -> meSS.setMessage("Initializing Star Map"));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {}
                    // The digest lives in MECmdr.meDigest, not in this class's public meDigest
                    // field; both shutdown paths stop it through MECmdr.
                    MECmdr.meDigest = new MEDigest();
                    MECmdr.meDigest.startMEDigest(meSS);
                    ME.meLog.info("ME Digest Started");

                    // ED Journal Log Monitor Initialization
                    Platform.runLater(() -> meSS.setMessage("Initializing Log Monitor"));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {}
                    eDLogMonitor = new EDLogMonitor(mEScene);
                    // startEDLogMonitor returns false on failure; cleanup then stops the monitor,
                    // the digest and the server interface in that order, the same order the main
                    // close handler uses, before closing the unshown main stage.
                    if (!eDLogMonitor.startEDLogMonitor(meSS)) {
                        ME.meLog.errr("ED Log Monitor could not be started - Exiting");
                        Platform.runLater(() -> meSS.setMessage("Exiting"));
                        if (eDLogMonitor != null) {
                            eDLogMonitor.stopEDLogMonitor();
                        }
                        ME.meLog.info("ED Journal Log Monitor Stopped");
                        if (MECmdr.meDigest != null) {
                            MECmdr.meDigest.stopMEDigest();
                        }
                        ME.meLog.info("ME Digest Stopped");
                        MEServerIF.stopTask();
                        ME.meLog.info("ME Server Interface Stopped");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {}
                        Platform.runLater(() -> initStage.hide());
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException ex) {}
                        mEStage.close();
                        return null;
                    } else {
                        ME.meLog.info("ED Journal Log Monitor Started");
                    }

                    // Start MetaElite Stage
                    Platform.runLater(() -> meSS.setMessage("Starting MetaLens"));
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {}                    
                    // Everything that shows windows happens back on the FX thread: the optional
                    // dev stage, the main stage, the overlay and the hotkey interface.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // With ME.devtools set, a decorated 1000-pixel-wide dev stage is
                            // placed against the right edge and top of the same screen as the main
                            // window.
                            if (ME.devtools) {
                                devStage = new Stage();
                                meSD = new MESceneDev(mEScene, eDLogMonitor);
                                updateThemeDevScene(createTheme(bgColor,tbColor,dkColor,mdColor,fgColor));
                                ME.meLog.info("Dev Scene Created");
                                devStage.getIcons().add(MEIcons.ae);
                                devStage.setTitle("MetaElite Dev Tools");
                                // Display devStage on the right
                                devStage.setX(screenBounds.getMaxX() - 1000);
                                devStage.setY(screenBounds.getMinY());
                                devStage.setWidth(1000);
                                devStage.initStyle(StageStyle.DECORATED);
                                devStage.setAlwaysOnTop(false);
                                devStage.setMaximized(false);
                                devStage.setFullScreen(false);
                                devStage.setScene(meSD);
                                ME.meLog.info("Dev Stage Created");
                                devStage.show();
                                ME.meLog.info("Dev Stage Displayed");
                            }
                            mEStage.setScene(mEWindow);
                            // Display mainStage on the right
                            mEStage.setX(screenBounds.getMaxX() - meSceneWidth);
                            mEStage.setY(screenBounds.getMinY());
                            mEStage.setTitle("MetaElite");
                            mEStage.setWidth(meSceneWidth);
                            mEStage.setHeight(meSceneHeight);
                            // initStyle must be called before a stage is first shown, which is why
                            // all of this comes before mEStage.show below.
                            mEStage.initStyle(StageStyle.UNDECORATED);
                            mEStage.setAlwaysOnTop(false);
                            mEStage.setMaximized(false);
                            mEStage.setFullScreen(false);
                            // NO_MATCH disables the key combination that would otherwise leave
                            // full-screen mode.
                            mEStage.setFullScreenExitKeyCombination(KeyCombination.NO_MATCH);
                            mEStage.getIcons().add(MEIcons.ae);
                            // Stops the hotkey interface, log monitor, digest, server interface
                            // and overlay interface, then closes the overlay and dev stages; each
                            // optional part is null-checked, since the overlay and dev stages may
                            // never have been created.
                            mEStage.setOnCloseRequest(event -> {
                                if (meWinHKIF != null) {
                                    meWinHKIF.stopProcess();
                                }
                                if (eDLogMonitor != null) {
                                    eDLogMonitor.stopEDLogMonitor();
                                }
                                ME.meLog.info("ED Journal Log Monitor Stopped");
                                if (MECmdr.meDigest != null) {
                                    MECmdr.meDigest.stopMEDigest();
                                }
                                ME.meLog.info("ME Digest Stopped");
                                MEServerIF.stopTask();
                                ME.meLog.info("ME Server Interface Stopped");
                                if (meWinOvlIF != null) {
                                    meWinOvlIF.stopTask();
                                }
                                ME.meLog.info("ME Windows Interface Stopped");
                                if (ovlStage != null) {
                                    ovlStage.close();
                                }
                                if (devStage != null) {
                                    devStage.close();
                                }
                            });

                            ME.meLog.info("MetaElite Stage Created");
                            initStage.hide();
                            // Follows the stored overlay preference before the main stage is
                            // shown; this only builds the overlay stage and its interface.
                            if (ovlActive) {
                                activateOverlay();
                            }
                            ME.meLog.info("Splash Stage Hidden");
                            // Added before show so that showing the stage and the minStageSize
                            // call below both pass through setMESceneSize and keep the scene sized
                            // to the stage.
                            mEStage.widthProperty().addListener((observable, oldValue, newValue) -> setMESceneSize(mEStage));
                            mEStage.heightProperty().addListener((observable, oldValue, newValue) -> setMESceneSize(mEStage));

                            mEStage.show();
                            ME.meLog.info("MetaElite Stage Displayed");

                            // Adjust stage size
                            minStageSize(mEStage);

                            // Started only after the stage is shown and sized.
                            mEScene.startScene(mEStage);
                            ME.meLog.info("MetaElite Scene Started");
                            ME.meLog.info("MetaElite Started");

                            // Created last; the close handler null-checks it because a close
                            // before this line leaves it unset.
                            meWinHKIF = new MEWinHKIF();
                        }
                    });
                    return null;
                }
            };
            // Runs the task on a plain thread, so start returns at once and the FX thread is free
            // to show the splash.
            new Thread(startupTask).start();
        } else {
            ME.meLog.errr("3D supported: NO");
            ME.meLog.errr("MetaElite requires 3D support!");
            // showAndWait blocks until the error dialog is closed, and only then is the logger
            // stopped and the application exited.
            new Alert(Alert.AlertType.ERROR, "MetaElite requires 3D support!").showAndWait();
            ME.meLog.info("MetaElite Stopped");
            if(ME.meLog != null) ME.meLog.stopMELog();
            Platform.exit();
        }
    }
    
    /**
     * Decides the state from meWinOvlIF, not ovlActive: a live interface means the overlay is on,
     * so it is turned off. ovlActive is left unchanged here.
     */
    public static void toggleOverlay() {
        if(meWinOvlIF == null) {
            activateOverlay();
        }
        else {
            deactivateOverlay();
        }
    }
    
    /**
     * The first call builds a transparent 400-pixel-wide stage at screen origin (0,0), its overlay
     * scene with the current theme and scale, and an MEWinOvlIF for them. Later calls reuse the
     * stage and scene and only create a new interface if deactivateOverlay dropped the old one;
     * this method does not call show itself.
     */
    public static void activateOverlay() {
        if(ovlStage == null) {
            ovlStage = new Stage();
            meSO = new MESceneOvl(mEScene);
            updateThemeOvlScene(createTheme(bgColor, tbColor, dkColor, mdColor, fgColor), ovlScale);
            ME.meLog.info("Overlay Scene Created");
            ovlStage.getIcons().add(MEIcons.ae);
            ovlStage.setTitle("MetaElite Overlay");
            ovlStage.setX(0);
            ovlStage.setY(0);
            ovlStage.setWidth(400);
            ovlStage.initStyle(StageStyle.TRANSPARENT);
            ovlStage.setAlwaysOnTop(false);
            ovlStage.setMaximized(false);
            ovlStage.setFullScreen(false);
            ovlStage.setScene(meSO);
            ovlStage.initModality(Modality.NONE);
            ME.meLog.info("Overlay Stage Created");
            // Overlay Windows Interface Thread
            meWinOvlIF = new MEWinOvlIF(ovlStage, meSO);
            ME.meLog.info("Windows IF Started");
        }
        else {
            if(meWinOvlIF == null) {
                meWinOvlIF = new MEWinOvlIF(ovlStage, meSO);
            }
            ME.meLog.info("Overlay Stage Shown");
        }
    }
    
    /**
     * Stops and clears the interface so toggleOverlay sees the overlay as off, then hides the
     * stage but keeps it and meSO for the next activation.
     */
    public static void deactivateOverlay() {
        if(meWinOvlIF != null) {
            meWinOvlIF.stopTask();
            meWinOvlIF = null;
        }
        ME.meLog.info("Windows IF Stopped");
        if(ovlStage != null) {
            if(ovlStage.isShowing()) {
                ovlStage.hide();
            }
        }
        ME.meLog.info("Overlay Stage Hidden");
    }

    // Exit Handler
    @Override
    public void stop(){
        // Called by JavaFX on application exit and called directly before an update installer is
        // launched; the logger is stopped after this last message is written.
        ME.meLog.info("MetaElite Stopped");
        if(ME.meLog != null) ME.meLog.stopMELog();
    }

    /**
     * Set the stage size bounds based on the provided {@link Rectangle2D}.
     * <p>
     * This method sets the stage's position and dimensions to match the provided bounds,
     * and unmarks the stage as maximized.
     * </p>
     * 
     * @param stage  The target {@link Stage}.
     * @param bounds The {@link Rectangle2D} specifying the stage bounds.
     */
    public static void setStageSize(Stage stage, Rectangle2D bounds) {
        // Also becomes the new stageBounds, so a later minStageSize restores these bounds rather
        // than the startup ones; maximized is tracked in this static flag only, not through
        // Stage.setMaximized.
        stageBounds = bounds;
        stage.setX(bounds.getMinX());
        stage.setY(bounds.getMinY());
        stage.setWidth(bounds.getWidth());
        stage.setHeight(bounds.getHeight());
        maximized = false;
    }

    /**
     * Set the stage size bounds to the dimensions of the screen containing the provided stage.
     * <p>
     * This method marks the stage as maximized after setting its bounds.
     * </p>
     * 
     * @param stage The target {@link Stage}.
     */
    public static void maxStageSize(Stage stage){
        // Convert stage's bounds to a Rectangle2D
        Rectangle2D windowBounds = new Rectangle2D(
                stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight());

        // Find the first screen intersecting the stage's bounds, else the primary screen
        Screen screen = Screen.getScreensForRectangle(windowBounds).stream()
                .findFirst()
                .orElse(Screen.getPrimary());
        // getBounds is the full screen rectangle, unlike the visual bounds used at startup, so the
        // maximized window also spans areas such as a taskbar.
        Rectangle2D bounds = screen.getBounds();
        
        // Update maximized stage size
        stage.setX(bounds.getMinX());
        stage.setY(bounds.getMinY());
        stage.setWidth(bounds.getWidth());
        stage.setHeight(bounds.getHeight());
        // stageBounds is left untouched here, so minStageSize can still return the stage to its
        // earlier size.
        maximized = true;
    }

    /**
     * Set the stage size bounds to the minimum bounds defined in the application
     * 'stageBounds' property. This method calls 'setStageSize'.
     * 
     * @param stage The target {@link Stage}.
     */
    public static void minStageSize(Stage stage){
        // Uses the last bounds given to setStageSize, or the startup rectangle if none has been
        // given yet.
        setStageSize(stage,stageBounds);
    }

    /**
     * Adjust the scene size based on the current stage size while maintaining a
     * consistent aspect ratio.
     * 
     * @param stage The target {@link Stage} whose size is being considered.
     */
    private void setMESceneSize(Stage stage) {
        // Convert stage's bounds to a Rectangle2D
        Rectangle2D windowBounds = new Rectangle2D(
                stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight());
        // Same 1.4:1 fit as at startup but against the current stage: a 1400x1200 stage gives
        // 1.4*1200 = 1680 > 1400, so 1400x1000, and the scene becomes 1396x904.
        double stageW = windowBounds.getWidth();
        double stageH = windowBounds.getHeight();

        // Set Stage and Scene Size (keep aspect ratio as high as possible)
        if (1.4 * stageH > stageW) {
            meSceneWidth = stageW;
            meSceneHeight = stageW / 1.4;
        } else {
            meSceneWidth = 1.4 * stageH;
            meSceneHeight = stageH;
        }
        
        mEScene.setWidth(meSceneWidth-4);
        mEScene.setHeight(meSceneHeight-46-46-4);
    }

    /**
     * Loads application preferences from the user preferences store.
     */
    private void loadPreferences() {
        // Every preference method here uses this same package node, so the keys written by the
        // setters are the ones read at the next startup.
        Preferences root = Preferences.userNodeForPackage(MEApp.class);

        // AuthKey Handling
        String authKey = root.get("authkey", null);
        // Code points 48 to 122 are drawn and only 0-9, A-Z and a-z kept (58-64 and 91-96 are
        // filtered out), so the key is 64 characters from those 62 symbols. It is written back so
        // later runs reuse it; no flush follows, so persisting it is left to the Preferences
        // implementation.
        if (authKey == null) {
            // Generate a 64-character alphanumeric authentication key
            authKey = new SecureRandom().ints(48, 123)
                    .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
                    .limit(64)
                    .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                    .toString();

            root.put("authkey", authKey);
        }
        // Only a mask is logged, never the key itself.
        ME.meLog.info("Authentication key retrieved: <***>.");
        MECmdr.authKey = authKey;

        // ED Log Location Handling
        logFilesLocation = root.get("edlogloc", null);
        // A missing key is stored as an empty string, and empty means no custom folder, so
        // initEDJournalLogFilesLocation then asks RegQuery.
        if (logFilesLocation == null) {
            logFilesLocation = "";
            root.put("edlogloc", logFilesLocation);
        }
        if(logFilesLocation.equals("")) {
            ME.meLog.info("Custom ED Journal Log path not set.");
        }
        else {
            ME.meLog.info("Custom ED Journal Log path set to: <"+logFilesLocation+">.");
        }

        // Digest Pointer
        digestPointer = root.get("digestpointer", null);
        // Same pattern: a missing pointer is stored as empty and empty means none is set.
        if (digestPointer == null) {
            digestPointer = "";
            root.put("digestpointer", digestPointer);
        }
        if(digestPointer.equals("")) {
            ME.meLog.info("Digest Pointer not set.");
        }
        else {
            ME.meLog.info("Digest Pointer set to: <"+digestPointer+">.");
        }

        // Theme Retrieving
        ME.meLog.info("Retrieving Theme preferences ...");
        bgColor = root.get("bgColor", null);
        // Each missing color is replaced by its default and written back, so after a first run the
        // node holds all five color keys.
        if (bgColor == null) {
            bgColor = "#000000";
            root.put("bgColor", bgColor);
        }
        ME.meLog.info("Background Color: "+bgColor);
        tbColor = root.get("tbColor", null);
        if (tbColor == null) {
            tbColor = "#340c00";
            root.put("tbColor", tbColor);
        }
        ME.meLog.info("Toolbar Color: "+tbColor);
        dkColor = root.get("dkColor", null);
        if (dkColor == null) {
            dkColor = "#FF4000";
            root.put("dkColor", dkColor);
        }
        ME.meLog.info("Primary Color: "+dkColor);
        mdColor = root.get("mdColor", null);
        if (mdColor == null) {
            mdColor = "#FF6000";
            root.put("mdColor", mdColor);
        }
        ME.meLog.info("Secondary Color: "+mdColor);
        fgColor = root.get("fgColor", null);
        if (fgColor == null) {
            fgColor = "#FFDFBF";
            root.put("fgColor", fgColor);
        }
        ME.meLog.info("Accent Color: "+fgColor);

        // Overlay
        String oa = root.get("ovlActive", null);
        // The overlay defaults to on; parseBoolean yields true only for "true" in any letter case
        // and false for every other string.
        if (oa == null) {
            oa = "true";
            root.put("ovlActive", oa);
        }
        ovlActive = Boolean.parseBoolean(oa);
        ME.meLog.info("Overlay Active: "+ovlActive);

        // Overlay Scale
        String sc = root.get("ovlScale", null);
        if (sc == null) {
            sc = "10";
            root.put("ovlScale", sc);
        }
        // The stored text must be a decimal integer, since parseInt throws NumberFormatException
        // for anything else; the default "10" becomes scale 10.
        ovlScale = Integer.parseInt(sc);
        ME.meLog.info("Overlay Scale: "+(ovlScale)*10+"%");
    }

    /**
     * Store ED Journal Log Files location.
     * @param path 
     */
    private void setPreferencesLogFileLocation(String path) {
        // Flushed right away so the chosen folder is written even if the process exits soon after;
        // a flush failure is only logged at debug level.
        Preferences root = Preferences.userNodeForPackage(MEApp.class);
        root.put("edlogloc", path);
        try {
            root.flush();
        } catch (BackingStoreException bse) {
            ME.meLog.dbug("Flush Exception in writing ED log location");
        }
    }

    /**
     * Store Digest Pointer.
     * @param fileName 
     */
    public static void setPreferencesDigestPointer(String fileName) {
        // The digestPointer field is not updated here; the new value is only read back into it on
        // the next startup.
        Preferences root = Preferences.userNodeForPackage(MEApp.class);
        root.put("digestpointer", fileName);
        try {
            root.flush();
        } catch (BackingStoreException bse) {
            ME.meLog.dbug("Flush Exception in writing digest pointer");
        }
    }

    /**
     * Stores user theme preferences in the application's user preferences store.
     *
     * @param bg Background color hex code.
     * @param tb Toolbar color hex code.
     * @param dk Dark color (Primary) hex code.
     * @param md Mid-tone color (secondary) hex code.
     * @param fg foreground color (Accent) hex code.
     * @param activate true if overlay is active, false otherwise.
     * @param sc Overlay scale.
     */
    public static void setPreferencesTheme(String bg, String tb, String dk, String md, String fg, boolean activate, int sc) {
        // The boolean and int are stored as text ("true", "10") so loadPreferences can parse them
        // back.
        ME.meLog.dbug("Storing Theme Preferences ...");
        Preferences root = Preferences.userNodeForPackage(MEApp.class);
        root.put("bgColor", bg);
        root.put("tbColor", tb);
        root.put("dkColor", dk);
        root.put("mdColor", md);
        root.put("fgColor", fg);
        root.put("ovlActive", ""+activate);
        root.put("ovlScale", ""+sc);
        try {
            root.flush();
        } catch (BackingStoreException bse) {
            ME.meLog.dbug("Flush Exception in writing theme");
        }
        ME.meLog.dbug("Theme Preferences Stored");
    }

    /**
     * Initialize the ED Journal log files location from the custom location, the personal
     * folder found in the registry, or else the default user Saved Games folder. If the
     * ED Journal Log files directory could not be found, it is set to null.
     * 
     * @return true if the ED Journal Log Files directory could be obtained and exists, false otherwise.
     */
    private boolean initEDJournalLogFilesLocation(){
        ME.meLog.dbug("Locating ED Journal Log files ...");
        // An empty location means no custom folder, so the saved-games path from RegQuery is used.
        // In both the custom and registry cases the sub-folder is appended, so a custom value must
        // be its parent; if RegQuery gives null or empty, the default path under USERPROFILE is
        // used. The field ends up holding the full path, which is why the retry loop in start
        // resets it before each prompt.
        if (logFilesLocation.equals("")) {
            logFilesLocation = RegQuery.getCurrentUserSavedGamesFolderPath();
        }

        if (logFilesLocation == null || logFilesLocation.equals("")) {
            ME.meLog.dbug("Problem finding ED Journal Log files location in registry. Reverting to default.");
            logFilesLocation = System.getenv("USERPROFILE") + "\\Saved Games\\Frontier Developments\\Elite Dangerous\\";
        } else {
            logFilesLocation += "\\Frontier Developments\\Elite Dangerous\\";
        }

        logFilesPath = Paths.get(logFilesLocation);
        try {
            // A failure leaves the unresolved path in place; for a missing folder the exists check
            // below then fails anyway.
            logFilesPath = logFilesPath.toRealPath();
        } catch (IOException ioe) {
            ME.meLog.warn("Problem retrieving real path from " + logFilesPath + ": " + ioe.getLocalizedMessage());
        }

        ME.meLog.dbug("* ED Journal Log files to be found at: "+logFilesPath + ".");

        // Try to open folder
        logFilesDirectory = new File(logFilesPath.toString());

        // True only for an existing directory; a missing path or a regular file sets
        // logFilesDirectory to null and returns false.
        if (logFilesDirectory.exists()) {
            if (logFilesDirectory.isDirectory()) {
                ME.meLog.info(
                        "Successfully located ED Journal Log files Directory.");
                return true;
            } else {
                ME.meLog.errr("Problem locating ED Journal Log files in " + logFilesPath
                        + ": Path is not a directory.");
                logFilesDirectory = null;
            }
        } else {
            ME.meLog.errr("Problem locating ED Journal Log files in " + logFilesPath
                        + ": Path does not exist.");
            logFilesDirectory = null;
        }
        return false;
    }

    /**
     * Attempts to acquire a file-based lock to ensure only one instance of
     * MetaLens is running at a time. If the lock is already held by another
     * process or cannot be obtained, the lock resources are released.
     * 
     * @return true if no lock could be acquired (already running), false if the lock was acquired properly.
     */
    public static boolean acquireLock() {
        // The lock file sits in the user's home directory. The return value is inverted from the
        // method name: true means the lock was not obtained, false means this process now holds
        // it.
        boolean locked = false;
        try {
            lockFile = new RandomAccessFile(new File(System.getProperty("user.home"), ".metalens.lock"), "rw");
            lockChannel = lockFile.getChannel();
            // tryLock returns null when another process holds the lock; if this JVM already holds
            // it, OverlappingFileLockException is thrown and the catch below also reports the lock
            // as taken.
            lock = lockChannel.tryLock();
            if (lock == null) {
                releaseLock();
                locked = true;
            } else { // No instance already running
                // Ensure lock is released on shutdown
                Runtime.getRuntime().addShutdownHook(new Thread(MEApp::releaseLock));
            }
        } catch (Exception e) {
            releaseLock();
            locked = true;
        }
        return locked;
    }

    /**
     * Lock, channel and file are released in that order, each in its own try so one failure does
     * not skip the rest; calling this twice, as the shutdown hook may, only repeats harmless
     * closes.
     */
    public static void releaseLock() {
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (Exception e) {}

        try {
            if (lockChannel != null) {
                lockChannel.close();
            }
        } catch (Exception e) {}

        try {
            if (lockFile != null) {
                lockFile.close();
            }
        } catch (Exception e) {}
    }

    /**
     * Updates the complete application theme and overlay settings based on provided
     * parameters.
     * This method performs the following:
     * <ul>
     *   <li>Checks for changes in theme colors (background, toolbar, dark,
     *       medium, foreground).</li>
     *   <li>If changes are detected, it creates a new theme and applies it to
     *       all relevant scenes and UI components.</li>
     *   <li>Otherwise, if the overlay scale changed, it updates the overlay scene.</li>
     *   <li>Activates or deactivates the overlay if its state changed.</li>
     *   <li>Saves the updated theme settings to preferences.</li>
     * </ul>
     *
     * @param bg        The background color.
     * @param tb        The toolbar color.
     * @param dk        The dark color.
     * @param md        The medium color.
     * @param fg        The foreground color.
     * @param activate  true if the overlay is active, false otherwise.
     * @param oscl      The overlay scale.
     */
    public static void updateTheme(String bg, String tb, String dk, String md, String fg, boolean activate, int oscl) {
        ME.meLog.dbug("Updating Theme ...");

        // Compares against the current fields before they are overwritten below. A change in any
        // color rebuilds the theme for every scene and recolors the icons; the overlay scene also
        // receives the new scale in the same pass.
        if(!bg.equals(bgColor) || !tb.equals(tbColor) || !dk.equals(dkColor) || !md.equals(mdColor) || !fg.equals(fgColor)) {
            String theme = createTheme(bg, tb, dk, md, fg);
            updateThemeSplashScene(theme);
            updateThemeMainWindow(theme);
            updateThemeMainScene(theme);
            updateThemeDevScene(theme);
            updateThemeOvlScene(theme, oscl);
            updateThemeIcons(Color.web(dk), Color.web(md));
        }
        else if(oscl != ovlScale) {
            // Only the overlay font size changed, so only the overlay scene is restyled; the theme
            // string is rebuilt from the unchanged colors.
            updateThemeOvlScene(createTheme(bg, tb, dk, md, fg), oscl);
        }
        bgColor = bg;
        tbColor = tb;
        dkColor = dk;
        mdColor = md;
        fgColor = fg;
        ovlScale = oscl;
        // Compared with the old ovlActive before it is overwritten; the overlay is switched only
        // when the state actually changes.
        if(activate != ovlActive) {
            if(activate) {
                activateOverlay();
            } else {
                deactivateOverlay();
            }
        }
        ovlActive = activate;

        ME.meLog.dbug("Storing Theme ...");
        // Preferences are written on every call, even when nothing changed.
        setPreferencesTheme(bg, tb, dk, md, fg, activate, oscl);
    }

    /**
     * Updates the main stage theme with the provided theme styles.
     *
     * @param theme The theme styles to apply.
     */
    public static void updateThemeMainWindow(String theme) {
        // Appends rather than replaces, so the border and background rules set at startup are
        // kept, and the newer theme declarations come after the older ones in the same style
        // string.
        if(mEWindow != null) {
            String oldStyle = mEWindow.getRoot().getStyle();
            mEWindow.getRoot().setStyle((oldStyle != null ? oldStyle : "") + theme);
        }
    }

    /**
     * Updates the splash scene theme with the provided theme styles.
     *
     * @param theme The theme styles to apply.
     */
    public static void updateThemeSplashScene(String theme) {
        if(meSS != null) {
            // Replaces the whole inline style of the splash root.
            meSS.getRoot().setStyle(theme);
        }
    }
    /**
     * Updates the main scene theme with the provided theme styles.
     *
     * @param theme The theme styles to apply.
     */
    public static void updateThemeMainScene(String theme) {
        if(mEScene != null) {
            // Null until the startup task has built the main scene, so a theme change before then
            // only affects the scenes that already exist.
            mEScene.getRoot().setStyle(theme);
        }
    }
    /**
     * Updates the overlay scene theme with the provided theme styles.
     *
     * @param theme The theme styles to apply.
     */
    public static void updateThemeOvlScene(String theme, int oscl) {
        if(meSO != null) {
            // Adds the scale as a unitless font size: scale 10 gives "-fx-font-size: 10;" after
            // the theme declarations.
            meSO.getRoot().setStyle(theme + "-fx-font-size: " + oscl + ";");
        }
    }
    /**
     * Updates the development tools scene theme with the provided theme styles.
     *
     * @param theme The theme styles to apply.
     */
    public static void updateThemeDevScene(String theme) {
        if(meSD != null) {
            // meSD exists only when the dev stage was created, so without dev tools this does
            // nothing.
            meSD.getRoot().setStyle(theme);
        }
    }

    public static void updateThemeIcons(Color dk, Color md) {
        // dk and md are the same primary and secondary colors used in the CSS theme.
        MEIcons.recolorIcons(dk, md);
    }

    /**
     * Generates a CSS theme string based on the provided color values.
     *
     * @param bg The background color.
     * @param tb The toolbar color.
     * @param dk The dark color.
     * @param md The medium color.
     * @param fg The foreground color.
     * @return A CSS theme string.
     */
    public static String createTheme(String bg, String tb, String dk, String md, String fg) {
        // Each entry defines a looked-up color name for the stylesheet rules. The toolbar-semi
        // entry appends "40" as an alpha byte, so "#340c00" becomes "#340c0040" (alpha 64/255,
        // about 25%); this only works when tb is a six-digit hex color.
        return  "-background-color-window: "+bg+";" +
                "\t-border-color-window: "+dk+";" +
                "\t-background-color-toolbar: "+tb+";" +
                "\t-background-color-toolbar-semi: "+tb+"40;" +
                "\t-text-fill-toolbar-title: "+fg+";" +
                "\t-background-color-scrollbar: "+bg+";" +
                "\t-background-color-scrollbar-element: "+dk+";" +
                "\t-border-color-photo: "+dk+";" +
                "\t-background-color-button: "+tb+";" +
                "\t-border-color-button: "+dk+";" +
                "\t-background-color-tile-view: "+bg+";" +
                "\t-border-color-tile-view: "+dk+";" +
                "\t-background-color-tile: "+dk+";" +
                "\t-background-color-tile-hover: "+md+";" +
                "\t-text-fill-light: "+fg+";" +
                "\t-text-fill-mid: "+md+";" +
                "\t-text-fill-dark: "+dk+";" +
                "\t-text-fill-black: "+bg+";" +
                "\t-background-color-tooltip: "+bg+";" +
                "\t-border-color-tooltip: "+dk+";";
    }

    /**
     * Print the copyright notice and disclaimer to the output.
     */
    static public void printCopyrightNoticeAndDisclaimer() {
        // Writes a fixed multi-line text banner to standard output.
        System.out.println(
            "\n" +
            "/************************************************************ AFFILIATION ****\n" +
            "*                                                                            *\n" +
            "*    Sample.example                                                          *\n" +
            "*                                                                            *\n" +
            "****************************************************************** AUTHOR ****\n" +
            "*                                                                            *\n" +
            "*      Author:  Jamie Q. Sample (Pseudonym of J.Q.00)                        *\n" +
            "*      E-mail:  author1@contact.example                                      *\n" +
            "*                                                                            *\n" +
            "************************************************* PROPRIETARY INFORMATION ****\n" +
            "*                                                                            *\n" +
            "*    All  information  contained  herein is, and remains, the property of    *\n" +
            "*    Jamie Q. Sample.  The intellectual and  technical concepts contained    *\n" +
            "*    herein are proprietary to Jamie Q. Sample and are protected by trade    *\n" +
            "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
            "*    duction of this material is strictly forbidden  unless prior written    *\n" +
            "*    permission is obtained from Jamie Q. Sample. This also includes, but    *\n" +
            "*    is not limited to, all media files used/referenced herein.              *\n" +
            "*                                                                            *\n" +
            "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
            "*    applied or adapted without prior written consent of Jamie Q. Sample.    *\n" +
            "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
            "*    without express and prior written consent of Jamie Q. Sample.           *\n" +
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
            "*    Copyright (c) Jamie Q. Sample - 2020-2025 - All Rights Reserved         *\n" +
            "*                                                                            *\n" +
            "*****************************************************************************/\n");
    }

}
