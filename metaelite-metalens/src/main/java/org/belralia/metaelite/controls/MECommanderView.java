/*
 * Builds a vertical commander panel: a toolbar with a title and a close button, then captioned
 * sections for commander information, progress counts, badges and contacts. The constructor
 * creates the NPC and badge lists first, because createCommanderView places those two fields
 * straight into the layout. The name, auth-key and progress labels come ready-made from MECmdr and
 * MESession, and this class only styles them and places them in two-column grids. Clicking the
 * auth key copies MECmdr.authKey to the system clipboard and shows a message for three seconds.
 * The close button removes the whole view from its parent Group.
 */
package org.belralia.metaelite.controls;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.MEIcons;

public class MECommanderView extends VBox
{
	/**
	 * Built once in the constructor and added as-is under the "Badges & Titles" and "Contacts"
	 * captions, so later refreshes of these lists show up in this view without rebuilding it.
	 */
	private MENPCList	npcList;
	private MEBadgeList	badgeList;

	/**
	 * The two lists must be assigned before createCommanderView runs, because a JavaFX children
	 * list rejects null and addAll would throw if either field were still unset.
	 */
	public MECommanderView(MEScene meScene)
	{
		this.npcList = new MENPCList(meScene);
		this.badgeList = new MEBadgeList(meScene);

		// The stylesheet is added before the style classes are used, so every class name set below
		// ("me-commander-view-...") is resolved against this sheet.
		getStylesheets().add("org/belralia/metaelite/css/MECommanderView.css");
		getStyleClass().add("me-commander-view");

		getChildren().addAll(this.createToolbar(), this.createCommanderView());
	}

	/**
	 * The toolbar is a title on the left, a spacer with Priority.ALWAYS that takes all spare
	 * width, and a button box pushed to the right edge by that spacer.
	 */
	private HBox createToolbar()
	{
		// De HBox die de toolbar gaat bevatten
		HBox toolbar = new HBox();
		toolbar.getStyleClass().add("me-commander-view-toolbar");

		// Het Label dat de naam van de desktop-View toont
		Label toolbarTitle = new Label("Commander");
		toolbarTitle.getStyleClass().add("me-commander-view-toolbar-title");

		// Een Region die de ruimte vult tussen de toolbar-naam en de rechter toolbar-buttons
		Region toolbarSpacer = new Region();
		HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
		toolbarSpacer.getStyleClass().add("me-commander-view-toolbar-spacer");

		// De HBox die de buttons aan de rechterkant rechter vast houdt
		HBox toolbarButtons = new HBox();
		toolbarButtons.getStyleClass().add("me-commander-view-toolbar-buttons");

		// Maak een Close Button, voeg er een mouse-click-event aan toe
		MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
		// Closing only works while the view's direct parent is a Group, because the cast below
		// fails for any other parent type.
		closeButton.setOnMouseClicked(event -> {
			Group sceneRoot = (Group) this.getParent();

			sceneRoot.getChildren().remove(this);
		});

		// Voeg de buttons naam de HBox toe
		toolbarButtons.getChildren().addAll(closeButton);

		// Voeg alle onderdelen toe aan de toolbar
		toolbar.getChildren().addAll(toolbarTitle, toolbarSpacer, toolbarButtons);

		return toolbar;
	}

	/**
	 * The order of the addAll arguments is the top-to-bottom order on screen, so each caption
	 * label sits directly above the section it names.
	 */
	private VBox createCommanderView()
	{
		VBox commanderViewArea = new VBox();
		commanderViewArea.getStyleClass().add("me-commander-view-area");

		Label commanderInfoLabel = new Label("Information");
		commanderInfoLabel.getStyleClass().add("me-commander-view-info-label");

		Label progressLabel = new Label("Progress");
		progressLabel.getStyleClass().add("me-commander-view-progress-label");

		Label badgesLabel = new Label("Badges & Titles");
		badgesLabel.getStyleClass().add("me-commander-view-badges-label");

		Label contactsLabel = new Label("Contacts");
		contactsLabel.getStyleClass().add("me-commander-view-contacts-label");

		// The badge and NPC lists are shared instances, so each can have only this one parent at a
		// time.
		commanderViewArea.getChildren().addAll(commanderInfoLabel, this.createCommanderInfo(), progressLabel, this.createCommanderProgress(), badgesLabel, this.badgeList, contactsLabel, this.npcList);

		return commanderViewArea;
	}

	/**
	 * Captions go in column 0 and values in column 1, and the row index pairs them: row 0 for the
	 * commander name, row 1 for the auth key.
	 */
	private GridPane createCommanderInfo()
	{
		GridPane commanderInfo = new GridPane();
		commanderInfo.getStyleClass().add("me-commander-view-gp");

		Label commanderNameLabel = new Label("COMMANDER");
		commanderNameLabel.getStyleClass().add("me-commander-view-info-name-label");

		Label commanderAuthKeyLabel = new Label("AUTHKEY");
		commanderAuthKeyLabel.getStyleClass().add("me-commander-view-info-authkey-label");

		// MECmdr supplies the label objects; only their style classes and grid cells are set here.
		Label commanderName = MECmdr.initCommander();
		commanderName.getStyleClass().add("me-commander-view-info-name");

		Label commanderAuthKey = MECmdr.initAuthenticationKey();
		commanderAuthKey.getStyleClass().add("me-commander-view-info-authkey");

		// Kopieer de authkey naar het klembord en zet de tekst na 3 seconden terug
		commanderAuthKey.setOnMouseClicked((MouseEvent e) -> {
			// The clipboard gets MECmdr.authKey rather than the label's text, so copying still
			// works after the label has switched to one of the message texts below.
			Clipboard clipboard = Clipboard.getSystemClipboard();
			ClipboardContent content = new ClipboardContent();
			content.putString(MECmdr.authKey);
			clipboard.setContent(content);
			// The label now shows a message instead of the key, and after the 3-second delay it
			// shows "Click to copy to Clipboard." rather than the key itself.
			commanderAuthKey.setText("Copied to Clipboard.");
			// Each click starts its own one-shot Timeline, whose single KeyFrame at 3 seconds runs
			// once and resets the label text.
			Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(3), actionEvent -> commanderAuthKey.setText("Click to copy to Clipboard.")));
			timeline.setCycleCount(1);

			timeline.play();
		});

		// setConstraints takes column, row, column span, row span and alignment, so each caption
		// takes one cell, left-aligned and vertically centred.
		GridPane.setConstraints(commanderNameLabel, 0, 0, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderAuthKeyLabel, 0, 1, 1, 1, HPos.LEFT, VPos.CENTER);

		GridPane.setConstraints(commanderName, 1, 0, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderAuthKey, 1, 1, 1, 1, HPos.LEFT, VPos.CENTER);

		commanderInfo.getChildren().addAll(commanderNameLabel, commanderAuthKeyLabel, commanderName, commanderAuthKey);

		return commanderInfo;
	}

	/**
	 * Same two-column layout as the info grid, with three rows: row 0 for total rewards, row 1 for
	 * completed campaigns and row 2 for completed missions.
	 */
	private GridPane createCommanderProgress()
	{
		GridPane commanderProgress = new GridPane();
		commanderProgress.getStyleClass().add("me-commander-progress-gp");

		Label commanderProgressRewardsLabel = new Label("TOTAL REWARDS");
		commanderProgressRewardsLabel.getStyleClass().add("me-commander-progress-rewards-label");

		Label commanderProgressCampaignsLabel = new Label("CAMPAIGNS COMPLETED");
		commanderProgressCampaignsLabel.getStyleClass().add("me-commander-progress-campaigns-label");

		Label commanderProgressMissionsLabel = new Label("MISSIONS COMPLETED");
		commanderProgressMissionsLabel.getStyleClass().add("me-commander-progress-missions-label");


		// MESession creates and returns these value labels, so whatever session code updates them
		// is reflected in this grid.
		Label commanderProgressRewards = MESession.initTotalRewards();
		commanderProgressRewards.getStyleClass().add("me-commander-progress-rewards");

		Label commanderProgressCampaigns = MESession.initCampaignsCompleted();
		commanderProgressCampaigns.getStyleClass().add("me-commander-progress-campaigns");

		Label commanderProgressMissions = MESession.initMissionsCompleted();
		commanderProgressMissions.getStyleClass().add("me-commander-progress-missions");


		// Column 0 holds the captions and column 1 holds the values on the same row index, so
		// moving a row means changing both calls.
		GridPane.setConstraints(commanderProgressRewardsLabel, 0, 0, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderProgressCampaignsLabel, 0, 1, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderProgressMissionsLabel, 0, 2, 1, 1, HPos.LEFT, VPos.CENTER);

		GridPane.setConstraints(commanderProgressRewards, 1, 0, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderProgressCampaigns, 1, 1, 1, 1, HPos.LEFT, VPos.CENTER);
		GridPane.setConstraints(commanderProgressMissions, 1, 2, 1, 1, HPos.LEFT, VPos.CENTER);

		commanderProgress.getChildren().addAll(commanderProgressRewardsLabel, commanderProgressCampaignsLabel, commanderProgressMissionsLabel, commanderProgressRewards, commanderProgressCampaigns, commanderProgressMissions);

		return commanderProgress;
	}


	/**
	 * Prints a fixed text block to standard output; it reads no instance state, so it can be
	 * called without creating a view.
	 */
	public static void printCopyrightNoticeAndDisclaimer()
	{
		System.out.println(
			"\n" +
			"/************************************************************ AFFILIATION ****\n" +
			"*                                                                            *\n" +
			"*    ME.example                                                              *\n" +
			"*                                                                            *\n" +
			"****************************************************************** AUTHOR ****\n" +
			"*                                                                            *\n" +
			"*      Author:  Joris van Dalen (Pseudonym of J.D.00)                        *\n" +
			"*      E-mail:  jvdalen@authors.example                                      *\n" +
			"*                                                                            *\n" +
			"************************************************* PROPRIETARY INFORMATION ****\n" +
			"*                                                                            *\n" +
			"*    All  information  contained  herein is, and remains, the property of    *\n" +
			"*    Joris van Dalen.  The intellectual and  technical concepts contained    *\n" +
			"*    herein are proprietary to Joris van Dalen and are protected by trade    *\n" +
			"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
			"*    duction of this material is strictly forbidden  unless prior written    *\n" +
			"*    permission is obtained from Joris van Dalen. This also includes, but    *\n" +
			"*    is not limited to, all media files used/referenced herein.              *\n" +
			"*                                                                            *\n" +
			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
			"*    applied or adapted without prior written consent of Joris van Dalen.    *\n" +
			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
			"*    without express and prior written consent of Joris van Dalen.           *\n" +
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
			"*    Copyright (c) Joris van Dalen - 2020-2025 - All Rights Reserved         *\n" +
			"*                                                                            *\n" +
			"*****************************************************************************/\n");
	}
}
