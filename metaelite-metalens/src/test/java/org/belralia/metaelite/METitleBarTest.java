/*
 * Clicks METitleBar buttons, found by their tooltip text, and checks what the clicks do to a Stage
 * and to MEApp's static maximized flag. All stage work runs inside fx, because JavaFX stages are
 * created and changed on its thread.
 */
package org.belralia.metaelite;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.Event;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.controls.MEButton;

class METitleBarTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    private static void click(METitleBar bar, String tooltip) {
        // orElseThrow fails the test if no button has that tooltip.
        Node button = bar.lookupAll(".me-button-encl").stream()
                .filter(b -> ((MEButton) b).getTooltipText().equals(tooltip)).findFirst().orElseThrow();
        // This is a primary-button click with a click count of 1, marked as synthesized and fired
        // straight at the node, so no layout or hit testing is needed.
        Event.fireEvent(button, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    @Test
    void maximiseThenRestoreReturnsToTheEarlierBounds() throws Exception {
        fx(() -> {
            Stage stage = new Stage();
            METitleBar bar = new METitleBar(stage, null);
            // The starting bounds are set through MEApp.setStageSize, so the restore has known
            // bounds to return to.
            MEApp.setStageSize(stage, new Rectangle2D(100, 50, 800, 600));

            click(bar, "Maximize");
            assertTrue(MEApp.maximized);
            // Maximizing gives the stage the full width of the primary screen.
            assertEquals(Screen.getPrimary().getBounds().getWidth(), stage.getWidth());

            // The same button toggles back.
            click(bar, "Maximize");
            assertFalse(MEApp.maximized);
            assertEquals(new Rectangle2D(100, 50, 800, 600),
                    new Rectangle2D(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight()));
            return null;
        });
    }

    @Test
    void closeRunsTheCloseHandlerAndClosesTheWindow() throws Exception {
        // A one-element array lets the lambda set the flag.
        boolean[] handlerRan = new boolean[1];
        Stage stage = fx(() -> {
            Stage s = new Stage();
            METitleBar bar = new METitleBar(s, null);
            s.setScene(new Scene(bar));
            // The close handler only records that it ran.
            s.setOnCloseRequest(_ -> handlerRan[0] = true);
            // The stage is shown first, so the close check below has a showing window to close.
            s.show();
            click(bar, "Close");
            return s;
        });
        assertTrue(handlerRan[0]);
        // isShowing is read on the FX thread.
        assertFalse(fx(stage::isShowing));
    }
}
