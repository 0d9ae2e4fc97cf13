/*
 * Tests that OBJ text becomes a `TriangleMesh`: zero-based points and texture coordinates,
 * polygons fanned from their first vertex, a single (0,0) coordinate when none is given, and
 * number parsing that ignores the default locale. Further tests drive `ObjRing`,
 * `ObjStationInterior` and `ObjFleetCarrierDeck` on the FX thread through `FxTestKit.fx`, and poll
 * their timelines with `waitFor`. Each test that sets the shared `MECmdr.landingPad` saves it
 * first and restores it in a finally block.
 */
package org.belralia.metaelite.media.obj;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javafx.animation.Animation;
import javafx.scene.Group;
import javafx.scene.canvas.Canvas;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.shape.TriangleMesh;

import org.belralia.metaelite.FxTestKit;
import org.belralia.metaelite.data.MECmdr;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ObjLoaderTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    private static TriangleMesh load(String obj) {
        // The text is encoded as UTF-8 bytes, and the mesh taken from the loaded result is cast to
        // `TriangleMesh`.
        return (TriangleMesh) ObjLoader.loadObj(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8))).getMesh();
    }

    @Test
    void squareWithoutTextureGetsOneTexCoordAndTwoTriangles() {
        // With only a normal and no vt, every corner points at texture coordinate 0. The quad 1 2
        // 3 4 becomes (0,1,2) and (0,2,3), written as point and coordinate pairs, and the normal
        // index does not appear.
        TriangleMesh mesh = load("v -1 0 -1\nv 1 0 -1\nv 1 0 1\nv -1 0 1\nvn 0 1 0\nf 1//1 2//1 3//1 4//1\n");

        assertArrayEquals(new float[]{-1, 0, -1, 1, 0, -1, 1, 0, 1, -1, 0, 1}, mesh.getPoints().toArray(null));
        assertArrayEquals(new float[]{0, 0}, mesh.getTexCoords().toArray(null));
        assertArrayEquals(new int[]{0, 0, 1, 0, 2, 0, 0, 0, 2, 0, 3, 0}, mesh.getFaces().toArray(null));
    }

    @Test
    void texturedQuadsAreFannedWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so "0.5" would misparse if parsing
        // followed the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The comment, object and smoothing lines leave the faces untouched, and both the v/vt
            // and v/vt/vn face forms are read.
            TriangleMesh mesh = load("# two quads\no plate\n"
                    + "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 2 0 0\nv 2 1 0\n"
                    + "vt 0 0\nvt 0.5 0\nvt 0.5 1\nvt 0 1\nvt 1 0\nvt 1 1\nvn 0 0 1\ns off\n"
                    + "f 1/1 2/2 3/3 4/4\nf 2/2/1 5/5/1 6/6/1 3/3/1\n");

            assertArrayEquals(new float[]{0, 0, 0.5f, 0, 0.5f, 1, 0, 1, 1, 0, 1, 1}, mesh.getTexCoords().toArray(null));
            // The second quad 2 5 6 3 is zero-based 1 4 5 2, which gives (1,4,5) and (1,5,2), each
            // with the same coordinate index.
            assertArrayEquals(new int[]{0, 0, 1, 1, 2, 2, 0, 0, 2, 2, 3, 3, 1, 1, 4, 4, 5, 5, 1, 1, 5, 5, 2, 2},
                    mesh.getFaces().toArray(null));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void ringStartedAgainWhileStoppingStaysOneChild() throws Exception {
        Group parent = fx(Group::new);
        ObjRing ring = fx(ObjRing::new);

        // StartJump, FSDJump and the next StartJump before the ring has left the scene.
        int children = fx(() -> {
            // All three calls run in one FX task, so no frame passes between them and the restart
            // overlaps the stop still in progress.
            ring.startAnimation(parent);
            ring.stopAnimation();
            ring.startAnimation(parent);
            return parent.getChildren().size();
        });
        // Stopping afterwards leaves no ring animation running into later tests.
        fx(() -> { ring.stopAnimation(); return null; });

        assertEquals(1, children);
    }

    @Test
    void stationInteriorPadAnimationEndsWhenDockingCancelled() throws Exception {
        ObjStationInterior interior = fx(ObjStationInterior::new);
        Integer landingPad = MECmdr.landingPad;
        MECmdr.landingPad = 5;
        try {
            fx(() -> { interior.setDockingGranted(); return null; });
            // Landing pad 5 is seen as `currentPad` 4, polled for up to 2000 ms.
            assertTrue(waitFor(() -> interior.currentPad == 4, 2000));

            fx(() -> { interior.setDockingCancelled(); return null; });
            // Cancelling must bring the pad timeline to `STOPPED`.
            assertTrue(waitFor(() -> interior.timeline.getStatus() == Animation.Status.STOPPED, 2000));
        } finally {
            MECmdr.landingPad = landingPad;
        }
    }

    @Test
    void stationInteriorShowsDockingRequestedAtOnce() throws Exception {
        ObjStationInterior interior = fx(ObjStationInterior::new);

        // The info canvas is the 800 x 800 one; it is black until the message lines are drawn,
        // and lines centred on it reach into its left half.
        boolean drawn = fx(() -> {
            interior.setDockingRequested();
            Canvas info = (Canvas) interior.getChildren().stream()
                    .filter(n -> n instanceof Canvas c && c.getWidth() == 800).findFirst().get();
            WritableImage image = info.snapshot(null, null);
            PixelReader reader = image.getPixelReader();
            // Only the left half is scanned, and the first pixel with brightness above 0.5 ends
            // the search with true.
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth() / 2; x++) {
                    if (reader.getColor(x, y).getBrightness() > 0.5) {
                        return true;
                    }
                }
            }
            return false;
        });

        assertTrue(drawn);
    }

    @Test
    void fleetCarrierPadAnimationEndsWhenDockingDenied() throws Exception {
        ObjFleetCarrierDeck deck = fx(ObjFleetCarrierDeck::new);
        Integer landingPad = MECmdr.landingPad;
        MECmdr.landingPad = 7;
        try {
            fx(() -> { deck.setDockingGranted(); return null; });
            // Landing pad 7 is seen as `currentPad` 6, polled for up to 2000 ms.
            assertTrue(waitFor(() -> deck.currentPad == 6, 2000));

            // Otherwise a later grant starts a second chain next to the one still running.
            fx(() -> { deck.setDockingDenied(); return null; });
            // Denial must bring the pad timeline to `STOPPED`.
            assertTrue(waitFor(() -> deck.timeline.getStatus() == Animation.Status.STOPPED, 2000));
        } finally {
            MECmdr.landingPad = landingPad;
        }
    }
}
