package org.belralia.metaelite;

import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

/**
 * Global hotkey that toggles the overlay. On Windows a daemon thread registers the hotkey saved by
 * MEConfigurationView (e.g. "Ctrl+Shift+F9") and waits for it in a message loop; other systems
 * have no global hotkey service, so nothing is registered there.
 */
public class MEWinHKIF {

    /**
     * Preferences key (MEApp's node) of the hotkey, as MEHKTextField writes it.
     */
    public static final String PREF_HOTKEY = "ovlHotkey";

    /**
     * Registering and unregistering must use the same id, on the same thread.
     */
    private static final int HOTKEY_ID = 1;

    /**
     * Native id of the message loop thread; 0 until the loop runs.
     */
    private volatile int threadId = 0;

    public MEWinHKIF() {
        String hotkey = Preferences.userNodeForPackage(MEApp.class).get(PREF_HOTKEY, "");
        if (!com.sun.jna.Platform.isWindows()) {
            ME.meLog.info("Overlay Hotkey not available on this system");
        } else if (hotkey.isEmpty()) {
            ME.meLog.info("Overlay Hotkey not set");
        } else {
            Thread thread = new Thread(() -> runMessageLoop(hotkey));
            // A daemon thread, so the blocking GetMessage call never keeps the JVM alive on exit.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * The hotkey belongs to the thread that registers it, so registering, waiting and
     * unregistering all happen on the loop thread.
     */
    private void runMessageLoop(String hotkey) {
        // "Ctrl+Shift+F9" splits into Ctrl, Shift and F9. Any part that is not a known modifier
        // name adds no modifier.
        String[] keys = hotkey.split("\\+");
        // MOD_NOREPEAT makes a held-down hotkey fire once, not repeatedly.
        int modifiers = WinUser.MOD_NOREPEAT;
        for (String key : keys) {
            if (key.equals("Ctrl")) modifiers |= WinUser.MOD_CONTROL;
            if (key.equals("Alt")) modifiers |= WinUser.MOD_ALT;
            if (key.equals("Shift")) modifiers |= WinUser.MOD_SHIFT;
            if (key.equals("Win")) modifiers |= WinUser.MOD_WIN;
        }
        // The last part is the key's JavaFX name; its code equals the Windows virtual-key code for
        // letters, digits and function keys.
        int virtualKey = KeyCode.getKeyCode(keys[keys.length - 1]).getCode();

        // The thread id is stored before registering so that stopProcess can post WM_QUIT to this
        // thread.
        threadId = Kernel32.INSTANCE.GetCurrentThreadId();
        if (!User32.INSTANCE.RegisterHotKey(null, HOTKEY_ID, modifiers, virtualKey)) {
            ME.meLog.errr("Overlay Hotkey " + hotkey + " could not be registered");
            return;
        }
        ME.meLog.info("Overlay Hotkey " + hotkey + " registered");

        // GetMessage returns 0 on WM_QUIT (sent by stopProcess) and -1 on error.
        WinUser.MSG msg = new WinUser.MSG();
        while (User32.INSTANCE.GetMessage(msg, null, 0, 0) > 0) {
            if (msg.message == WinUser.WM_HOTKEY) {
                // The toggle changes JavaFX state, so it is queued on the FX thread instead of
                // running on the message loop thread.
                Platform.runLater(MEApp::toggleOverlay);
            }
        }
        User32.INSTANCE.UnregisterHotKey(null, HOTKEY_ID);
        ME.meLog.info("Overlay Hotkey unregistered");
    }

    /**
     * Ends the message loop, which then unregisters the hotkey.
     */
    public void stopProcess() {
        // While the id is still 0 the loop has not started, so there is no thread to post to.
        if (threadId != 0) {
            User32.INSTANCE.PostThreadMessage(threadId, WinUser.WM_QUIT, new WinDef.WPARAM(0), new WinDef.LPARAM(0));
        }
    }

}
