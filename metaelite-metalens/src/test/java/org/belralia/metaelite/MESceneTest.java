/*
 * Checks two scene behaviours end to end. Journal lines passed to an EDLogMonitor add an ObjRing
 * to the scene's root on a hyperspace StartJump and remove it after FSDJump. The info view, opened
 * from a large scene, lays out smaller than that scene once its stylesheets apply. Both checks
 * poll on the FX thread, because the changes land there later.
 */
package org.belralia.metaelite;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.controls.MEInfoView;
import org.belralia.metaelite.journal.EDLogMonitor;
import org.belralia.metaelite.media.obj.ObjRing;

class MESceneTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @Test
    void ringRunsFromHyperspaceStartJumpUntilFSDJump() throws Exception {
        MEScene meScene = fx(() -> new MEScene(800, 600, Color.BLACK));
        // handleLine is called on the test thread, so the scene changes it causes are checked by
        // polling.
        EDLogMonitor monitor = new EDLogMonitor(meScene);
        Group root = (Group) meScene.getRoot();

        monitor.handleLine("{\"timestamp\":\"3310-05-01T10:00:00Z\",\"event\":\"StartJump\",\"JumpType\":\"Hyperspace\","
                + "\"StarSystem\":\"Alpha Centauri\",\"SystemAddress\":1,\"StarClass\":\"G\"}");
        // The ring is added to the root's children asynchronously.
        assertTrue(waitFor(() -> root.getChildren().stream().anyMatch(n -> n instanceof ObjRing), 2000));

        // The ring finishes its current cycle and animates out (5 s each) before it leaves the scene.
        monitor.handleLine("{\"timestamp\":\"3310-05-01T10:00:20Z\",\"event\":\"FSDJump\",\"StarSystem\":\"Alpha Centauri\","
                + "\"SystemAddress\":1,\"StarPos\":[3.0,-0.1,3.2]}");
        // Allowing 15 s covers the two 5 s phases, with time to spare.
        assertTrue(waitFor(() -> root.getChildren().stream().noneMatch(n -> n instanceof ObjRing), 15000));
    }

    @Test
    void infoViewOpensSmallerThanTheMainWindow() throws Exception {
        // At 1512 by 1080 the scene is larger than the bound checked below, so the check tests the
        // view's own size.
        MEScene meScene = fx(() -> new MEScene(1512, 1080, Color.BLACK));
        // As in MEApp, the scene's stylesheets apply once it stands in a window's scene.
        fx(() -> new Scene(new Group(meScene)));
        Group root = (Group) meScene.getRoot();

        // The footer's Info button makes this call; the view then takes its size from MEInfoView.css.
        meScene.handleOpenInfoView();
        assertTrue(waitFor(() -> root.getChildren().stream().anyMatch(n -> n instanceof MEInfoView), 2000));
        // The view is read on the FX thread, as JavaFX nodes must be.
        Bounds bounds = fx(() -> {
            MEInfoView view = (MEInfoView) root.getChildren().stream().filter(n -> n instanceof MEInfoView).findFirst().get();
            // applyCss and then autosize give the view its CSS size now, rather than at the next
            // pulse.
            view.applyCss();
            view.autosize();
            return view.getLayoutBounds();
        });
        // The bounds go into the failure message.
        assertTrue(bounds.getWidth() < 1000 && bounds.getHeight() < 800, bounds.toString());
    }
}
