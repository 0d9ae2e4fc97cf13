/*
 * Picks a per-user folder path according to the operating system. It lower-cases the os.name
 * property and tests it for fragments. On Windows it asks the shell for a known folder and builds
 * a path under user.home whenever that call does not succeed; on other systems it always builds a
 * path under user.home.
 */
package org.belralia.metaelite.util;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.Ole32;
import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;

import java.util.Locale;

//*****************************************************************************
//**    MetaElite JNA Utility Class                                          **
//*****************************************************************************
public class MEJNA {

    // Return saved games path ...................................<ui>****
    public static String getSavedGamesFolder() {
        // Locale.ROOT keeps the lower-casing independent of the user's locale. The tests run in
        // order, so the first fragment found decides the branch, and a name matching none of them
        // gets the plain home folder.
        final String os = System.getProperty("os.name").toLowerCase(
                Locale.ROOT);

        if ( os.contains("win") ) {
            return getSavedGamesFolderWin();
        } else if (os.contains("nux") || os.contains("nix")) {
            return getSavedGamesFolderLin();
        } else if ( os.contains("mac") || os.contains("darwin")) {
            return getSavedGamesFolderMac();
        } else {
            return getSavedGamesFolderOth();
        }
    }

    // Return Saved Games path (Windows) .........................<ui>****
    public static String getSavedGamesFolderWin() {
        // The GUID is passed to SHGetKnownFolderPath as the folder id; flags 0 and a null token
        // ask for the current user's folder.
        Guid.GUID FOLDERID_SavedGames = new Guid.GUID(
                "{4C5C32FF-BB9D-43B0-B5B4-2D72E54EAAA4}");
        PointerByReference pathPtr = new PointerByReference();

        WinNT.HRESULT hr = Shell32.INSTANCE.SHGetKnownFolderPath(
                FOLDERID_SavedGames, 0, null, pathPtr);

        // Only S_OK counts as success; any other HRESULT goes straight to the fallback.
        if (WinNT.S_OK.equals(hr)) {
            Pointer ptr = pathPtr.getValue();

            // The shell returns a UTF-16 string that it allocated itself, so the text is copied
            // out first and the native memory is freed afterwards with CoTaskMemFree.
            String dir = ptr.getWideString(0);

            // Free memory allocated by Windows
            Ole32.INSTANCE.CoTaskMemFree(ptr);

            return dir;
        }

        // Fallback if something goes wrong:
        //       <user home>/Saved Games
        return System.getProperty("user.home") + "/Saved Games";
    }

    // Return Saved Games path (Linux) ...........................<ui>****
    public static String getSavedGamesFolderLin() {
        // Linux, macOS and other systems get fixed paths under user.home; none of them checks that
        // the folder exists.
        return System.getProperty("user.home") + "/.local/share";
    }

    // Return Saved Games path (macOS) ...........................<ui>****
    public static String getSavedGamesFolderMac() {
        return System.getProperty("user.home") + "/Library/Application Support";
    }

    // Return Saved Games path (Other) ............................<ui>****
    public static String getSavedGamesFolderOth() {
        return System.getProperty("user.home");
    }
}
