/*
 * Shows one campaign as a clickable tile: a photo, with a state button overlaid at its top-left
 * corner and a progress label at its bottom-right. The button and the label are built by the
 * campaign itself, which receives this item and the owning list. A primary click advances an
 * offered campaign (state 0) through toggleCampaignState and then hands the item to the list for
 * selection. A secondary click does the same state step and asks the scene to open the campaign's
 * card. The state codes match the list's filter: 0 offered, 1 active, 2 inactive.
 */
package org.belralia.metaelite.controls;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MECampaign;

/**
 * Custom control for a campaign item.
 *
 */
public class MECampaignItem extends StackPane {

	/**
	 * The photo node. createCampaignItem creates it and keeps it here.
	 */
	private ImageView photo;

    /**
     * The campaign shown by this item. The list reads it to sort, filter and select items.
     */
    private MECampaign meCampaign;

	/**
	 * The owning list. createCampaignItem passes it to the campaign when the state button is
	 * built.
	 */
	private MECampaignList meCampaignList;

	/**
	 * The list calls this to read the state code for ordering and filtering, and to read the id it
	 * hands to the view on selection.
	 */
	public MECampaign getMECampaign() {
        return meCampaign;
    }

	/**
	 * Creates a campaign item.
	 */
	public MECampaignItem(MEScene meScene, MECampaignList meCampaignList, MECampaign meCampaign) {
		// Both fields must be set before createCampaignItem runs two steps later, because that
		// method reads them.
		this.meCampaign = meCampaign;
		this.meCampaignList = meCampaignList;
	
		getStylesheets().add("org/belralia/metaelite/css/MECampaignItem.css");
		getStyleClass().add("me-campaign-item-sp");

		getChildren().add(createCampaignItem());

		// Left click: accept an offered campaign (state 0) and select it unless inactive (state 2).
		setOnMouseClicked((MouseEvent event) -> {
			if(event.getButton() == MouseButton.PRIMARY){
				if(meCampaign.getState() == 0) {
					meCampaign.toggleCampaignState();
				}
				// The state is read again after the possible toggle, so the outcome depends on
				// what toggleCampaignState leaves. A state-2 campaign is never selected, and the
				// list treats a click on the item that is already selected as deselection.
				if(meCampaign.getState() != 2) {
					meCampaignList.selectCampaignList(this);
				}
			}
			// Right click: accept an offered campaign and open its card.
			else if(event.getButton() == MouseButton.SECONDARY) {
				if(meCampaign.getState() == 0) {
					meCampaign.toggleCampaignState();
				}
				// The card opens whatever the state is, unlike the primary click, which skips
				// inactive campaigns.
				meScene.handleOpenMECampaignCard(meCampaign);
			}
		});
	}

	/*
	 * PRIVATE METHODS
	 */

	/**
	 * Initialize a campaign item.
	 */
	private AnchorPane createCampaignItem() {	
		// The AnchorPane pins each child to chosen edges. Children added later are drawn over
		// earlier ones, so the button and the label appear on top of the photo.
		AnchorPane campaignItem = new AnchorPane();
		campaignItem.getStyleClass().add("me-campaign-item-ap");

		// Create a photo.
		this.photo = new ImageView(meCampaign.getPhoto());
		photo.getStyleClass().add("me-campaign-item-ap-photo");

		// The photo is pinned flush to the top-left corner, with zero offset.
		AnchorPane.setLeftAnchor(photo, 0.0);
		AnchorPane.setTopAnchor(photo, 0.0);

		campaignItem.getChildren().add(photo);

		// Toggle opt in opt out.
		MEButton state = meCampaign.initStateButton(this, meCampaignList);
		// The campaign builds the state button from this item and the list; only the style class
		// and the placement are set here.
		state.getStyleClass().add("me-campaign-item-ap-state");

		// A 4-pixel inset from the top-left keeps the button inside the photo's corner.
		AnchorPane.setLeftAnchor(state, 4.0);
		AnchorPane.setTopAnchor(state, 4.0);

		campaignItem.getChildren().add(state);


		// State of the requirements of a campaign.
		Label progress = meCampaign.initProgress();
		progress.getStyleClass().add("me-campaign-item-ap-progress");

		// The progress label sits 4 pixels in from the bottom-right, the corner opposite the state
		// button.
		AnchorPane.setRightAnchor(progress, 4.0);
		AnchorPane.setBottomAnchor(progress, 4.0);

		campaignItem.getChildren().add(progress);

		return campaignItem;
	}

	/*
	 * STATIC METHODS
	 */

	/** This method prints the copyright notice and the disclaimer. */
	public static void printCopyrightNoticeAndDisclaimer() {
		// Writes a fixed multi-line notice to standard output and leaves the item untouched.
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
