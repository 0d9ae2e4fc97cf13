/*
 * Edits the text fields of MEConfigurationView, presses its apply button, and checks MEApp's
 * static colours and the stored Preferences. Before each test the theme is reset to a black
 * background, so a colour changed by an earlier test cannot carry over. All view work runs inside
 * fx. Fields are found by style class, and their lookup order is taken as five colours, then the
 * overlay scale, then the hotkey.
 */
package org.belralia.metaelite.controls;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.prefs.Preferences;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.FxTestKit;
import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MEWinHKIF;

class MEConfigurationViewTest {

    /**
     * The user node for MEApp's package is where the tests read back the stored bgColor and
     * hotkey.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(MEApp.class);

    @BeforeAll
    static void setUp() {
        FxTestKit.start();
    }

    @BeforeEach
    void theme() throws Exception {
        fx(() -> {
            // The refusal test depends on this call leaving #000000 in both MEApp.bgColor and the
            // stored bgColor.
            MEApp.updateTheme("#000000", "#340c00", "#FF4000", "#FF6000", "#FFDFBF", false, 10);
            return null;
        });
    }

    /** Fields in order: five colours, overlay scale, hotkey. */
    private static List<TextField> fields(MEConfigurationView view) {
        // The fields come back in the order lookupAll yields them.
        return view.lookupAll(".text-field").stream().map(n -> (TextField) n).toList();
    }

    private static String apply(MEConfigurationView view) {
        ((Button) view.lookup(".button")).fire();
        // The note label holds the outcome that apply reports.
        return ((Label) view.lookup(".me-configuration-view-note")).getText();
    }

    @Test
    void applyChangesColoursAndStoredPreferences() throws Exception {
        fx(() -> {
            MEConfigurationView view = new MEConfigurationView();
            fields(view).get(0).setText("#102030");
            // Index 6 is the hotkey field.
            fields(view).get(6).setText("Ctrl+F9");
            apply(view);
            return null;
        });
        assertEquals("#102030", MEApp.bgColor);
        assertEquals("#102030", prefs.get("bgColor", null));
        assertEquals("Ctrl+F9", prefs.get(MEWinHKIF.PREF_HOTKEY, null));
    }

    @Test
    void hotkeyFieldShowsTheShortcutWithoutTheTypedLetter() throws Exception {
        String text = fx(() -> {
            MEConfigurationView view = new MEConfigurationView();
            // The view gets a scene and has CSS applied before the key events are fired.
            new Scene(view).getRoot().applyCss();
            TextField hotkey = fields(view).get(6);
            // Pressed A, typed "a", released A. The field must end with "A", the shortcut's key
            // name, and not the typed letter added to it.
            hotkey.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.A, false, false, false, false));
            hotkey.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, "a", "", KeyCode.UNDEFINED, false, false, false, false));
            hotkey.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.A, false, false, false, false));
            return hotkey.getText();
        });
        assertEquals("A", text);
    }

    @Test
    void badColourIsRefusedAndChangesNothing() throws Exception {
        String note = fx(() -> {
            MEConfigurationView view = new MEConfigurationView();
            fields(view).get(0).setText("#102030");
            // Field 0 holds a valid colour, but "red" in field 1 makes apply refuse the whole
            // change.
            fields(view).get(1).setText("red");
            return apply(view);
        });
        assertFalse(note.isEmpty());
        // Neither the static colour nor the stored preference takes field 0's new value.
        assertEquals("#000000", MEApp.bgColor);
        assertEquals("#000000", prefs.get("bgColor", null));
    }
}
