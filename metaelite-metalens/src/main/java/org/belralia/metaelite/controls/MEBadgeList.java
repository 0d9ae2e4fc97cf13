/*
 * Shows every badge held in MESession.allBadges as a vertically scrolling column of MEBadgeItem
 * rows, and lets new badges be inserted at the top. The constructor first hands itself to
 * MESession.initBadgeList. It then builds one item per badge in the map's iteration order and
 * places the items in a VBox inside a ScrollPane. addBadgeToList inserts at index 0 in both
 * badgeItems and the VBox, which keeps the two in step, while clearBadgeList empties only the
 * displayed VBox.
 */
package org.belralia.metaelite.controls;

import java.util.ArrayList;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MEBadge;
import org.belralia.metaelite.data.MESession;

// Badge List
public class MEBadgeList extends StackPane {
	
	// Fields
	private MEScene meScene;
	/**
	 * Holds the items this list created, front first, matching the order they were placed in the
	 * VBox.
	 */
	private ArrayList<MEBadgeItem> badgeItems;
	private VBox badgeListVB;
	
	// Constructor
	public MEBadgeList(MEScene meScene) {
		this.meScene = meScene;
		// This call runs while badgeItems and badgeListVB are still null, so addBadgeToList and
		// clearBadgeList must not run on this object until the constructor has returned.
		MESession.initBadgeList(this);
		badgeItems = new ArrayList<MEBadgeItem>();
		// Builds one item per map value in the map's iteration order; an empty map yields an empty
		// but still scrollable list.
		for (MEBadge badge : MESession.allBadges.values()) {
			MEBadgeItem badgeItem = new MEBadgeItem(meScene,badge);
			badgeItems.add(badgeItem);
		}
		
		getStylesheets().add("org/belralia/metaelite/css/MEBadgeList.css");
		getStyleClass().add("me-badge-list");
		
		// Construct the VBOX
		badgeListVB = new VBox();
		badgeListVB.getStyleClass().add("me-badge-list-vb");
		// Items are added in the same order as badgeItems, so index i in the list is child i of
		// the VBox.
		badgeListVB.getChildren().addAll(badgeItems);
		ScrollPane badgeListSP = new ScrollPane(badgeListVB);
		badgeListSP.getStyleClass().add("me-badge-list-sp");
		
		getChildren().add(badgeListSP);
		
	}
	
	/**
	 * Inserting at index 0 in both badgeItems and the VBox keeps them in the same order and puts
	 * the newest badge at the top; with rows A, B, adding C gives C, A, B. There is no duplicate
	 * check, so a badge added twice shows twice.
	 */
	public void addBadgeToList(MEBadge badge) {
		MEBadgeItem badgeItem = new MEBadgeItem(meScene,badge);
		badgeItems.add(0,badgeItem);
		badgeListVB.getChildren().add(0,badgeItem);
	}
	
	// Clear the displayed item list
	public void clearBadgeList() {
		// Removes the rows from the display only, and badgeItems keeps its entries; a later
		// addBadgeToList then inserts at index 0 of the emptied VBox.
		badgeListVB.getChildren().clear();
	}
	
	// Print the copyright notice and disclaimer
	public static void printCopyrightNoticeAndDisclaimer() {
		// Prints a fixed multi-line text block to standard output; the method is static and
		// touches no list.
		System.out.println("\n/************************************************************ AFFILIATION ****\n*                                                                            *\n*    guild.example                                                           *\n*                                                                            *\n****************************************************************** AUTHOR ****\n*                                                                            *\n*      Author:  Sam Placeholder (Pseudonym of S.P.00)                        *\n*      E-mail:  author@mail.example                                          *\n*                                                                            *\n************************************************* PROPRIETARY INFORMATION ****\n*                                                                            *\n*    All  information  contained  herein is, and remains, the property of    *\n*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n*    herein are proprietary to Sam Placeholder and are protected by trade    *\n*    secret or copyright law. Dissemination of this information or repro-    *\n*    duction of this material is strictly forbidden  unless prior written    *\n*    permission is obtained from Sam Placeholder. This also includes, but    *\n*    is not limited to, all media files used/referenced herein.              *\n*                                                                            *\n*    No part  of this source code  may be reproduced,  copied,  modified,    *\n*    applied or adapted without prior written consent of Sam Placeholder.    *\n*    Commercial use  and  distribution of the source code  is not allowed    *\n*    without express and prior written consent of Sam Placeholder.           *\n*                                                                            *\n************************************************************** DISCLAIMER ****\n*                                                                            *\n*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n*    PARTICULAR PURPOSE.                                                     *\n*                                                                            *\n******************************************************** COPYRIGHT NOTICE ****\n*                                                                            *\n*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n*                                                                            *\n*****************************************************************************/\n");
	}
}
