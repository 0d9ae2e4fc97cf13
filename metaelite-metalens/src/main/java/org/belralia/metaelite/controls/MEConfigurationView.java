package org.belralia.metaelite.controls;

import java.util.prefs.Preferences;

import javafx.scene.Group;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEApp;
import org.belralia.metaelite.MEWinHKIF;
import org.belralia.metaelite.media.icon.MEIcons;

/**
 * Settings panel for MetaLens. It edits the theme colours and overlay settings that
 * MEApp.updateTheme takes, and the overlay hotkey that MEWinHKIF registers at start.
 */
public class MEConfigurationView extends VBox {

    /**
     * The order here must match the MEApp values read in createConfigurationView and the arguments
     * passed to updateTheme in apply. Reordering only one of them swaps colours between settings.
     */
    private static final String[] COLOR_NAMES = {"Background", "Toolbar", "Primary", "Secondary", "Accent"};

    /**
     * These are filled once in createConfigurationView. Field i always belongs to COLOR_NAMES[i].
     */
    private final TextField[] colorFields = new TextField[COLOR_NAMES.length];
    private final CheckBox ovlActiveBox = new CheckBox();
    private final TextField ovlScaleField = new TextField();
    private final MEHKTextField hotkeyField = new MEHKTextField();
    private final Label note = new Label();

    public MEConfigurationView() {

        // Set style sheet
        this.getStylesheets().add("org/belralia/metaelite/css/MEConfigurationView.css");
        this.getStyleClass().add("me-configuration-view");

        getChildren().addAll(createToolbar(), createConfigurationView());

    }

    private HBox createToolbar() {

        HBox toolbar = new HBox();
        toolbar.getStyleClass().add("me-configuration-view-toolbar");

        Label toolbarTitle = new Label("MetaLens Settings");
        toolbarTitle.getStyleClass().add("me-configuration-view-toolbar-title");

        Region toolbarSpacer = new Region();
        HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);

        // Closing removes this view from its parent Group, as in MEInfoView.
        MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
        // Closing does not call apply, so edits made since the last Apply are not stored. As in
        // MEInfoView, the parent must be a Group when the button is clicked.
        closeButton.setOnMouseClicked(_ -> ((Group)this.getParent()).getChildren().remove(this));

        toolbar.getChildren().addAll(toolbarTitle, toolbarSpacer, closeButton);

        return toolbar;

    }

    /**
     * One row per setting, filled from MEApp's current values, then the Apply button and its note.
     */
    private GridPane createConfigurationView() {

        GridPane area = new GridPane();
        area.getStyleClass().add("me-configuration-view-area");

        String[] colors = {MEApp.bgColor, MEApp.tbColor, MEApp.dkColor, MEApp.mdColor, MEApp.fgColor};
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            colorFields[i] = new TextField(colors[i]);
            area.addRow(i, createLabel(COLOR_NAMES[i]), colorFields[i]);
        }

        ovlActiveBox.setSelected(MEApp.ovlActive);
        // Concatenating with "" writes the int in plain decimal. For example, 3 becomes "3", which
        // Integer.parseInt in apply reads back unchanged.
        ovlScaleField.setText("" + MEApp.ovlScale);
        // The empty default is used when no hotkey is stored. setText only sets the shown text, so
        // getKey and the modifier flags stay unset until a key is pressed in the field.
        hotkeyField.setText(Preferences.userNodeForPackage(MEApp.class).get(MEWinHKIF.PREF_HOTKEY, ""));
        area.addRow(COLOR_NAMES.length, createLabel("Overlay Active"), ovlActiveBox);
        area.addRow(COLOR_NAMES.length + 1, createLabel("Overlay Scale"), ovlScaleField);
        area.addRow(COLOR_NAMES.length + 2, createLabel("Overlay Hotkey"), hotkeyField);

        Button applyButton = new Button("Apply");
        applyButton.setOnAction(_ -> apply());
        note.getStyleClass().add("me-configuration-view-note");
        // Rows 0 to 4 hold the colours and rows 5 to 7 the overlay settings, so Apply goes in row
        // 8 (5 + 3).
        area.addRow(COLOR_NAMES.length + 3, applyButton, note);

        return area;

    }

    private Label createLabel(String text) {
        Label label = new Label(text);
        label.getStyleClass().add("me-configuration-view-label");
        return label;
    }

    /**
     * Checks every value first; one bad value is named in the note and nothing is applied.
     */
    private void apply() {

        String[] colors = new String[COLOR_NAMES.length];
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            colors[i] = colorFields[i].getText();
            // String.matches must match the whole text. "#1a2B3c" passes, while "1a2B3c", "#fff"
            // or a value with a trailing space fail. Checking stops at the first bad colour, so
            // only that one is named.
            if (!colors[i].matches("#[0-9A-Fa-f]{6}")) {
                note.setText(COLOR_NAMES[i] + " must be a colour as #RRGGBB.");
                return;
            }
        }
        int ovlScale;
        try {
            // Only the parse is checked here. "0" and "-2" pass, while " 3" with a space or "2.5"
            // end in the catch.
            ovlScale = Integer.parseInt(ovlScaleField.getText());
        } catch (NumberFormatException nfe) {
            note.setText("Overlay Scale must be a whole number.");
            return;
        }

        // The hotkey is put before updateTheme, whose flush of the same node stores it too. It is
        // registered at the next start.
        Preferences.userNodeForPackage(MEApp.class).put(MEWinHKIF.PREF_HOTKEY, hotkeyField.getText());
        // colors[0] to colors[4] follow COLOR_NAMES, so Background is passed first and Accent
        // last. The hotkey text is stored exactly as shown and is not checked.
        MEApp.updateTheme(colors[0], colors[1], colors[2], colors[3], colors[4], ovlActiveBox.isSelected(), ovlScale);
        note.setText("Settings applied.");

    }

}
