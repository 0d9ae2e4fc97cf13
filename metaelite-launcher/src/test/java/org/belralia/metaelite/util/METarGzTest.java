/*
 * Checks METarGz.extractTarGz and the emptying of ME.mlInstDir by prepMetaLensInstallDir, using
 * small archives that tarGz builds byte by byte. Entries must stay inside the target folder, and
 * an archive cut short before its end blocks still yields its files.
 */
package org.belralia.metaelite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.belralia.metaelite.ME;

class METarGzTest {

    @Test
    void installWipesTheFolderAndUnpacksOnlyInsideIt(@TempDir Path dir) throws IOException {
        Files.createDirectories(ME.mlInstDir);
        Files.writeString(ME.mlInstDir.resolve("MetaLens-0.46.exe"), "old");
        MEFSIF.prepMetaLensInstallDir();
        // An old executable left in the folder is gone after prepMetaLensInstallDir.
        assertEquals(0, ME.mlInstDir.toFile().list().length);

        METarGz.extractTarGz(tarGz(dir.resolve("ok.tar.gz"), "lib/", "", "lib/a.txt", "abc"), ME.mlInstDir);
        assertTrue(Files.isDirectory(ME.mlInstDir.resolve("lib")));
        assertEquals("abc", Files.readString(ME.mlInstDir.resolve("lib/a.txt")));

        // "../x" would land beside ME.mlInstDir, so extraction must throw and write nothing there.
        Path bad = tarGz(dir.resolve("bad.tar.gz"), "../x", "x");
        assertThrows(IOException.class, () -> METarGz.extractTarGz(bad, ME.mlInstDir));
        assertFalse(Files.exists(ME.mlInstDir.resolveSibling("x")));
    }

    @Test
    void archiveWithoutEndBlocksKeepsItsLastFile(@TempDir Path dir) throws IOException {
        Path file = tarGz(dir.resolve("noend.tar.gz"), "a.txt", "abc");
        byte[] tar;
        try (InputStream in = new GZIPInputStream(Files.newInputStream(file))) {
            tar = in.readAllBytes();
        }
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
            // Drops the two zero blocks of 512 bytes that tarGz writes last, so the gzip stream
            // ends right after the data of a.txt.
            out.write(tar, 0, tar.length - 1024);
        }
        METarGz.extractTarGz(file, dir.resolve("out"));
        assertEquals("abc", Files.readString(dir.resolve("out/a.txt")));
    }

    /** Writes name/content pairs as a tar.gz; a name ending in "/" is a folder. */
    private static Path tarGz(Path file, String... entries) throws IOException {
        // Each entry is one 512-byte header, then its data padded to a multiple of 512; entries
        // come as name/content pairs, so an odd count runs past the array.
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                byte[] header = new byte[512];
                byte[] name = entries[i].getBytes();
                byte[] data = entries[i + 1].getBytes();
                System.arraycopy(name, 0, header, 0, name.length);
                // Size as 11 octal digits at offset 124, e.g. 3 bytes gives 00000000003; the
                // twelfth byte of the field stays 0.
                System.arraycopy(String.format("%011o", data.length).getBytes(), 0, header, 124, 11);
                // Type flag at offset 156: '5' for a folder, '0' for a file.
                header[156] = (byte) (entries[i].endsWith("/") ? '5' : '0');
                out.write(header);
                out.write(data);
                // Pads to the next 512 boundary: 3 bytes need 509, and an empty entry needs 0
                // because the outer % turns 512 into 0.
                out.write(new byte[(512 - data.length % 512) % 512]);
            }
            out.write(new byte[1024]);
        }
        return file;
    }
}
