/*
 * Drives the developer console that MESceneDev builds. Text set in its text field and fired as an
 * action is handled as a journal line, and the tests check either the static ranks in MECmdr or
 * the report in the console's text area.
 */
package org.belralia.metaelite;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.ActionEvent;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.journal.EDLogMonitor;

class MESceneDevTest {

    private static MESceneDev dev;

    @BeforeAll
    static void setUp() throws Exception {
        FxTestKit.start();
        // The console needs a scene and an EDLogMonitor bound to that scene, and both are made on
        // the FX thread.
        dev = fx(() -> {
            MEScene meScene = new MEScene(800, 600, Color.BLACK);
            return new MESceneDev(meScene, new EDLogMonitor(meScene));
        });
    }

    private static void enter(String text) throws Exception {
        fx(() -> {
            // lookup returns the first node with the .text-field class under the root, and that
            // node is used as the console's input.
            TextField input = (TextField) dev.getRoot().lookup(".text-field");
            input.setText(text);
            // Firing an ActionEvent acts like pressing Enter in the field.
            input.fireEvent(new ActionEvent());
            return null;
        });
    }

    @Test
    void enteredJournalLineReachesCommanderState() throws Exception {
        enter("{\"timestamp\":\"3310-05-01T10:00:00Z\",\"event\":\"Rank\",\"Combat\":7,\"Trade\":2}");
        assertEquals(7, MECmdr.rankCombat);
        assertEquals(2, MECmdr.rankTrade);
    }

    @Test
    void textThatIsNotAJournalLineIsOnlyReported() throws Exception {
        // MECmdr is static, so the rank is cleared first. The line has no timestamp, and it must
        // leave the rank unset.
        MECmdr.rankExplore = null;
        enter("{\"event\":\"Rank\",\"Explore\":4}");
        assertNull(MECmdr.rankExplore);
        TextArea console = (TextArea) dev.getRoot().lookup(".text-area");
        // The report appears in the console later, so its text is polled.
        assertTrue(waitFor(() -> console.getText().contains("Not a journal line"), 3000));
    }
}
