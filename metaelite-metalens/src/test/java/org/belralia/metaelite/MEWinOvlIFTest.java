/*
 * Checks that MEWinOvlIF, given an overlay stage and its MESceneOvl, calls the scene's update more
 * than once and gets the stage shown.
 */
package org.belralia.metaelite;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MEWinOvlIFTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @Test
    void updatesTheOverlayAndShowsItOffWindows() throws Exception {
        // A count of 2 needs at least two update calls, which shows a repeating task rather than a
        // single call.
        CountDownLatch updated = new CountDownLatch(2);
        Stage ovlStage = fx(() -> {
            // The subclass counts each update after the real update has run.
            MESceneOvl meSO = new MESceneOvl(new MEScene(800, 600, Color.BLACK)) {
                @Override
                public void update() {
                    super.update();
                    updated.countDown();
                }
            };
            Stage stage = new Stage();
            stage.setScene(meSO);
            return stage;
        });
        // The interface is built on the test thread, and its effects are observed through the
        // latch and by polling.
        MEWinOvlIF meWinIF = new MEWinOvlIF(ovlStage, (MESceneOvl) ovlStage.getScene());

        assertTrue(updated.await(5, TimeUnit.SECONDS));
        assertTrue(waitFor(ovlStage::isShowing, 2000));
        // The task is stopped first and the stage then hidden on the FX thread, so nothing keeps
        // running into later tests.
        meWinIF.stopTask();
        fx(() -> { ovlStage.hide(); return null; });
    }
}
