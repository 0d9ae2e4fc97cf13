/*
 * Holds one campaign mission parsed from a JSON object, with its tasks and progress counters, and
 * drives the JavaFX labels and buttons that show it. The constructor builds the mission and its
 * METask children and registers each task both here and in MESession.allTasks, then posts a
 * notification. Later server data goes through updateMEMission, which forwards task entries to
 * their tasks and pushes changed done and state values through the setters. Each display control
 * is created by an init method and stays null until then, so the setters refresh only controls
 * that exist. Clicking a state button does not change state locally; it queues a toggle request
 * with MEServerIF.
 */
package org.belralia.metaelite.data;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;

import org.json.JSONObject;
import org.belralia.metaelite.controls.MEButton;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.server.MEServerIF;

public class MEMission
{
	private MECampaign campaign;
	private MENpc npc;
	/**
	 * Tasks keyed by their own id; updateMEMission finds entries by the JSON key, so the keys sent
	 * in updates must equal these ids.
	 */
	private ConcurrentHashMap<Integer, METask> tasks;
	private int id;
	private int campid;
	private int npcid;
	private String quote;
	private String title;
	private String sdescr;
	private String ldescr;
	private String until;
	private int oid;
	private int done;
	private int todo;
	/**
	 * state is a code from 0 to 5 read by getStatus and updateStateButton; any other value shows
	 * as Failed.
	 */
	private int state;
	/**
	 * fail is read only in the constructor; when non-zero it blocks toggling an active mission
	 * (state 1) and switches that button to the variant icon.
	 */
	private int fail;
	
	/**
	 * These controls stay null until their init method runs; setDone and setState test for null so
	 * they refresh only controls already built.
	 */
	private Label titleShort;
	private Label titleLong;
	private Label statusShort;
	private Label statusLong;
	private MEButton stateButtonShort;
	private MEButton stateButtonLong;
	
	/**
	 * Expects "id", "ci" and "ni" as numeric strings and "do", "to", "st" and "fa" as JSON
	 * numbers; getString and getInt throw JSONException when a required key is missing, while "un"
	 * is read with optString.
	 */
	public MEMission(final MECampaign campaign, final JSONObject missJSONObj)
	{
		this.campaign = campaign;
		this.npc = null;
		tasks = new ConcurrentHashMap<>();
		id = Integer.parseInt(missJSONObj.getString("id"));
		campid = Integer.parseInt(missJSONObj.getString("ci"));
		npcid = Integer.parseInt(missJSONObj.getString("ni"));
		// The NPC is looked up only here, so it must already be in MESession.allNpcs when the
		// mission is built; nothing looks it up again later.
		npc = MESession.allNpcs.get(npcid);
		quote = missJSONObj.getString("qt");
		title = missJSONObj.getString("ti");
		sdescr = missJSONObj.getString("sd");
		ldescr = missJSONObj.getString("ld");
		until = missJSONObj.optString("un");
		oid = Integer.parseInt(missJSONObj.optString("oi"));
		done = missJSONObj.getInt("do");
		todo = missJSONObj.getInt("to");
		state = missJSONObj.getInt("st");
		fail = missJSONObj.getInt("fa");
		JSONObject taskJSONObj = missJSONObj.getJSONObject("task");
		// Each entry of the "task" object becomes a METask with this mission as parent and is
		// stored under its id both here and in MESession.allTasks.
		for (final String keyT : taskJSONObj.keySet()) {
			final METask task = new METask(this, taskJSONObj.getJSONObject(keyT));
			tasks.put(task.getId(), task);
			MESession.allTasks.put(task.getId(), task);
		}
		// Level 1 marks an added mission; updateMEMission uses 0 for completion, 3 for progress
		// and 2 for a state change.
		MESession.addNotification(new MENotification("Added Mission '" + title + "' to Campaign '" + campaign.getTitle() + "'", 1));
	}
	
	/**
	 * Applies a later server snapshot, taking only task entries, done and state from it; the other
	 * fields keep their constructor values. Updates never add tasks, so every key under "task"
	 * must already be present in tasks.
	 */
	public void updateMEMission(final JSONObject missJSONObj)
	{
		JSONObject taskJSONObj = missJSONObj.getJSONObject("task");
		for (final String keyT : taskJSONObj.keySet()) {
			tasks.get(Integer.parseInt(keyT)).updateMETask(taskJSONObj.getJSONObject(keyT));
		}
		if (done != missJSONObj.getInt("do")) {
			setDone(missJSONObj.getInt("do"));
			if (done == todo) {
				MESession.addNotification(new MENotification("Completed Mission '" + title + "' of Campaign '" + campaign.getTitle() + "'", 0));
			} else {
				MESession.addNotification(new MENotification("Progressed Mission '" + title + "' of Campaign '" + campaign.getTitle() + "'", 3));
			}
		}
		// A state notification is posted only when the code differs, so receiving the same
		// snapshot twice posts nothing the second time.
		if (state != missJSONObj.getInt("st")) {
			setState(missJSONObj.getInt("st"));
			MESession.addNotification(new MENotification("State Change Mission '" + title + "'", 2));
		}
	}
	
	public MECampaign getCampaign()
	{
		return campaign;
	}
	
	public MENpc getNPC()
	{
		return npc;
	}
	
	public ConcurrentHashMap<Integer, METask> getTasks()
	{
		return tasks;
	}
	
	public int getId()
	{
		return id;
	}
	
	public int getCid()
	{
		return campid;
	}
	
	public int getNpcid()
	{
		return npcid;
	}
	
	public String getQuote()
	{
		return quote;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getSdescr()
	{
		return sdescr;
	}
	
	public String getLdescr()
	{
		return ldescr;
	}
	
	public String getUntil()
	{
		return until;
	}
	
	public int getOid()
	{
		return oid;
	}
	
	public int getDone()
	{
		return done;
	}
	
	public int getTodo()
	{
		return todo;
	}
	
	public int getState() {
		return state;
	}
	
	public boolean isCompleted()
	{
		if (done == todo) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sums each task's reward; with no tasks the result is 0.
	 */
	public int getReward()
	{
		int reward = 0;
		for (final METask task : tasks.values()) {
			reward += task.getReward();
		}
		return reward;
	}
	
	/**
	 * Maps the state code to text; codes outside 0 to 5 fall back to "Failed", the same as
	 * updateStateButton.
	 */
	public String getStatus()
	{
		if (state == 0) {
			return "Offered";
		} else if (state == 1) {
			return "Active";
		} else if (state == 2) {
			return "Inactive";
		} else if (state == 3) {
			return "Completed";
		} else if (state == 4) {
			return "Failed";
		} else if (state == 5) {
			return "Expired";
		}
		return "Failed";
	}
	
	/**
	 * until must read "yyyy-MM-dd HH:mm:ss" in UTC: the space becomes T and a Z is appended so
	 * Instant.parse accepts it, and any other form throws DateTimeParseException. Days come from
	 * the whole duration, hours and minutes from the remainder, e.g. 90061 seconds left gives "1d
	 * 1h 1m"; a passed deadline gives negative parts.
	 */
	public String getDeadline()
	{
		Instant futureTime = Instant.parse(until.replace(" ", "T") + "Z");
		Instant now = Instant.now();
		Duration remaining = Duration.between(now, futureTime);
		long days = remaining.toDays();
		long hours = remaining.toHours() % 24;
		long minutes = remaining.toMinutes() % 60;
		return String.format("%dd %dh %dm", days, hours, minutes);
	}
	
	public void setDone(final int done)
	{
		this.done = done;
		if (titleShort != null) {
			updateTitleShort();
		}
		if (titleLong != null) {
			updateTitleLong();
		}
	}
	
	/**
	 * Both status labels and both state buttons are refreshed, because the button icon and text
	 * also depend on state.
	 */
	public void setState(final int state)
	{
		this.state = state;
		if (statusShort != null) {
			updateStatusShort();
		}
		if (statusLong != null) {
			updateStatusLong();
		}
		if (stateButtonShort != null) {
			updateStateButton(stateButtonShort);
		}
		if (stateButtonLong != null) {
			updateStateButton(stateButtonLong);
		}
	}
	
	/**
	 * Each init call makes a new Label and replaces the stored one, so only the most recently
	 * returned label is kept in sync by setDone.
	 */
	public Label initTitleShort()
	{
		titleShort = new Label();
		updateTitleShort();
		return titleShort;
	}
	
	/**
	 * Must not run before initTitleShort, since titleShort is null until then; shows e.g. a title
	 * with 2 of 5 done as "Title (2/5)".
	 */
	public void updateTitleShort()
	{
		titleShort.setText(title + " (" + done + "/" + todo + ")");
	}
	
	public Label initTitleLong()
	{
		titleLong = new Label();
		updateTitleLong();
		return titleLong;
	}
	
	public void updateTitleLong()
	{
		titleLong.setText(title + " (" + done + "/" + todo + ")");
	}
	
	public Label initStatusShort()
	{
		statusShort = new Label();
		updateStatusShort();
		return statusShort;
	}
	
	public void updateStatusShort()
	{
		statusShort.setText(getStatus());
	}
	
	public Label initStatusLong()
	{
		statusLong = new Label();
		updateStatusLong();
		return statusLong;
	}
	
	public void updateStatusLong()
	{
		statusLong.setText(getStatus());
	}
	
	/**
	 * The button starts with the Offered icon and text and is then set from the current state;
	 * only primary clicks request a toggle, and those clicks are consumed.
	 */
	public MEButton initStateButtonShort()
	{
		stateButtonShort = new MEButton(MEIcons.MEMissOfferedTI, "Offered", 48, false);
		stateButtonShort.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY) {
				toggleMissionState();
				event.consume();
			}
		});
		updateStateButton(stateButtonShort);
		return stateButtonShort;
	}
	
	/**
	 * Wired the same way as the short button; both buttons read one state, so setState refreshes
	 * them together.
	 */
	public MEButton initStateButtonLong()
	{
		stateButtonLong = new MEButton(MEIcons.MEMissOfferedTI, "Offered", 48, false);
		stateButtonLong.setOnMouseClicked(event -> {
			if (event.getButton() == MouseButton.PRIMARY) {
				toggleMissionState();
				event.consume();
			}
		});
		updateStateButton(stateButtonLong);
		return stateButtonLong;
	}
	
	// Only offered, inactive, or active missions without failure tasks may be toggled
	public void toggleMissionState()
	{
		// The request carries only the mission id and campaign id, e.g. id 7 in campaign 3 sends
		// {"event":"MEMissStateToggle","id":7,"cid":3}; state keeps its value until a later update
		// sets it.
		if (state == 0 || (state == 1 && fail == 0) || state == 2) {
			MEServerIF.addMessage("{\"event\":\"MEMissStateToggle\",\"id\":" + id + ",\"cid\":" + campid + "}");
		}
	}
	
	/**
	 * Active missions split on fail: with fail 0 the normal icon, otherwise the variant icon and
	 * text saying it cannot be deactivated, matching the condition in toggleMissionState.
	 */
	public void updateStateButton(final MEButton stateButton)
	{
		if (state == 0) {
			stateButton.setButton(MEIcons.MEMissOfferedTI, "Offered");
		} else if (state == 1 && fail == 0) {
			stateButton.setButton(MEIcons.MEMissActiveTI, "Active");
		} else if (state == 1) {
			stateButton.setButton(MEIcons.MEMissActiveTIS, "Active - Cannot be deactivated due to failure tasks");
		} else if (state == 2) {
			stateButton.setButton(MEIcons.MEMissInactiveTI, "Inactive");
		} else if (state == 3) {
			stateButton.setButton(MEIcons.MEMissCompletedTIS, "Completed");
		} else if (state == 4) {
			stateButton.setButton(MEIcons.MEMissFailedTIS, "Failed");
		} else if (state == 5) {
			stateButton.setButton(MEIcons.MEMissExpiredTIS, "Expired");
		} else {
			stateButton.setButton(MEIcons.MEMissFailedTIS, "Failed");
		}
	}
	
	/**
	 * Prints a fixed multi-line notice block to standard output; it reads no mission state.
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
