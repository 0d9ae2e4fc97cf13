/*
 * Wraps one mission in a StackPane that shows either a compact thumbnail or a full card, and swaps
 * between them on a primary mouse click. Both views are built once in the constructor and kept, so
 * toggling only moves them in and out of the children list. Opening the card while the mission's
 * state is 0 also calls toggleMissionState on the mission. A mission without an NPC gets an empty
 * pane, with no views and no click handler.
 */
package org.belralia.metaelite.controls;

import javafx.scene.input.MouseButton;
import javafx.scene.layout.StackPane;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MEMission;

public class MEMissionItem extends StackPane
{
	private MEMission			meMission;

	/**
	 * True while the thumbnail is the shown child; stays false for items built without an NPC.
	 */
	private boolean				missionThumbnail;

	private MEMissionItemShort	meMissionThumbnail;
	private MEMissionItemLong	meMissionCard;

	/**
	 * Only a mission with a non-null NPC gets its two views and click handler; otherwise the item
	 * stays an empty pane.
	 */
	public MEMissionItem(MEScene meScene, MEMission meMission)
	{
		this.meMission = meMission;

		if (meMission.getNPC() != null)
		{
			this.meMissionThumbnail = new MEMissionItemShort(meScene, meMission);
			this.meMissionCard = new MEMissionItemLong(meScene, meMission);

			this.missionThumbnail = true;

			this.getChildren().add(meMissionThumbnail);

			// Only the primary button toggles; any other mouse button leaves the shown view
			// unchanged.
			this.setOnMouseClicked(event -> {
				if (event.getButton() == MouseButton.PRIMARY)
				{
					toggleMissionItem();
				}
			});
		}
	}

	public boolean isMissionThumbnail()
	{
		return this.missionThumbnail;
	}

	/**
	 * getMission and getMEMission both return the same stored mission.
	 */
	public MEMission getMission()
	{
		return this.meMission;
	}

	public MEMission getMEMission()
	{
		return this.meMission;
	}

	/**
	 * Swaps the shown child and flips missionThumbnail so the flag always names the view currently
	 * shown.
	 */
	public void toggleMissionItem()
	{
		if (this.missionThumbnail)
		{
			this.missionThumbnail = false;
			this.getChildren().remove(this.meMissionThumbnail);
			this.getChildren().add(this.meMissionCard);

			// The check runs on each expand, so a mission still in state 0 is passed to
			// toggleMissionState every time its card opens; collapsing never touches the state.
			if (this.meMission.getState() == 0)
			{
				this.meMission.toggleMissionState();
			}
		}
		else
		{
			this.missionThumbnail = true;
			this.getChildren().remove(this.meMissionCard);
			this.getChildren().add(this.meMissionThumbnail);
		}
	}

	/**
	 * Prints a fixed text block to standard output and uses no instance state.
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
