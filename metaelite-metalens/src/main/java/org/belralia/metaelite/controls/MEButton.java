/*
 * Builds a square clickable icon control: a StackPane holding an ImageView produced by a
 * METhemedImage instance, with a tooltip attached. Entering the button calls setSelected on the
 * current themed instance and leaving calls setDefault, so the icon follows the hover. setButton
 * swaps in a new image and tooltip while carrying over the current default or selected state. The
 * enclosed flag picks the CSS class and shrinks the icon to three quarters of the side.
 */
package org.belralia.metaelite.controls;

import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;

import org.belralia.metaelite.media.icon.METhemedImage;

public class MEButton extends StackPane{
	
	// Fields
	private String tooltipText;
	/**
	 * This field is replaced by setButton. The hover lambdas read it at event time through this
	 * object, so they always act on the latest instance.
	 */
	private METhemedImage.Instance themedInstance;
	private ImageView imageView;
	/**
	 * The side in pixels is kept so that setButton sizes a replacement icon exactly as the
	 * constructor did.
	 */
	private int side;
	/**
	 * This flag is kept because it decides the icon fit width on every image change, not only at
	 * construction.
	 */
	private boolean enclosed;

	
	// Constructor
	public MEButton(METhemedImage defaultImage, String tooltipText, int side, boolean enclosed) {
		this.tooltipText = tooltipText;
		this.side = side;
		this.enclosed = enclosed;
		
		getStylesheets().add("org/belralia/metaelite/css/MEButton.css");
		if (enclosed) {
			getStyleClass().add("me-button-encl");
		}
		else {
			getStyleClass().add("me-button");
		}
	
		// Preferred width and height both equal side, so the button lays out as a square unless
		// its parent stretches it.
		setPrefSize(side, side);
		
		// Initialize the themed icon instance
		themedInstance = defaultImage.createInstance();
		imageView = themedInstance.createView();
		// This uses integer arithmetic: side 56 gives 3*56/4 = 42 pixels, and side 30 gives 90/4 =
		// 22 with the fraction dropped. A non-enclosed icon fills the full side.
		if (enclosed) {
			// Enclosed button: icon side is 75% of button side
			imageView.setFitWidth(3 * side / 4);
		}
		else {
			imageView.setFitWidth(side);
		}
		// With the ratio preserved only the width is fixed, and the height follows from the
		// image's own aspect ratio.
		imageView.setPreserveRatio(true);
		
		// Add everything as children of this button
		getChildren().add(imageView);
		
		// Add the tooltip
		Tooltip tooltip = new Tooltip(this.tooltipText);
		tooltip.getStyleClass().add("me-button-tooltip");
		// Installs the tooltip on the whole button, so it shows over padding as well as over the
		// icon.
		Tooltip.install(this, tooltip);
		
		// Add the mouse hover effects
		setOnMouseEntered(event -> themedInstance.setSelected());
		// Leaving the button restores the default state, pairing with the enter handler above.
		setOnMouseExited(event -> themedInstance.setDefault());

	}
	
	// Set (or change) the button image
	public void setButton(METhemedImage defaultImage, String tooltipText) {
		// Determine if the button is default or selected
		boolean isDefault = themedInstance.isDefault();
		
		// Remove the current image
		getChildren().remove(imageView);
		
		// Create and set the new image
		themedInstance = defaultImage.createInstance();
		// This repeats the constructor's sizing, and both places must change together to keep
		// icons consistent across image swaps.
		imageView = themedInstance.createView();
		if (enclosed) {
			// Enclosed button: icon side is 75% of button side
			imageView.setFitWidth(3 * side / 4);
		}
		else {
			imageView.setFitWidth(side);
		}
		imageView.setPreserveRatio(true);
		
		// Add everything as children of this button
		getChildren().add(imageView);
		
		// Maintain the button state (default or selected)
		if (isDefault) {
			// The hover state was read from the old instance before it was replaced and is
			// reapplied here. If the pointer is over the button when its image changes, the new
			// image therefore shows as selected.
			themedInstance.setDefault();
		}
		else {
			themedInstance.setSelected();
		}
		
		// Set the new tooltip
		this.tooltipText = tooltipText;
		Tooltip tooltip = new Tooltip(this.tooltipText);
		tooltip.getStyleClass().add("me-button-tooltip");
		// Installs a new Tooltip carrying the updated text on this node.
		Tooltip.install(this, tooltip);
	}
	
	// Get the tooltip text
	public String getTooltipText() {
		// Returns the text passed to the latest constructor or setButton call.
		return tooltipText;
	}
	
	// Print the copyright notice and disclaimer
	public static void printCopyrightNoticeAndDisclaimer() {
		// Prints a fixed multi-line text block to standard output; the method is static and
		// touches no button.
		System.out.println("\n/************************************************************ AFFILIATION ****\n*                                                                            *\n*    guild.example                                                           *\n*                                                                            *\n****************************************************************** AUTHOR ****\n*                                                                            *\n*      Author:  Sam Placeholder (Pseudonym of S.P.00)                        *\n*      E-mail:  author@mail.example                                          *\n*                                                                            *\n************************************************* PROPRIETARY INFORMATION ****\n*                                                                            *\n*    All  information  contained  herein is, and remains, the property of    *\n*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n*    herein are proprietary to Sam Placeholder and are protected by trade    *\n*    secret or copyright law. Dissemination of this information or repro-    *\n*    duction of this material is strictly forbidden  unless prior written    *\n*    permission is obtained from Sam Placeholder. This also includes, but    *\n*    is not limited to, all media files used/referenced herein.              *\n*                                                                            *\n*    No part  of this source code  may be reproduced,  copied,  modified,    *\n*    applied or adapted without prior written consent of Sam Placeholder.    *\n*    Commercial use  and  distribution of the source code  is not allowed    *\n*    without express and prior written consent of Sam Placeholder.           *\n*                                                                            *\n************************************************************** DISCLAIMER ****\n*                                                                            *\n*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n*    PARTICULAR PURPOSE.                                                     *\n*                                                                            *\n******************************************************** COPYRIGHT NOTICE ****\n*                                                                            *\n*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n*                                                                            *\n*****************************************************************************/\n");
	}
}
