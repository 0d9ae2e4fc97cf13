/*
 * Holds a scrolling column of campaign items and keeps three pieces of shared state: the items in
 * display order, the selected item and the state filter. Each added campaign becomes an item in
 * both campaignItems and the VBox, and orderCampaignList then rebuilds both in the order active,
 * offered, inactive. Selecting an item highlights it and gives its campaign id to the owning view.
 * filter hides every item whose state differs from the chosen code. The constructor builds all
 * items from the map before passing the finished list to MESession.initCampaignList.
 */
package org.belralia.metaelite.controls;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MECampaign;
import org.belralia.metaelite.data.MESession;

/**
 * Custom control for a campaign list.
 *
 */
public class MECampaignList extends StackPane {

	/**
	 * Passed to every item, so that secondary clicks can open campaign cards.
	 */
	private MEScene meScene;
	/**
	 * Receives the campaign id, or 0, whenever the selection changes.
	 */
	private MECampaignView meCampaignView;
	
	/** Items of the list. */
	private ArrayList<MECampaignItem> campaignItems;

	/**
	 * The VBox inside the scroll pane. After each orderCampaignList its children are the items of
	 * campaignItems, in the same order.
	 */
	private VBox campaignListVB;

	/**
	 * Creates the campaign list.
	 * @param meScene the scene passed to the items.
	 * @param meCampaignView the view it belongs to.
	 * @param meCampaigns the campaigns to list.
	 */
	public MECampaignList(MEScene meScene, MECampaignView meCampaignView,
			ConcurrentHashMap<Integer, MECampaign> meCampaigns) {

		this.meScene = meScene;
		this.meCampaignView = meCampaignView;

		getStylesheets().add("org/belralia/metaelite/css/MECampaignList.css");
		getStyleClass().add("me-campaign-list");

		this.campaignItems = new ArrayList<MECampaignItem>();
		this.campaignListVB = new VBox();
		campaignListVB.getStyleClass().add("me-campaign-list-vb");

		// ConcurrentHashMap gives no fixed iteration order, so items within one state group keep
		// whatever order the map yields. Each add sorts the whole list again, so n campaigns mean
		// n sorts.
		for(MECampaign campaign : meCampaigns.values()) {
			addCampaignToList(campaign);
		}
		

		ScrollPane campaignListSP = new ScrollPane(campaignListVB);
		campaignListSP.getStyleClass().add("me-campaign-list-sp");

		getChildren().add(campaignListSP);

		// Called last, once the items and the scroll pane exist, so the session receives a fully
		// built list.
		MESession.initCampaignList(this);
	}

	/*
	 * PUBLIC METHODS
	 */

	public ArrayList<MECampaignItem> getCampaignItems() {
		// Returns the current list object. orderCampaignList replaces it with a new list, so a
		// reference kept by a caller misses later additions and reorderings.
		return campaignItems;
	}

	/**
	 * Add a campaign to the list.
	 * @param campaign the campaign to be added.
	 */
	public void addCampaignToList(MECampaign campaign) {
		// Each item gets this list as its owner, so that its clicks reach selectCampaignList.
		MECampaignItem cItem = new MECampaignItem(meScene, this, campaign);
		campaignItems.add(cItem);
		campaignListVB.getChildren().add(cItem);
		
		// Sorting again places the new item inside its state group. The stored filter is not
		// applied here, so call filter() afterwards if the new item must follow it.
		orderCampaignList();
	}

	/**
	 * Clear campaign lists from campaigns.
	 */
	public void clearCampaignList() {
		// Empties both the model list and the VBox. selectedCampaign and fil keep their values.
		campaignItems.clear();
		campaignListVB.getChildren().clear();
	}

	/** Orders the items: active first, then offered, then inactive. */
	public void orderCampaignList() {
	
		// A single pass splits the items by state code. Any code other than 0 or 1 goes into the
		// inactive group, not only 2.
		ArrayList<MECampaignItem> campaignItemsOffered = new ArrayList<MECampaignItem>();
		ArrayList<MECampaignItem> campaignItemsActive = new ArrayList<MECampaignItem>();
		ArrayList<MECampaignItem> campaignItemsInactive = new ArrayList<MECampaignItem>();

		for(MECampaignItem cItem : campaignItems) {
			if(cItem.getMECampaign().getState() == 0) {
				campaignItemsOffered.add(cItem);
				continue;
			}
			if(cItem.getMECampaign().getState() == 1) {
				campaignItemsActive.add(cItem);
				continue;
			}
			else {
				campaignItemsInactive.add(cItem);
				continue;
			}
		}
		
		// This local list shadows the field. Joining the three groups keeps each group's earlier
		// order: states [0, 2, 1, 0] become [1, 0, 0, 2], and the two offered items keep their
		// relative order.
		ArrayList<MECampaignItem> campaignItems = new ArrayList<MECampaignItem>();
		campaignItems.addAll(campaignItemsActive);
		campaignItems.addAll(campaignItemsOffered);
		campaignItems.addAll(campaignItemsInactive);

		this.campaignItems = campaignItems;
	
		// The same node objects are removed and added back, so the visible and managed flags set
		// by an earlier filter stay in effect.
		campaignListVB.getChildren().clear();
		campaignListVB.getChildren().addAll(campaignItems);
	}

	/** Keep the selected campaign. */
	private MECampaignItem selectedCampaign = null;

	/**
	 * Select item from the campaign list.
	 * @param item campaign item that has been selected.
	 */
	public void selectCampaignList(MECampaignItem item) {

		// Clearing every item's inline style removes the old highlight. It also wipes any other
		// inline style set on the items.
		for(MECampaignItem cItem : campaignItems) {
			cItem.setStyle("");
		}
		// Passing null, or the item that is already selected, goes to the else branch, so a second
		// click on the same item deselects it.
		if(item != null && selectedCampaign != item) {
			selectedCampaign = item;
			// This inline style sets the border width and the padding for this item only, until
			// the next call clears it.
			item.setStyle("-fx-border-width: 4px; -fx-padding: 0px;");
			// The view filters on this campaign's id.
			meCampaignView.filter(item.getMECampaign().getId());
		}
		else {
			selectedCampaign = null;
			// After deselection the view receives 0 instead of a campaign id.
			meCampaignView.filter(0);
		}
	}

	/** Keep the filter. -1 for none, 0 for offered, 1 for active and 2 for inactive. */
	private int fil = -1;

	/**
	 * Applies the stored filter again, for example after items are added or reordered.
	 */
	public void filter() {
		filter(fil);
	}

	/**
	 * The labels must match exactly, including case. Any other text sets -1 and shows every item,
	 * and a null label throws a NullPointerException.
	 */
	public void filter(String filter) {
		if(filter.equals("Offered")) {
			filter(0);
		}
		else if(filter.equals("Active")) {
			filter(1);
		}
		else if(filter.equals("Inactive")) {
			filter(2);
		}
		else {
			filter(-1);
		}
	}

	/**
	 * Filter items.
	 * @param filter the filter selected.
	 */
	public void filter(int filter) {
		// Stored so that the no-argument filter() can apply it again.
		fil = filter;
		for(int i = 0; i < campaignItems.size(); i++) {
			boolean show = true;
			// -1 shows every item; any other value shows only items with that exact state. For
			// example, fil 1 with states [1, 0, 2] shows only the first item, and a value that
			// matches no state hides them all.
			if(fil == -1) {
				show = true;
			}
			else if(campaignItems.get(i).getMECampaign().getState() != fil) {
				show = false;
			}
			else {
				show = true;
			}
		
				
			campaignItems.get(i).setVisible(show);
			// setManaged(false) takes hidden items out of the VBox layout, so they leave no gap;
			// setVisible alone would keep their space.
			campaignItems.get(i).setManaged(show);
		}
	}
	

	/*
	 * STATIC METHODS
	 */

	/** This method prints the copyright notice and the disclaimer. */
	public static void printCopyrightNoticeAndDisclaimer() {
		// Writes a fixed multi-line notice to standard output and changes no list state.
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
