package org.belralia.metaelite.controls;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.MEIcons;

/**
 * Campaign Manager window: a toolbar above two side-by-side panes, the campaign list with its
 * filter buttons and the mission list with its filter buttons. Campaign and mission filters are
 * kept separately, so switching one never resets the other.
 */
public class MECampaignView extends VBox
{
	private MECampaignList	campaignList;
	private MEMissionList	missionList;

	/**
	 * Campaign id passed to the mission list on every mission filter change. It starts at 0 until
	 * filter(int) is called with a selected campaign.
	 */
	private int				selectedCampaign		= 0;
	/**
	 * Each filter value is the tooltip text of the last clicked filter button, so it is one of
	 * "Offered", "Active", "Inactive" or "All" ("Completed" and "Failed" also exist for missions).
	 * "All" matches the button that is highlighted at start.
	 */
	private String			selectedCampaignFilter	= "All";
	private String			selectedMissionFilter	= "All";

	public MECampaignView(MEScene meScene)
	{
		campaignList = new MECampaignList(meScene, this, MESession.allCampaigns);
		missionList = new MEMissionList(meScene, MESession.allMissions);

		getStylesheets().add("org/belralia/metaelite/css/MECampaignView.css");
		getStyleClass().add("me-campaign-view");

		getChildren().addAll(this.createToolbar(), this.createCampaignView());

		// Called last, once both lists and the toolbar are built and attached, so the session sees
		// a complete view.
		MESession.initCampaignView(this);
	}

	public MEMissionList getMissionList()
	{
		return this.missionList;
	}

	private HBox createToolbar()
	{
		// De HBox die de toolbar gaat bevatten
		HBox toolbar = new HBox();
		toolbar.getStyleClass().add("me-campaign-view-toolbar");

		// Het Label dat de naam van de desktop-View toont
		Label toolbarTitle = new Label("Campaign Manager");
		toolbarTitle.getStyleClass().add("me-campaign-view-toolbar-title");

		// Een Region die de ruimte vult tussen de toolbar-naam en de rechter toolbar-buttons
		Region toolbarSpacer = new Region();
		HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
		toolbarSpacer.getStyleClass().add("me-campaign-view-toolbar-spacer");

		// De HBox die de buttons aan de rechterkant rechter vast houdt
		HBox toolbarButtons = new HBox();
		toolbarButtons.getStyleClass().add("me-campaign-view-toolbar-buttons");

		// Maak een Close Button, voeg er een mouse-click-event aan toe
		MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
		// The cast requires this view to sit directly in a Group; any other parent makes the click
		// throw a ClassCastException instead of closing the view.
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

	private HBox createCampaignView()
	{
		HBox campaignViewArea = new HBox();
		campaignViewArea.getStyleClass().add("me-campaign-view-hb");

		campaignViewArea.getChildren().addAll(this.createCampaignArea(), this.createMissionArea());

		return campaignViewArea;
	}

	private VBox createCampaignArea()
	{
		VBox campaignArea = new VBox();
		campaignArea.getStyleClass().add("me-campaigns-area");

		campaignArea.getChildren().addAll(this.createCampaignFilter(), this.campaignList);

		return campaignArea;
	}

	private VBox createMissionArea()
	{
		VBox missionArea = new VBox();
		missionArea.getStyleClass().add("me-missions-area");

		missionArea.getChildren().addAll(this.createMissionFilter(), missionList);

		return missionArea;
	}

	private HBox createCampaignFilter()
	{
		// De HBox die de Campaign-filters gaat bevatten
		HBox campaignFilter = new HBox();
		campaignFilter.getStyleClass().add("me-campaigns-filter-hb");

		// Een aantal buttons maken die de verschillende filter-opties gaan voorstellen
		StackPane spOffered = new MEButton(MEIcons.MECampOfferedTI, "Offered", 64, true);
		StackPane spActive = new MEButton(MEIcons.MECampActiveTI, "Active", 64, true);
		StackPane spInactive = new MEButton(MEIcons.MECampInactiveTI, "Inactive", 64, true);
		StackPane spAll = new MEButton(MEIcons.MECampAllTI, "All", 64, true);

		// ... en die buttons aan de HBox toevoegen
		campaignFilter.getChildren().addAll(spOffered, spActive, spInactive, spAll);

		// Default mode is ALL, zet deze dus als initiële style
		spAll.setStyle("-fx-border-width: 4px; -fx-padding: 0px;");

		// Voor elke button, voeg een event-listener toe, die de border verwijdert voor alle
		// buttons, en de border toevoegt aan de button die hierop geklikt is
		for (Node button : campaignFilter.getChildren())
		{
			// Every filter button gets its own handler, and each one reads its own label. Adding a
			// button to this HBox therefore also makes it a filter option, and its tooltip text
			// becomes the value passed to the list.
			button.setOnMouseClicked(event -> {
				// Als de klik op de primaire muisknop gedaan is, update dan de style
				if (event.getButton() == MouseButton.PRIMARY)
				{

					// Verwijder voor iedere knop uit de HBox de style
					for (Node child : campaignFilter.getChildren())
					{
						child.setStyle("");
					}

					// Voeg voor de geklikte button de default style weer toe
					button.setStyle("-fx-border-width: 4px; -fx-padding: 0px;");
				}
				// Another mouse button changes neither the highlight nor the filter, so the two
				// always agree.
				else
				{
					return;
				}

				// The cast holds only while every child of the HBox is an MEButton; a spacer or
				// other node added here would throw on click.
				this.selectedCampaignFilter = ((MEButton) button).getTooltipText();

				// The current campaign selection is cleared before the list is filtered, so no
				// campaign stays selected while it is hidden by the new filter.
				this.campaignList.selectCampaignList(null);

				this.campaignList.filter(this.selectedCampaignFilter);
			});
		}

		return campaignFilter;
	}

	private HBox createMissionFilter()
	{
		// De HBox die de Mission-filters gaat bevatten
		HBox missionFilter = new HBox();
		missionFilter.getStyleClass().add("me-missions-filter-hb");

		// Een aantal buttons maken die de verschillende filter-opties gaan voorstellen
		StackPane spOffered = new MEButton(MEIcons.MEMissOfferedTI, "Offered", 64, true);
		StackPane spActive = new MEButton(MEIcons.MEMissActiveTI, "Active", 64, true);
		StackPane spInactive = new MEButton(MEIcons.MEMissInactiveTI, "Inactive", 64, true);
		StackPane spAll = new MEButton(MEIcons.MEMissAllTI, "All", 64, true);
		StackPane spCompleted = new MEButton(MEIcons.MEMissCompletedTI, "Completed", 64, true);
		StackPane spFailed = new MEButton(MEIcons.MEMissFailedTI, "Failed", 64, true);

		// ... en die buttons aan de HBox toevoegen
		missionFilter.getChildren().addAll(spOffered, spActive, spInactive, spAll, spCompleted, spFailed);

		// Default mode is ALL, zet deze dus als initiële style
		spAll.setStyle("-fx-border-width: 4px; -fx-padding: 0px;");

		// Voor elke button, voeg een event-listener toe, die de border verwijdert voor alle
		// buttons, en de border toevoegt aan de button die hierop geklikt is
		for (Node button : missionFilter.getChildren())
		{
			// Same scheme as the campaign filter, with six options. Every mission filter is
			// combined with the currently selected campaign id.
			button.setOnMouseClicked(event -> {
				// Als de klik op de primaire muisknop gedaan is, update dan de style
				if (event.getButton() == MouseButton.PRIMARY)
				{
					// Verwijder voor iedere knop uit de HBox de style
					for (Node child : missionFilter.getChildren())
					{
						child.setStyle("");
					}

					// Voeg voor de geklikte button de default style weer toe
					button.setStyle("-fx-border-width: 4px; -fx-padding: 0px;");
				}
				// Another mouse button changes neither the highlight nor the filter, so the two
				// always agree.
				else
				{
					return;
				}

				this.selectedMissionFilter = ((MEButton) button).getTooltipText();

				// The last chosen campaign is reused, so changing the mission filter keeps the
				// list limited to that campaign.
				this.missionList.filter(this.selectedCampaign, this.selectedMissionFilter);
			});
		}

		return missionFilter;
	}

	/**
	 * Called when a campaign is picked. It stores the id so later mission filter clicks keep using
	 * it, then refilters the missions with the mission filter that is already active.
	 */
	public void filter(int cId)
	{
		this.selectedCampaign = cId;

		this.missionList.filter(this.selectedCampaign, this.selectedMissionFilter);
	}

	/**
	 * Reapplies both lists' own filtering without changing the stored filter values or the
	 * selected campaign.
	 */
	public void filter()
	{
		this.campaignList.filter();
		this.missionList.filter();
	}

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
