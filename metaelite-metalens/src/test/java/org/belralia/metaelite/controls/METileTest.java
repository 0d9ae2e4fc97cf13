/*
 * Checks that a METile's image view follows MESession.notificationsUpdated, showing the notified
 * image of its themed icon while the flag is true and the default image once it is false.
 */
package org.belralia.metaelite.controls;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.FxTestKit;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.METhemedImage;
import org.belralia.metaelite.media.icon.MEIcons;

class METileTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @Test
    void showsTheNotifiedImageWhileNotificationsArePending() throws Exception {
        // A separate instance of the same themed image supplies the expected images. The checks
        // use ==, so they pass only if both instances hand out the same Image objects.
        METhemedImage.Instance expected = MEIcons.aeTI.createInstance();
        // The tile is built with a null first argument, and its image view is found by the
        // .me-tile-iv class.
        ImageView view = fx(() -> (ImageView) new METile(null, MEIcons.aeTI, "Campaign Manager").lookup(".me-tile-iv"));

        // The flag is static. The tile picks it up later, so the image is polled.
        MESession.notificationsUpdated = true;
        expected.setNotified();
        Image notified = expected.getCurrentImage();
        assertTrue(waitFor(() -> view.getImage() == notified, 2000));

        // Clearing the flag must bring back the default image.
        MESession.notificationsUpdated = false;
        expected.setDefault();
        Image normal = expected.getCurrentImage();
        assertTrue(waitFor(() -> view.getImage() == normal, 2000));
    }
}
