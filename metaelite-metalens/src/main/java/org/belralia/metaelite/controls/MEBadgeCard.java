/*
 * Builds a badge detail panel from one MEBadge. A toolbar with a title label and a close button
 * sits on top. Below it, a grid shows the badge image beside its title and short description,
 * followed by a scrolling area for the long description. The constructor stores the badge before
 * calling createToolbar and then createContent, because createContent reads it, and that order
 * also puts the toolbar above the content. The close button detaches the card from its parent,
 * which must be a Group. A static method prints a fixed text notice to standard output and uses no
 * instance state.
 */
package org.belralia.metaelite.controls;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.data.MEBadge;
import org.belralia.metaelite.media.icon.MEIcons;

// Badge Card
public class MEBadgeCard extends VBox {
	
	// Fields
	private MEBadge meBadge;
	
	// Constructor
	public MEBadgeCard(MEBadge meBadge) {
		// The badge must be set before createContent runs in the next statement, because that
		// method reads its image, title and both descriptions; a null badge makes createContent
		// throw NullPointerException.
		this.meBadge = meBadge;
		// The stylesheet applies to this card and all its descendants, and every style class added
		// below is looked up in it.
		getStylesheets().add("org/belralia/metaelite/css/MEBadgeCard.css");
		getStyleClass().add("me-badge-card");
		getChildren().addAll(
				createToolbar(),
				createContent());
	}
	
	private HBox createToolbar() {
		HBox toolbar = new HBox();
		toolbar.getStyleClass().add("me-badge-card-toolbar");
		Label toolbarTitle = new Label("Badge & Title Reward");
		toolbarTitle.getStyleClass().add("me-badge-card-toolbar-title");
		// An empty Region set to grow horizontally takes all spare width in the HBox, pushing the
		// button box to the right edge while the title label stays on the left.
		Region toolbarSpacer = new Region();
		HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
		toolbarSpacer.getStyleClass().add("me-badge-card-toolbar-spacer");
		HBox toolbarButtons = new HBox();
		toolbarButtons.getStyleClass().add("me-badge-card-toolbar-buttons");
		
		// This is an enclosed button 56 pixels on a side, so MEButton sizes its icon to 3 * 56 / 4
		// = 42 pixels wide.
		MEButton closeButton = new MEButton(MEIcons.MEWinClsTI,"Close",56,true);
		// Clicking removes this card from its parent, which is cast to Group, so a card placed
		// under any other parent type makes the click throw ClassCastException.
		closeButton.setOnMouseClicked(event -> {
			// Close the badge card
			Group mainParent = (Group) getParent();
			mainParent.getChildren().remove(MEBadgeCard.this);
		});
		
		toolbarButtons.getChildren().addAll(
				closeButton);
		
		toolbar.getChildren().addAll(
				toolbarTitle,
				toolbarSpacer,
				toolbarButtons);
		
		return toolbar;
	}

	private VBox createContent() {
		VBox container = new VBox();
		container.getStyleClass().add("me-badge-card-container");

		GridPane content = new GridPane();
		content.getStyleClass().add("me-badge-card-content");

		ImageView img = new ImageView(meBadge.getPhoto());
		img.getStyleClass().add("me-badge-card-content-img");
		// The image is wrapped in a StackPane because, unlike ImageView, a StackPane is a Region
		// and can take padding, background and sizing from its style class.
		StackPane photo = new StackPane(img);
		photo.getStyleClass().add("me-badge-card-content-photo");
		
		// Title and short description
		Label title = new Label(meBadge.getTitle());
		title.getStyleClass().add("me-badge-card-content-title");
		Label sbio = new Label(meBadge.getSDescr());
		sbio.getStyleClass().add("me-badge-card-content-sbio");
		
		// Load the long description
		Label text = new Label(meBadge.getLDescr());
		text.getStyleClass().add("me-badge-card-content-lbio-text");
		// Wrapping the label in a StackPane gives the ScrollPane a resizable Region as content,
		// which setFitToWidth can then stretch.
		StackPane sp = new StackPane();
		sp.getChildren().add(text);
		ScrollPane lbio = new ScrollPane(sp);
		// fitToWidth resizes the content to the viewport width, so a long description scrolls
		// vertically rather than sideways.
		lbio.setFitToWidth(true);
		lbio.getStyleClass().add("me-badge-card-content-lbio");
		
		// The image takes column 0 from row 0 and spans four rows, while the title and short
		// description take rows 0 and 1 of column 1. Rows 2 and 3 hold nothing else, so the image
		// alone sets the height of that span. Every cell is aligned top-left.
		GridPane.setConstraints(photo, 0, 0, 1, 4, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(title, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(sbio, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
		content.getChildren().addAll(
				photo,
				title,
				sbio);
		
		// The scroll pane is added below the grid rather than inside it, so it gets the full card
		// width instead of a single grid column.
		container.getChildren().addAll(
				content,
				lbio);
		return container;
	}
	
	// Print the copyright notice and disclaimer
	public static void printCopyrightNoticeAndDisclaimer() {
		// Prints a fixed multi-line text block to standard output; the method is static and
		// neither reads nor changes any card.
		System.out.println("\n/************************************************************ AFFILIATION ****\n*                                                                            *\n*    guild.example                                                           *\n*                                                                            *\n****************************************************************** AUTHOR ****\n*                                                                            *\n*      Author:  Sam Placeholder (Pseudonym of S.P.00)                        *\n*      E-mail:  author@mail.example                                          *\n*                                                                            *\n************************************************* PROPRIETARY INFORMATION ****\n*                                                                            *\n*    All  information  contained  herein is, and remains, the property of    *\n*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n*    herein are proprietary to Sam Placeholder and are protected by trade    *\n*    secret or copyright law. Dissemination of this information or repro-    *\n*    duction of this material is strictly forbidden  unless prior written    *\n*    permission is obtained from Sam Placeholder. This also includes, but    *\n*    is not limited to, all media files used/referenced herein.              *\n*                                                                            *\n*    No part  of this source code  may be reproduced,  copied,  modified,    *\n*    applied or adapted without prior written consent of Sam Placeholder.    *\n*    Commercial use  and  distribution of the source code  is not allowed    *\n*    without express and prior written consent of Sam Placeholder.           *\n*                                                                            *\n************************************************************** DISCLAIMER ****\n*                                                                            *\n*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n*    PARTICULAR PURPOSE.                                                     *\n*                                                                            *\n******************************************************** COPYRIGHT NOTICE ****\n*                                                                            *\n*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n*                                                                            *\n*****************************************************************************/\n");
	}
}
