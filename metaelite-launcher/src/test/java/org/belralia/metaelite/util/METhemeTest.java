/*
 * Checks that a colour stored in MEApp's preferences node reaches the CSS from METheme.createCSS
 * and the recoloured icons, while an unset colour keeps its default.
 */
package org.belralia.metaelite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.METestEnv;
import org.belralia.metaelite.media.icon.MEIcons;

class METhemeTest {

    @Test
    void storedAndDefaultColoursReachThemeAndIcons() {
        METestEnv.init();
        Preferences.userNodeForPackage(MEApp.class).put("dkColor", "#00FF00");
        MEPref.loadPreferences();
        String css = METheme.createCSS(MEPref.bgColor, MEPref.tbColor, MEPref.dkColor, MEPref.mdColor, MEPref.fgColor);
        assertTrue(css.contains("-border-color-window: #00FF00;"), css);
        // Background was not stored here and comes out as #000000.
        assertTrue(css.contains("-background-color-window: #000000;"), css);

        MEIcons.loadIcons();
        MEIcons.recolorIcons(Color.web(MEPref.dkColor), Color.web(MEPref.mdColor));
        // The top-left pixel of the recoloured aeTI icon takes the stored dkColor.
        assertEquals(Color.web("#00FF00"), MEIcons.aeTI.createInstance().getCurrentImage().getPixelReader().getColor(0, 0));
    }
}
