/*
 * Checks that METextAreaDev types out a message exactly once, even when its animation is stopped
 * and started again partway through.
 */
package org.belralia.metaelite.controls;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.FxTestKit;

class METextAreaDevTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @Test
    void stopAndStartWhileTypingTypesEachCharacterOnce() throws Exception {
        METextAreaDev area = fx(METextAreaDev::new);
        area.addMessage(0, "> ", "abcdef", 0, 50);
        // More than three characters, with the prefix "> " taking two, shows typing is already
        // under way.
        assertTrue(waitFor(() -> area.getText().length() > 3, 3000));
        fx(() -> {
            area.stopAnimation();
            // The restart happens on the FX thread, in the middle of the message.
            area.startAnimation();
            return null;
        });
        assertTrue(waitFor(() -> area.getText().endsWith("\n"), 3000));
        // The exact text shows no character was repeated or skipped and that the line ends with a
        // newline.
        assertEquals("> abcdef\n", fx(area::getText));
    }
}
