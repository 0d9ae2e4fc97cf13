/*
 * Builds a card that shows one campaign: a toolbar with a title and a close button, and under it
 * the campaign's photo, title, short description and long description. The constructor stores the
 * campaign first, because createContent reads the photo and texts from it during construction. The
 * toolbar and the content then become the VBox's two children in that order, so the toolbar sits
 * on top. Clicking the close button takes the card out of its parent Group.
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

import org.belralia.metaelite.data.MECampaign;
import org.belralia.metaelite.media.icon.MEIcons;

/**
 * Custom control for a campaign card.
 * 
 */
public class MECampaignCard extends VBox {
	/**
	 * The campaign whose data fills the card. It is set once, in the constructor, and read only
	 * while createContent builds the content.
	 */
	private MECampaign meCampaign;


	/**
	 * The content is built inside the constructor, so a null campaign throws a
	 * NullPointerException as soon as createContent reads its photo.
	 */
	public MECampaignCard(MECampaign meCampaign) {
		this.meCampaign = meCampaign;

		// The stylesheet is given as a classpath-relative resource path, and the style classes
		// added in this file are styled by it.
		getStylesheets().add("org/belralia/metaelite/css/MECampaignCard.css");
		getStyleClass().add("me-campaign-card");

		// The order of the children sets the vertical order: the toolbar comes first and the
		// content sits below it.
		getChildren().addAll(createToolbar(), createContent());
 
	}

	/*
	 * PRIVATE METHODS
	 */

	// Creates the toolbar panel.
	private HBox createToolbar() {
		
		// A single row that holds the title, a spacer and the button panel, from left to right.
		HBox toolbar = new HBox();
		toolbar.getStyleClass().add("me-campaign-card-toolbar");


		// Create title label.
		Label toolbarTitle = new Label("Campaign");
		toolbarTitle.getStyleClass().add("me-campaign-card-toolbar-title");

		// Create stretched region.
		Region toolbarSpacer = new Region();
		// Priority.ALWAYS lets the spacer take all free horizontal width, which pushes the button
		// panel against the right edge of the toolbar.
		HBox.setHgrow( toolbarSpacer, Priority.ALWAYS );
		toolbarSpacer.getStyleClass().add("me-campaign-card-toolbar-spacer");

		// Create the button panel.
		HBox toolbarButtons = new HBox();
		toolbarButtons.getStyleClass().add("me-campaign-card-toolbar-buttons");

		MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
		// The handler removes this card from its parent's children.
		closeButton.setOnMouseClicked(e -> {
			// The cast requires the card to sit directly inside a Group. Any other parent type
			// throws a ClassCastException, and a card with no parent throws a NullPointerException
			// on the next line.
			Group parent = (Group)this.getParent();
			parent.getChildren().remove(this);
		});

		toolbarButtons.getChildren().addAll(closeButton);

		toolbar.getChildren().addAll(toolbarTitle, toolbarSpacer, toolbarButtons);
		return toolbar;
	}

	// Creates the content panel.
	private VBox createContent() {
		// The outer VBox stacks its children vertically: first the grid, then the long-description
		// scroll pane.
		VBox container = new VBox();
		container.getStyleClass().add("me-campaign-card-container");

	 	// The grid puts the photo in column 0 across rows 0 and 1, and puts the title and the
	 	// short description in column 1, in rows 0 and 1.
	 	GridPane content = new GridPane();

	 	content.getStyleClass().add("me-campaign-card-content");

		// Photo of the campaign.
        ImageView img = new ImageView(meCampaign.getPhoto());
        img.getStyleClass().add("me-campaign-card-content-img");

		// Place photo in panel.
		StackPane photo = new StackPane(img);
		photo.getStyleClass().add("me-campaign-card-content-photo");

		// Title.
		Label title = new Label(meCampaign.getTitle());
		title.getStyleClass().add("me-campaign-card-content-title");

		// Short description.
		Label sbio = new Label(meCampaign.getSdescr());
		sbio.getStyleClass().add("me-campaign-card-content-sbio");

		// Long description.
		Label text = new Label(meCampaign.getLdescr());
		text.getStyleClass().add("me-campaign-card-content-lbio-text");

		// Pane for long description.
		StackPane sp = new StackPane();
		sp.getChildren().add(text);

		// Scroll pane for long description.
		ScrollPane lbio = new ScrollPane(sp);
		// setFitToWidth stretches the inner StackPane to the viewport's width, so the long text is
		// laid out against the visible width rather than its own preferred width.
		lbio.setFitToWidth(true);
		lbio.getStyleClass().add("me-campaign-card-content-lbio");

		// The arguments are column, row, column span, row span, horizontal alignment and vertical
		// alignment. A row span of 2 lets the photo run beside both the title and the short
		// description.
		GridPane.setConstraints(photo, 0, 0, 1, 2, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(title, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
		GridPane.setConstraints(sbio, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
		// These constraints would put the scroll pane in row 2, spanning both columns under the
		// photo and the texts.
		GridPane.setConstraints(lbio, 0, 2, 2, 1, HPos.LEFT, VPos.TOP);

		content.getChildren().addAll(photo, title, sbio, lbio);
		// A JavaFX node has only one parent, so adding lbio to container takes it out of content.
		// The long description therefore shows in the VBox below the grid, and its grid
		// constraints play no part in the layout.
		container.getChildren().addAll(content, lbio);
		return container;
	}

	/*
	 * STATIC METHODS
	 */

	/** This method prints the copyright notice and the disclaimer. */
	public static void printCopyrightNoticeAndDisclaimer() {
		// Writes a fixed multi-line notice to standard output. It is static and touches no card
		// state, so it can be called without creating a card.
		System.out.println(
				"\n" +
				"/************************************************************ AFFILIATION ****\n" +
				"*                                                                            *\n" + 
				"*    lab.example                                                             *\n" +
				"*                                                                            *\n" + 
				"****************************************************************** AUTHOR ****\n" + 
				"*                                                                            *\n" + 
				"*      Author:  Alex Q. Example (Pseudonym of X.Y.00)                        *\n" + 
				"*      E-mail:  author.mail@lab.example                                      *\n" + 
				"*                                                                            *\n" + 
				"************************************************* PROPRIETARY INFORMATION ****\n" + 
				"*                                                                            *\n" + 
				"*    All  information  contained  herein is, and remains, the property of    *\n" + 
				"*    Alex Q. Example.  The intellectual and  technical concepts contained    *\n" + 
				"*    herein are proprietary to Alex Q. Example and are protected by trade    *\n" + 
				"*    secret or copyright law. Dissemination of this information or repro-    *\n" + 
				"*    duction of this material is strictly forbidden  unless prior written    *\n" + 
				"*    permission is obtained from Alex Q. Example. This also includes, but    *\n" + 
				"*    is not limited to, all media files used/referenced herein.              *\n" + 
				"*                                                                            *\n" + 
				"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" + 
				"*    applied or adapted without prior written consent of Alex Q. Example.    *\n" + 
				"*    Commercial use  and  distribution of the source code  is not allowed    *\n" + 
				"*    without express and prior written consent of Alex Q. Example.           *\n" + 
				"*                                                                            *\n" + 
				"************************************************************** DISCLAIMER ****\n" + 
				"*                                                                            *\n" + 
				"*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" + 
				"*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" + 
				"*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" + 
				"*    PARTICULAR PURPOSE.                                                     *\n" + 
				"*                                                                            *\n" + 
				"******************************************************** COPYRIGHT NOTICE ****\n" + 
				"*                                                                            *\n" + 
				"*    Copyright (c) Alex Q. Example - 2020-2025 - All Rights Reserved         *\n" + 
				"*                                                                            *\n" + 
				"*****************************************************************************/\n");
	}

}
