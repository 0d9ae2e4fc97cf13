package org.belralia.metaelite;

import javafx.scene.Scene;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONException;
import org.json.JSONObject;
import org.belralia.metaelite.controls.METextAreaDev;
import org.belralia.metaelite.controls.METextFieldDev;
import org.belralia.metaelite.journal.EDLogMonitor;

/**
 * Scene of the dev-tools window: a console above an input line. A journal line typed into the
 * input is fed to the log monitor as if the game had written it.
 */
public class MESceneDev extends Scene {

	private METextAreaDev console;

	public MESceneDev(MEScene meScene, EDLogMonitor eDLogMonitor) {
		// The stage sets only the width, so the scene brings its own height.
		super(new VBox(), 1000, 600);

		getRoot().getStylesheets().add("org/belralia/metaelite/css/METheme.css");
		getRoot().getStylesheets().add("org/belralia/metaelite/css/MESceneDev.css");
		getRoot().getStyleClass().add("me-dev-scene");

		console = new METextAreaDev();
		console.setEditable(false);
		VBox.setVgrow(console, Priority.ALWAYS);

		METextFieldDev input = new METextFieldDev();
		input.setPromptText("Journal line, e.g. {\"timestamp\":\"...\",\"event\":\"...\"}");
		input.setOnAction(_ -> {
			// The text is read before the field is cleared; in the other order an empty line would
			// be handled.
			handleInput(input.getText(), eDLogMonitor);
			input.clear();
		});

		((VBox)getRoot()).getChildren().addAll(console, input);
	}

	/**
	 * A journal line is a JSON object with a timestamp and an event; anything else is only
	 * reported in the console.
	 */
	private void handleInput(String line, EDLogMonitor eDLogMonitor) {
		try {
			JSONObject obj = new JSONObject(line);
			// These two calls only check the line: each throws JSONException when its key is
			// missing or not a string, so such a line is rejected before the monitor sees it.
			obj.getString("timestamp");
			obj.getString("event");
		} catch (JSONException e) {
			console.addMessage(0, "! ", "Not a journal line: " + e.getMessage(), 0, 0);
			return;
		}
		// Only a line that passed the checks is echoed, logged and then handed to the monitor.
		console.addMessage(0, "> ", line, 0, 0);
		ME.meLog.dbug("DEV > " + line);
		eDLogMonitor.handleLine(line);
	}

}
