/*
 * Checks MEFSIF against real files: the MetaLens version and hash of ME.mlInstDir, a download from
 * the local test server, and starting MetaLens or an installer. ME.mlInstDir is shared, so each
 * test that uses it starts with prepMetaLensInstallDir.
 */
package org.belralia.metaelite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.belralia.metaelite.ME;
import org.belralia.metaelite.METestEnv;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.scene.MESplash;

class MEFSIFTest {

    @Test
    void versionAndHashFollowTheInstalledFiles() throws IOException {
        METestEnv.init();
        MEFSIF.prepMetaLensInstallDir();
        // With no MetaLens executable in the folder the version reads "0.00".
        assertEquals("0.00", MEFSIF.getMetaLensVersion());

        Path exe = Files.writeString(ME.mlInstDir.resolve("MetaLens-0.47.exe"), "a");
        // Writing MetaLens-0.47.exe is enough for the version to read "0.47".
        assertEquals("0.47", MEFSIF.getMetaLensVersion());
        String hash = MEFSIF.computeDirectoryHash();
        Files.writeString(exe, "b");
        // Only the content changed, yet the hash differs, so it covers file contents and not just
        // names.
        assertNotEquals(hash, MEFSIF.computeDirectoryHash());
    }

    @Test
    void downloadsFileOfTheSizeHeadGaveAndRefusesOneWithout(@TempDir Path dir) throws Exception {
        String srv = METestEnv.standIn();
        MEIcons.loadIcons();
        MESplash splash = new MESplash("MetaElite", "Test", "Initializing", "", "");

        Path got = MEFSIF.downloadFileToFolder(splash, srv + "/files/MetaElite-1.03.exe", dir.toString());
        // The copy has the 40000 bytes METestEnv wrote into the installer.
        assertEquals(Files.size(METestEnv.INSTALLER), Files.size(got));

        // The server offers only 1.03, so fetching 9.99 fails with this message.
        IOException e = assertThrows(IOException.class,
                () -> MEFSIF.downloadFileToFolder(splash, srv + "/files/MetaElite-9.99.exe", dir.toString()));
        assertEquals("Server did not provide download size", e.getMessage());
    }

    @Test
    void launchesMetaLensWithTheArgumentsAndRefusesOtherInstallers(@TempDir Path dir) throws Exception {
        MEFSIF.prepMetaLensInstallDir();
        Path out = dir.resolve("args");
        // The executable is a shell script that writes its arguments to out, so this test needs
        // /bin/sh.
        Path exe = Files.writeString(ME.mlInstDir.resolve("MetaLens-0.47.exe"), "#!/bin/sh\necho \"$@\" > '" + out + "'\n");
        exe.toFile().setExecutable(true);
        ME.verML = "0.47";
        ME.arguments = new String[] {"--srv=https://localhost:1/mesrv/mesrv.php", "--trace"};

        MEFSIF.launchMetaLens();
        // The script runs as its own process, so the test polls up to 50 times 100 ms for its
        // output.
        for (int i = 0; i < 50 && (!Files.exists(out) || Files.size(out) == 0); i++) {
            Thread.sleep(100);
        }
        assertEquals("--srv=https://localhost:1/mesrv/mesrv.php --trace", Files.readString(out).strip());

        assertThrows(IOException.class, () -> MEFSIF.launchInstaller(dir.resolve("MetaElite-1.03.zip")));
    }
}
