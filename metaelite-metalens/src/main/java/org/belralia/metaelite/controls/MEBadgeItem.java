/*
 * Builds one compact row for a badge list. The row is a styled separator, then a two-column grid
 * with the badge image on the left and its title and short description on the right, then a second
 * separator. The item keeps the scene it was given so that a right click on the image column can
 * ask that scene to open the badge's detail card through handleOpenMEBadgeCard. Both fields are
 * set in the constructor before createThumbGP runs, because the grid and its click handler read
 * them.
 */
package org.belralia.metaelite.controls;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MEBadge;

// Badge Item
public class MEBadgeItem extends VBox {
	
	// Fields
	private MEScene meScene;
	/**
	 * This is the badge shown by this row, and it is passed unchanged to the scene when the detail
	 * card is opened.
	 */
	private MEBadge meBadge;
	
	
	// Constructor
	public MEBadgeItem(MEScene meScene, MEBadge meBadge) {
		this.meScene = meScene;
		this.meBadge = meBadge;
		getStylesheets().add("org/belralia/metaelite/css/MEBadgeItem.css");
		getStyleClass().add("me-badge-thumb");
		// createSeparator is called twice because JavaFX rejects the same node instance added
		// twice to one children list; each call returns a fresh pane.
		getChildren().addAll(
				createSeparator(),
				createThumbGP(),
				createSeparator());
	}
	
	// Helpers
	private StackPane createSeparator() {
		// Returns an empty pane with no children, whose whole look comes from its style class.
		StackPane separator = new StackPane();
		separator.getStyleClass().add("me-badge-thumb-separator");
		return separator;
	}

	private GridPane createThumbGP() {
		GridPane thumbGP = new GridPane();
		thumbGP.getStyleClass().add("me-badge-thumb-gp");

		ImageView photo = new ImageView(meBadge.getPhoto());
		photo.getStyleClass().add("me-badge-thumb-photo");
		// Smooth filtering gives better image quality when the image is drawn at a scaled size, at
		// some extra rendering cost.
		photo.setSmooth(true);
		StackPane photoSP = new StackPane(photo);
		photoSP.getStyleClass().add("me-badge-thumb-photo-sp");
		// The extra VBox around the image pane is the node that receives the grid constraints and
		// the click handler, not the ImageView itself.
		VBox photoVB = new VBox(photoSP);
		photoVB.getStyleClass().add("me-badge-thumb-photo-vb");
		
		Label title = new Label(meBadge.getTitle());
		title.getStyleClass().add("me-badge-thumb-title");
		Label sdescr = new Label(meBadge.getSDescr());
		sdescr.getStyleClass().add("me-badge-thumb-sdescr");
		
		// This uses the same layout as the detail card. The image column spans rows 0 to 3, the
		// title takes row 0 of column 1 and the short description takes row 1, all aligned
		// top-left.
		GridPane.setConstraints(photoVB, 0, 0, 1, 4, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(title, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(sdescr, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
		thumbGP.getChildren().addAll(
				photoVB,
				title,
				sdescr);
		
		// Only the SECONDARY button opens the card; primary clicks do nothing here, and the title
		// and description labels carry no handler at all.
		photoVB.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.SECONDARY) {
				// Open badge card
				meScene.handleOpenMEBadgeCard(meBadge);
			}
		});
		
		return thumbGP;
	}

	// Print the copyright notice and disclaimer
	public static void printCopyrightNoticeAndDisclaimer() {
		// Prints a fixed multi-line text block to standard output; the method is static and
		// touches no item.
		System.out.println("\n/************************************************************ AFFILIATION ****\n*                                                                            *\n*    guild.example                                                           *\n*                                                                            *\n****************************************************************** AUTHOR ****\n*                                                                            *\n*      Author:  Sam Placeholder (Pseudonym of S.P.00)                        *\n*      E-mail:  author@mail.example                                          *\n*                                                                            *\n************************************************* PROPRIETARY INFORMATION ****\n*                                                                            *\n*    All  information  contained  herein is, and remains, the property of    *\n*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n*    herein are proprietary to Sam Placeholder and are protected by trade    *\n*    secret or copyright law. Dissemination of this information or repro-    *\n*    duction of this material is strictly forbidden  unless prior written    *\n*    permission is obtained from Sam Placeholder. This also includes, but    *\n*    is not limited to, all media files used/referenced herein.              *\n*                                                                            *\n*    No part  of this source code  may be reproduced,  copied,  modified,    *\n*    applied or adapted without prior written consent of Sam Placeholder.    *\n*    Commercial use  and  distribution of the source code  is not allowed    *\n*    without express and prior written consent of Sam Placeholder.           *\n*                                                                            *\n************************************************************** DISCLAIMER ****\n*                                                                            *\n*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n*    PARTICULAR PURPOSE.                                                     *\n*                                                                            *\n******************************************************** COPYRIGHT NOTICE ****\n*                                                                            *\n*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n*                                                                            *\n*****************************************************************************/\n");
	}
}
