/*
 * Checks MELock.acquireLock: the first call in this JVM returns false, and a second call while
 * that lock is held returns true.
 */
package org.belralia.metaelite.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class MELockTest {

    @Test
    void secondInstanceIsRefusedWhileTheLockIsHeld() throws Exception {
        Files.createDirectories(Path.of(System.getProperty("user.home")));
        assertFalse(MELock.acquireLock());
        assertTrue(MELock.acquireLock());
    }
}
