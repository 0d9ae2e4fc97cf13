/*
 * Has the test thread clear a METextArea and add messages to it for two seconds, then checks that
 * typing still finishes the last message added.
 */
package org.belralia.metaelite.controls;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.belralia.metaelite.FxTestKit.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.FxTestKit;

class METextAreaTest {

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @Test
    void keepsTypingWhileAnotherThreadClearsAndAddsMessages() throws Exception {
        // The area is built on the FX thread but then used from the test thread.
        METextArea area = fx(METextArea::new);
        // This thread clears and adds as the status panel does from the journal thread.
        long end = System.currentTimeMillis() + 2000;
        // The clear and add calls repeat for about 2000 ms while the area is typing.
        while (System.currentTimeMillis() < end) {
            area.clearMETextArea();
            area.addMessage(0, "> ", "System: Sol", 0, 0);
        }
        // The text must end with this final message and a newline.
        area.addMessage(0, "> ", "Security: High", 0, 0);
        assertTrue(waitFor(() -> area.getText().endsWith("> Security: High\n"), 3000));
    }
}
