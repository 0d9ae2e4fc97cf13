package org.belralia.metaelite;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import org.belralia.metaelite.journal.MELog;
import org.belralia.metaelite.media.icon.MEIcons;

/**
 * Starts JavaFX, the log and the icons once per test JVM, and runs code on the FX thread.
 */
public class FxTestKit {

    public static void start() {
        try {
            // startup throws IllegalStateException once the toolkit runs, so every test class can
            // call start.
            Platform.startup(() -> {});
        } catch (IllegalStateException alreadyStarted) {}
        // Closing a test's last window must not end the toolkit for the next test.
        Platform.setImplicitExit(false);
        if (ME.meLog == null) {
            ME.meLog = new MELog(false, 0);
        }
        if (MEIcons.ae == null) {
            MEIcons.loadIcons();
        }
    }

    /**
     * Blocks up to 10 s for the result. Called on the FX thread itself, it would wait out the
     * timeout, because the queued task cannot run.
     */
    public static <T> T fx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Polls the condition on the FX thread until it holds or the time is up.
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked at least once, even with no time left.
        while (!fx(condition)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }
}
