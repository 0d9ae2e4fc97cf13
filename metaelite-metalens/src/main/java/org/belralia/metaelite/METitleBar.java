package org.belralia.metaelite;

import javafx.geometry.Rectangle2D;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.belralia.metaelite.controls.MEButton;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.media.icon.MEIcons;

public class METitleBar extends HBox {

	/**
	 * Title bar of the undecorated main window: logo and commander button on the left, minimise,
	 * maximise/restore and close on the right. Dragging the bar moves the window.
	 */
	public METitleBar(Stage mEStage, MEScene meScene) {
		this.getStylesheets().add("org/belralia/metaelite/css/METitleBar.css");
		this.getStyleClass().add("me-titlebar");

		ImageView logo = MEIcons.aeLogoTI.createInstance().createView();
		logo.setFitWidth(36);
		logo.setPreserveRatio(true);

		// The label keeps the commander name current through MECmdr.updateCommanderTB.
		Label commanderButton = MECmdr.initCommanderTB();
		commanderButton.getStyleClass().add("me-titlebar-commander");
		commanderButton.setOnMouseClicked(event -> {
			// Only the primary button acts; other buttons are ignored on every title bar control.
			if (event.getButton() == MouseButton.PRIMARY)
				meScene.handleOpenCommanderView();
		});

		Region titlebarSpacer = new Region();
		HBox.setHgrow(titlebarSpacer, Priority.ALWAYS);
		titlebarSpacer.getStyleClass().add("me-titlebar-spacer");

		HBox titlebarButtons = new HBox();
		titlebarButtons.getStyleClass().add("me-titlebar-buttons");

		MEButton minButton = new MEButton(MEIcons.MEWinMinTI, "Minimize", 36, true);
		minButton.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY)
				mEStage.setIconified(true);
		});

		MEButton maxButton = new MEButton(MEIcons.MEWinMaxTI, "Maximize", 36, true);
		maxButton.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY) {
				// MEApp.maximized decides the direction: a maximised window is restored, any other
				// window is maximised.
				if (MEApp.maximized)
					MEApp.minStageSize(mEStage);
				else
					MEApp.maxStageSize(mEStage);
			}
		});

		// A close request runs MEApp's close handler (monitor, digest, server, overlay), and the
		// window closes once no handler consumes it.
		MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 36, true);
		closeButton.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY)
				mEStage.fireEvent(new WindowEvent(mEStage, WindowEvent.WINDOW_CLOSE_REQUEST));
		});

		// Offset of the mouse from the window's top-left corner while dragging the bar
		final double[] mouseOffset = new double[2];
		// The grab point is stored relative to the window. Pressing at screen x 500 with the
		// window at x 300 gives 200, so dragging to 800 moves the window to 600.
		this.setOnMousePressed(e -> {
			mouseOffset[0] = e.getScreenX() - mEStage.getX();
			mouseOffset[1] = e.getScreenY() - mEStage.getY();
		});
		// setStageSize also keeps the bounds that restore returns to.
		this.setOnMouseDragged(e -> {
			// While maximised, dragging does not move the window.
			if (!MEApp.maximized)
				MEApp.setStageSize(mEStage, new Rectangle2D(e.getScreenX() - mouseOffset[0],
						e.getScreenY() - mouseOffset[1], mEStage.getWidth(), mEStage.getHeight()));
		});

		titlebarButtons.getChildren().addAll(minButton, maxButton, closeButton);

		this.getChildren().addAll(
				logo,
				commanderButton,
				titlebarSpacer,
				titlebarButtons
		);

	}

}
