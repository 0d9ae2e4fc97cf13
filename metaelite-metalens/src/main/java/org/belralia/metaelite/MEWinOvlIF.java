package org.belralia.metaelite;

import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.stage.Stage;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

/**
 * Window interface of the overlay. Every 250 ms it updates the overlay scene and keeps the overlay
 * stage over the game's client area while the game is in front (Windows only); elsewhere the game
 * window cannot be tracked and the overlay stays shown where it was placed.
 */
public class MEWinOvlIF {

    /**
     * FindWindow matches this title exactly. If the game window's title differs in any character
     * it is not found, and on Windows the overlay then stays hidden.
     */
    private static final String ED_WINDOW_TITLE = "Elite - Dangerous (CLIENT)";

    /**
     * Read by the worker thread and by placeOverlay on the FX thread, so a stop is seen by both
     * without extra locking.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(true);

    public MEWinOvlIF(Stage ovlStage, MESceneOvl meSO) {
        // Only Windows has user32; on any other system it is never loaded.
        final boolean windows = com.sun.jna.Platform.isWindows();
        // The title is read once here, so the worker thread never reads the Stage. It is used to
        // recognise the overlay's own window as the foreground one.
        final String ovlTitle = ovlStage.getTitle();
        Thread thread = new Thread(() -> {
            while (isRunning.get()) {
                meSO.update();
                // The window lookup runs on the worker thread. Only the result goes to the FX
                // thread, which alone moves, hides or shows the stage.
                Rectangle2D gameArea = windows ? getGameClientArea(ovlTitle) : null;
                Platform.runLater(() -> placeOverlay(ovlStage, windows, gameArea));
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    // An interrupt ends the loop at once, without waiting for isRunning.
                    return;
                }
            }
        });
        // As a daemon the loop never keeps the JVM alive once the application exits.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Ends the loop after its current pass; the caller hides the stage.
     */
    public void stopTask() {
        isRunning.set(false);
    }

    /**
     * Runs on the FX thread. A pass queued before stopTask does nothing, so it cannot show the
     * stage again after the caller has hidden it.
     */
    private void placeOverlay(Stage ovlStage, boolean windows, Rectangle2D gameArea) {
        if (!isRunning.get()) {
            return;
        }
        if (windows && gameArea == null) {
            if (ovlStage.isShowing()) {
                ovlStage.hide();
            }
            return;
        }
        if (gameArea != null) {
            ovlStage.setX(gameArea.getMinX());
            ovlStage.setY(gameArea.getMinY());
            ovlStage.setWidth(gameArea.getWidth());
            ovlStage.setHeight(gameArea.getHeight());
            ovlStage.setAlwaysOnTop(true);
        }
        if (!ovlStage.isShowing()) {
            ovlStage.show();
        }
    }

    /**
     * The game's client area in screen coordinates, or null when the game window is missing, not
     * in front, or minimised. Showing the overlay makes it the foreground window, so the overlay
     * in front counts as the game in front; otherwise the overlay would hide itself right away.
     */
    private static Rectangle2D getGameClientArea(String ovlTitle) {
        WinDef.HWND hwnd = User32.INSTANCE.FindWindow(null, ED_WINDOW_TITLE);
        WinDef.HWND front = User32.INSTANCE.GetForegroundWindow();
        if (hwnd == null || front == null
                || !(front.equals(hwnd) || front.equals(User32.INSTANCE.FindWindow(null, ovlTitle)))) {
            return null;
        }
        WinUser.WINDOWINFO info = new WinUser.WINDOWINFO();
        if (!User32.INSTANCE.GetWindowInfo(hwnd, info) || (info.dwStyle & WinUser.WS_MINIMIZE) != 0) {
            return null;
        }
        WinDef.RECT rc = info.rcClient;
        // RECT holds edges and Rectangle2D takes a size: left 100 and right 1380 give a width of
        // 1280.
        return new Rectangle2D(rc.left, rc.top, rc.right - rc.left, rc.bottom - rc.top);
    }

}
