/*
 * Describes one non-player character parsed from a JSON object, with helpers that build a full
 * name, a home location and a standing tier from accumulated reward points. Reward points start at
 * zero and change only through setRewards, which also refreshes the rewards and standing labels if
 * their init methods have already built them. MEMission fetches these objects by id from
 * MESession.allNpcs.
 */
package org.belralia.metaelite.data;

import javafx.scene.control.Label;
import javafx.scene.image.Image;

import org.json.JSONObject;

public class MENpc
{
	private int id;
	
	private Image photo;
	private String fname;
	private String lname;
	private String sname;
	private String nname;
	private String title;
	private String system;
	private String planet;
	private String station;
	private String sbio;
	private String lbio;
	
	/**
	 * Accumulated reward points, not read from JSON; getStanding maps them to a tier.
	 */
	private int rewards;
	/**
	 * Both labels stay null until initRewards or initStanding runs; setRewards tests for null so
	 * only built labels are refreshed.
	 */
	private Label rewardsLabel;
	private Label standingLabel;
	
	/**
	 * All keys are required strings, and "id" must also be numeric; a missing key makes getString
	 * throw JSONException.
	 */
	public MENpc(final JSONObject npcJSONObj)
	{
		id = Integer.parseInt(npcJSONObj.getString("id"));
		// "ph" is the image URL; the JavaFX Image is requested within 416x608 with aspect ratio
		// kept, smooth scaling and background loading, so the constructor returns before the
		// picture has loaded.
		photo = new Image(npcJSONObj.getString("ph"), 416, 608, true, true, true);
		fname = npcJSONObj.getString("fn");
		lname = npcJSONObj.getString("ln");
		sname = npcJSONObj.getString("sn");
		nname = npcJSONObj.getString("nn");
		title = npcJSONObj.getString("ti");
		system = npcJSONObj.getString("sy");
		planet = npcJSONObj.getString("pl");
		station = npcJSONObj.getString("st");
		sbio = npcJSONObj.getString("sb");
		lbio = npcJSONObj.getString("lb");
		rewards = 0;
	}
	
	public void setRewards(final int rewards)
	{
		this.rewards = rewards;
		if (rewardsLabel != null) {
			updateRewards();
		}
		if (standingLabel != null) {
			updateStanding();
		}
	}
	
	public int getId()
	{
		return id;
	}
	
	public Image getPhoto()
	{
		return photo;
	}
	
	public String getFname()
	{
		return fname;
	}
	
	public String getLname()
	{
		return lname;
	}
	
	public String getSname()
	{
		return sname;
	}
	
	public String getNname()
	{
		return nname;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getSystem()
	{
		return system;
	}
	
	public String getPlanet()
	{
		return planet;
	}
	
	public String getStation()
	{
		return station;
	}
	
	public String getSbio()
	{
		return sbio;
	}
	
	public String getLbio()
	{
		return lbio;
	}
	
	public int getRewards()
	{
		return rewards;
	}
	
	/**
	 * Second name and nickname are skipped when empty; e.g. fname "F", empty sname, lname "L" and
	 * nname "N" give "F L (N)".
	 */
	public String getName()
	{
		String name = getFname();
		if (!getSname().equals("")) {
			name += " " + getSname();
		}
		name += " " + getLname();
		if (!getNname().equals("")) {
			name += " (" + getNname() + ")";
		}
		return name;
	}
	
	/**
	 * Empty planet or station parts are left out, e.g. system "S", empty planet and station "T"
	 * give "S - T".
	 */
	public String getHome()
	{
		String home = getSystem();
		if (!getPlanet().equals("")) {
			home += " - " + getPlanet();
		}
		if (!getStation().equals("")) {
			home += " - " + getStation();
		}
		return home;
	}
	
	/**
	 * Bounds are tested in ascending order, so each tier runs from the previous bound up to its
	 * own; e.g. 12000 is Respected, 90000 or more is Venerated and any negative total is Shunned.
	 */
	public String getStanding()
	{
		if (rewards < 0) {
			return "Shunned";
		} else if (rewards < 5000) {
			return "Distrusted";
		} else if (rewards < 10000) {
			return "Tolerated";
		} else if (rewards < 15000) {
			return "Respected";
		} else if (rewards < 25000) {
			return "Esteemed";
		} else if (rewards < 40000) {
			return "Honored";
		} else if (rewards < 60000) {
			return "Revered";
		} else if (rewards < 90000) {
			return "Exalted";
		}
		return "Venerated";
	}
	
	/**
	 * A second init call replaces the stored label, and only the newest one is refreshed by
	 * setRewards.
	 */
	public Label initRewards()
	{
		rewardsLabel = new Label();
		updateRewards();
		return rewardsLabel;
	}
	
	/**
	 * Requires initRewards first; shows e.g. 12000 points as "12000XP".
	 */
	public void updateRewards()
	{
		rewardsLabel.setText(rewards + "XP");
	}
	
	public Label initStanding()
	{
		standingLabel = new Label();
		updateStanding();
		return standingLabel;
	}
	
	/**
	 * Requires initStanding first, since standingLabel is null until then.
	 */
	public void updateStanding()
	{
		standingLabel.setText(getStanding());
	}
	
	/**
	 * Prints the fixed notice block to standard output; it reads no NPC data.
	 */
	public static void printCopyrightNoticeAndDisclaimer()
	{
		System.out.println("\n/************************************************************ AFFILIATION ****\n" + //
				"*                                                                            *\n" + //
				"*    studio.example                                                          *\n" + //
				"*                                                                            *\n" + //
				"****************************************************************** AUTHOR ****\n" + //
				"*                                                                            *\n" + //
				"*      Author:  Sam Placeholder (Pseudonym of X.Y.00)                        *\n" + //
				"*      E-mail:  sam@author-mail.example                                      *\n" + //
				"*                                                                            *\n" + //
				"************************************************* PROPRIETARY INFORMATION ****\n" + //
				"*                                                                            *\n" + //
				"*    All  information  contained  herein is, and remains, the property of    *\n" + //
				"*    Sam Placeholder.  The intellectual and  technical concepts contained    *\n" + //
				"*    herein are proprietary to Sam Placeholder and are protected by trade    *\n" + //
				"*    secret or copyright law. Dissemination of this information or repro-    *\n" + //
				"*    duction of this material is strictly forbidden  unless prior written    *\n" + //
				"*    permission is obtained from Sam Placeholder. This also includes, but    *\n" + //
				"*    is not limited to, all media files used/referenced herein.              *\n" + //
				"*                                                                            *\n" + //
				"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" + //
				"*    applied or adapted without prior written consent of Sam Placeholder.    *\n" + //
				"*    Commercial use  and  distribution of the source code  is not allowed    *\n" + //
				"*    without express and prior written consent of Sam Placeholder.           *\n" + //
				"*                                                                            *\n" + //
				"************************************************************** DISCLAIMER ****\n" + //
				"*                                                                            *\n" + //
				"*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n" + //
				"*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n" + //
				"*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n" + //
				"*    PARTICULAR PURPOSE.                                                     *\n" + //
				"*                                                                            *\n" + //
				"******************************************************** COPYRIGHT NOTICE ****\n" + //
				"*                                                                            *\n" + //
				"*    Copyright (c) Sam Placeholder - 2020-2025 - All Rights Reserved         *\n" + //
				"*                                                                            *\n" + //
				"*****************************************************************************/\n");
	}
}
