/*
 * Static helpers that download, install, fingerprint and start the program kept in the folder held
 * by ME.mlInstDir. A download first asks the server for its size with a HEAD request, then streams
 * the body into a sibling '.part' file while posting progress text to a splash screen on the
 * JavaFX thread. It renames that file to its final name only once the byte count matches. The
 * installer helpers start the saved file according to its extension. The folder helpers wipe and
 * recreate the install folder, read a version from a file name there, or hash its whole contents,
 * and the launch helper starts the executable named by ME.verML with ME.arguments.
 */
package org.belralia.metaelite.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javafx.application.Platform;

import org.belralia.metaelite.ME;
import org.belralia.metaelite.scene.MESplash;

//*****************************************************************************
//**    MetaElite File-System Utility Class                                  **
//*****************************************************************************
public class MEFSIF {

    // Download file to Folder (returns full path) ...............<ui>****
    public static Path downloadFileToFolder(MESplash splash, String urlStr,
            String tgtDirStr) throws IOException {
        //
        // Construct final target file path
        //
        {
            // Source File ...
            ME.meLog.dbug("Source URL: " + urlStr);

            // Returns the saved file's path or throws IOException. A malformed URL string fails
            // here, before any connection is opened or any file is written.
            URL url = URI.create(urlStr).toURL();

            // Target Dir ...
            ME.meLog.dbug("Target Folder: " + tgtDirStr);

            // The target file takes the last segment of the URL path, so a path of /dl/Setup.msi
            // with a folder of C:/inst gives C:/inst/Setup.msi. A query string is not part of
            // getPath, so it never reaches the file name.
            Path tgtFilePath = Paths.get(tgtDirStr).resolve(Paths.get(url
                    .getPath()).getFileName().toString());

            // The body is written under the same name plus '.part' in the same folder, e.g.
            // Setup.msi.part, so the final name is not written until the whole body has arrived
            // and been counted.
            Path tmpFilePath = tgtFilePath
                    .resolveSibling(tgtFilePath.getFileName() + ".part");
            //
            // Download file into tmp download file
            //
            {
                ME.meLog.dbug("Checking download ...");

                // Expected total byte count from the server; getContentLengthLong gives -1 when no
                // Content-Length header is sent.
                long       bytesToRead;
                {   // Try to fetch downloadable size (might not get it)
                    // A separate HEAD request fetches only headers, so the size is known before
                    // the body is fetched; the 10 second limits apply to this probe only, not to
                    // the stream opened later.
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();

                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);

                    bytesToRead = connection.getContentLengthLong();
                    connection.disconnect();
                }

                // A missing or zero length aborts before any file is created, because the
                // completeness check further down needs a known total to compare against.
                if (bytesToRead <= 0) {
                    ME.meLog.errr("Server did not provide download size");
                    throw new IOException("Server did not provide download size");
                }

                // Size in MB to two decimals, e.g. 5242880 bytes gives 5.00; it is final so the
                // progress lambda below can capture it.
                final String totalSizeText = String.format("%.2f",
                        bytesToRead / (1024.0 * 1024.0));

                ME.meLog.dbug("Download size: " + totalSizeText + " MB");

                ME.meLog.dbug("Download checked");

                // A half-second pause before the transfer; an interrupt only cuts the pause short.
                try { Thread.sleep(500); } catch (InterruptedException e) {}

                ME.meLog.dbug("Downloading ...");

                // Running count of body bytes written, compared with bytesToRead once the stream
                // ends.
                long bytesRead = 0L;

                // url.openStream makes a new request for the body; both streams close when the
                // block exits, even when the loop throws, which flushes the buffered output into
                // the .part file.
                try (BufferedInputStream in = new BufferedInputStream(url
                        .openStream());
                        BufferedOutputStream out = new BufferedOutputStream(
                                new FileOutputStream(tmpFilePath.toFile()))) {

                    // Copies in 16 KB chunks; read may fill less than the buffer and returns -1
                    // only at end of stream, so exactly nBytesRead bytes are written each pass.
                    byte[] bBuffer = new byte[16384];
                    int nBytesRead;

                    while ((nBytesRead = in.read(bBuffer)) != -1) {
                        out.write(bBuffer, 0, nBytesRead);

                        bytesRead += nBytesRead;

                        //
                        // During downloading update downloaded bytes
                        //
                        final String readSoFarText = String.format("%.2f",
                                bytesRead / (1024.0 * 1024.0));
                        // The text is built on this thread and handed to the JavaFX thread with
                        // runLater, where the splash can be changed; 2621440 bytes read of 5242880
                        // shows 2.50/5.00 MB. One update is queued for each chunk.
                        Platform.runLater(() -> splash.setMessage(
                                readSoFarText + "/" + totalSizeText + " MB"));
                    }

                } catch (IOException e) {
                    // On a read or write failure the partial file is deleted, and then the same
                    // exception is rethrown unchanged.
                    ME.meLog.errr("Download failed - " + e.getMessage());

                    Files.deleteIfExists(tmpFilePath);

                    throw e;
                }

                ME.meLog.dbug("Downloaded");

                //
                // Validate downloaded bytes with download size
                //
                if (bytesRead != bytesToRead) {
                    // A body shorter or longer than the advertised length counts as failed: the
                    // .part file is deleted and the IOException names both counts, expected first.
                    ME.meLog.errr("Incomplete download " + bytesToRead + "/"
                            + bytesRead + " bytes");

                    Files.deleteIfExists(tmpFilePath);

                    throw new IOException("Incomplete download " + bytesToRead
                            + "/" + bytesRead + " bytes");
                }
            }
            //
            // Rename tmp download file to final target file
            //
            {
                // Only a download whose count matched reaches this rename; ATOMIC_MOVE makes the
                // final name appear in one step, and the move throws if the file system cannot do
                // that.
                Files.move(tmpFilePath, tgtFilePath,
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING);
            }

            // The returned path can be passed straight to launchInstaller.
            return tgtFilePath;
        }
    }

    // Launch the downloaded installer (.exe or .msi) ............<ui>****
    public static void launchInstaller(Path installerPath) throws IOException {
        // The extension is tested on a lower-cased copy of the name, so Setup.EXE and Setup.Msi
        // are both accepted; any other ending is refused with an IOException and nothing is
        // started.
        String name = installerPath.getFileName().toString().toLowerCase();

        if (name.endsWith(".exe")) {
            launchEXEInstaller(installerPath);
        } else if (name.endsWith(".msi")) {
            launchMSIInstaller(installerPath);
        } else {
            throw new IOException("Unsupported Installer type");
        }
    }

    // Launch the downloaded installer (.exe) ....................<li>****
    private static void launchEXEInstaller(Path installerExePath)
            throws IOException {
        // Runs the file itself as the command, with the child sharing this process's standard
        // streams; start returns once the process exists and does not wait for it.
        new ProcessBuilder(installerExePath.toAbsolutePath().toString())
            .inheritIO().start();
    }

    // Launch the downloaded installer (.msi) ....................<li>****
    private static void launchMSIInstaller(Path installerMsiPath)
            throws IOException {
        // An .msi package is not itself executable, so it is handed to msiexec.exe with /i and the
        // absolute package path; this does not wait for the installer either.
        new ProcessBuilder("msiexec.exe", "/i",
                installerMsiPath.toAbsolutePath().toString()).inheritIO()
                    .start();
    }

    // Get downloaded version from file name .....................<ui>****
    public static String getMetaLensVersion() {
        {
            // Lists only entries in the install folder whose names match MetaLens-*.exe; the
            // stream closes on leaving the try.
            try (DirectoryStream<Path>
                    stream = Files.newDirectoryStream(ME.mlInstDir,
                            "MetaLens-*.exe")) {

                // Uses the first regular file the stream yields; matching directories are skipped.
                for (Path p: stream) {
                    if (Files.isRegularFile(p)) {
                        String fileName = p.getFileName().toString();

                        // The version is the text between the first dash and the last .exe, so
                        // MetaLens-1.23.exe gives dash 8 and dot 12 and returns 1.23.
                        int dash = fileName.indexOf('-');
                        int dot  = fileName.lastIndexOf(".exe");

                        // If that slice cannot be formed, the search stops at once instead of
                        // trying further matches, and the method falls through to the default
                        // return.
                        if (dash < 0 || dot <= dash) {
                            break;
                        }

                        return fileName.substring(dash + 1, dot);
                    }
                }
            } catch (IOException e) {
                // A listing error is logged and also ends in the default return.
                ME.meLog.errr("Error while checking MetaLens executable: "
                        + e.getMessage());
            }
        }

        // Default Return: all zeros means no version found . . . . . . . <NO>

        return "0.00";
    }

    // Get sha256 of directory ...................................<ui>****
    public static String computeDirectoryHash() {
        // Builds one SHA-256 over the whole install folder tree. For each regular file, in sorted
        // path order, the digest takes the file's relative path and then its bytes, so a change to
        // any file's content, name or location changes the hex result.
        try {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA-256 provider is rethrown unchecked; the IOException handler below
                // does not catch it, so it reaches the caller.
                throw new RuntimeException(e);
            }

            List<Path> files = new ArrayList<>();
            // Files.walk recurses into every subdirectory; its stream is closed once the files are
            // listed.
            try (Stream<Path> walk = Files.walk(ME.mlInstDir)) {
                // Only regular files are hashed, so empty directories have no effect on the
                // result.
                walk.filter(p -> Files.isRegularFile(p)).forEach(files::add);
            }

            // Make order deterministic
            files.sort(Comparator.naturalOrder());

            // Because the list was sorted by Path order, the files enter the digest in the same
            // sequence on every run, however the walk returned them.
            for (Path file : files) {
                // Include relative path in hash
                String relativePath = ME.mlInstDir.relativize(file).toString()
                        .replace("\\", "/");

                // The relative path, with backslashes already turned into forward slashes
                // (sub\a.dat becomes sub/a.dat), goes in before the file's content, so renaming or
                // moving a file changes the hash even when its bytes do not.
                digest.update(relativePath.getBytes());

                // Content is streamed in 8 KB chunks, so a file of any size is hashed without
                // being loaded whole; each file's stream closes before the next one opens.
                try (InputStream in = Files.newInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;

                    while ((read = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, read);
                    }
                }
            }

            // digest() completes the hash and yields 32 bytes.
            byte[] hashBytes = digest.digest();

            StringBuilder sb = new StringBuilder();

            // Each byte becomes two lowercase hex digits with a leading zero where needed, e.g.
            // 0x0a gives 0a and a byte of -1 gives ff, so the returned text has 64 characters.
            for (byte b : hashBytes) {
                sb.append(String.format("%02x", b));
            }

            return sb.toString();
        } catch (IOException e) {
            // An I/O error while walking or reading is logged, and the method falls through to its
            // empty-string return instead of returning a partial hash.
            ME.meLog.errr("Error while computing MetaLens hash: "
                    + e.getMessage());
        }

        // Default Return: Empty string never matches a sha256 ::::::::: <NO>

        return "";
    }

    // Prep MetaLens install dir .................................<ui>****
    public static void prepMetaLensInstallDir() throws IOException {
        // Delete Install dir and all of its contents .............. . . . <YA>
        if (Files.exists(ME.mlInstDir)) {
            // The walk lists the folder itself and everything below it; reverse order puts each
            // child before its parent, e.g. inst/sub/a.dat, then inst/sub, then inst, so each
            // directory is already empty when its turn comes.
            try (Stream<Path> walk = Files.walk(ME.mlInstDir)) {
                walk.sorted(Comparator.reverseOrder())
                    .forEach(p -> {
                        try {
                            // A failed delete is reported on stderr and the walk continues; the
                            // install dir itself then stays, and the wipe fails below.
                            Files.delete(p);
                        } catch (IOException e) {
                            System.err.println("Failed to delete: " + p + " ("
                                    + e.getMessage() + ")");
                        }
                    });
            }
            // The folder is checked again because failed deletes are only printed; if it still
            // exists, the method stops with an IOException and recreates nothing.
            if (Files.exists(ME.mlInstDir)) {
                throw new IOException("Failed to wipe: " + ME.mlInstDir);
            }
        }

        // Recreate dir (wipe is done) .............................. . . <YA>
        Files.createDirectories(ME.mlInstDir);
    }

    // Launch MetaLens ...........................................<ui>****
    public static void launchMetaLens() throws IOException {
        // The executable name comes from ME.verML, so a version of 1.23 starts MetaLens-1.23.exe
        // in the install folder; the file is not checked beforehand, so a missing file shows up as
        // the IOException from start.
        Path metaLensPath = ME.mlInstDir
                .resolve(Paths.get("MetaLens-" + ME.verML + ".exe"));

        List<String> cmd = new ArrayList<>();

        cmd.add(metaLensPath.toAbsolutePath().toString());

        // When ME.arguments is null the program starts with no extra arguments; otherwise each one
        // is passed through, in order, after the executable path.
        if (ME.arguments != null) {
            for (String arg : ME.arguments) {
                cmd.add(arg);
            }
        }

        // The child shares this process's standard streams and is not waited for.
        new ProcessBuilder(cmd).inheritIO().start();
    }

    // Print MEFSIF class copyright notice and disclaimer ........<ui>****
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
