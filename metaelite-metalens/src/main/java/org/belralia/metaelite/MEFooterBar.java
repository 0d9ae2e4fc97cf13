/*
 * A footer strip in which a growing spacer pushes a group of three buttons to the right edge. The
 * Info and Settings buttons ask the given MEScene to open its info or configuration view. The
 * Resize button works as a drag handle that resizes the stage through MEApp.setStageSize, keeping
 * its top-left corner fixed.
 */
package org.belralia.metaelite;

import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import org.belralia.metaelite.controls.MEButton;
import org.belralia.metaelite.media.icon.MEIcons;

public class MEFooterBar extends HBox {

	public MEFooterBar(Stage mEStage, MEScene meScene) {		
		this.getStylesheets().add("org/belralia/metaelite/css/MEFooterBar.css");
		this.getStyleClass().add("me-titlebar");
		
		Region titlebarSpacer = new Region();
		// Priority.ALWAYS lets the spacer take all spare width, which keeps the buttons flush
		// right.
		HBox.setHgrow(titlebarSpacer, Priority.ALWAYS);
		titlebarSpacer.getStyleClass().add("me-titlebar-spacer");
		
		HBox titlebarButtons = new HBox();
		titlebarButtons.getStyleClass().add("me-titlebar-buttons");
							
		MEButton configButton = new MEButton(MEIcons.MEWinCfgTI, "Settings", 36, true);
		configButton.setOnMouseClicked(event -> {
			// Only primary-button clicks react, so secondary or middle clicks do nothing.
			if (event.getButton() == MouseButton.PRIMARY)
				meScene.handleOpenConfigurationView();
		});
		
		MEButton infoButton = new MEButton(MEIcons.MEWinInfTI, "Info", 36, true);
		infoButton.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY)
				meScene.handleOpenInfoView();
		});
		
		MEButton resizeButton = new MEButton(MEIcons.MEWinResTI, "Resize", 36, true);
		// The cursor is set on the whole bar, not just the button, and is reset when the pointer
		// leaves the button.
		resizeButton.addEventHandler(MouseEvent.MOUSE_ENTERED, e -> this.setCursor(Cursor.SE_RESIZE));
		resizeButton.addEventHandler(MouseEvent.MOUSE_EXITED, e -> this.setCursor(Cursor.DEFAULT));

		// Last mouse screen position while dragging the resize handle
		final double[] mousePressed = new double[2];
		resizeButton.setOnMousePressed(e -> {
			mousePressed[0] = e.getScreenX();
			mousePressed[1] = e.getScreenY();
		});
		resizeButton.setOnMouseDragged(e -> {
			// Each delta is measured from the previous drag event, not from the press, because the
			// anchor is moved after every event.
			double dx = e.getScreenX() - mousePressed[0];
			double dy = e.getScreenY() - mousePressed[1];
			double newWidth = mEStage.getWidth() + dx;
			// The minimum size is 800 by 572. For example, a 1000-wide stage dragged 300 to the
			// left gives 700, which is clamped to 800.
			if (newWidth < 800d)
				newWidth = 800d;
			double newHeight = mEStage.getHeight() + dy;
			if (newHeight < 572d)
				newHeight = 572d;
			// Skips the resize when clamping leaves the size unchanged, such as when dragging
			// further inward at the minimum.
			if (newWidth != mEStage.getWidth() || newHeight != mEStage.getHeight())
				MEApp.setStageSize(mEStage, new Rectangle2D(mEStage.getX(), mEStage.getY(), newWidth, newHeight));
			// The anchor advances even when the size was clamped, so after hitting the minimum the
			// corner no longer tracks the pointer exactly.
			mousePressed[0] = e.getScreenX();
			mousePressed[1] = e.getScreenY();
		});
												
		// Buttons appear left to right in this order: Info, Settings, Resize.
		titlebarButtons.getChildren().addAll(infoButton, configButton, resizeButton);
		
		this.getChildren().addAll(
				titlebarSpacer,
				titlebarButtons
		);
		
	}
	
}
