/*
 * Holds one campaign parsed from JSON together with its missions. It keeps its own mission map,
 * the session-wide mission registry and the session mission list in step as later JSON updates
 * arrive. The constructor and updateMECampaign create, update or remove MEMission objects and post
 * session notifications when a campaign is added, progresses, completes or changes state. A
 * progress label and a state button are created on request, and setters refresh them only once
 * they exist. A click on the button sends a toggle message to the server interface instead of
 * changing state locally.
 */
package org.belralia.metaelite.data;

import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;

import org.json.JSONObject;
import org.belralia.metaelite.controls.MEButton;
import org.belralia.metaelite.controls.MECampaignItem;
import org.belralia.metaelite.controls.MECampaignList;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.server.MEServerIF;

/**
 * 
 * Class MECampaign
 *
 */
public class MECampaign
{
	/**
	 * Missions of this campaign keyed by mission id; every put or remove here is paired with the
	 * same change to MESession.allMissions.
	 */
	private ConcurrentHashMap<Integer, MEMission> missions;
	private int id;
	private Image photo;
	private String title;
	private String sdescr;
	private String ldescr;
	private String tags;
	private String until;
	private int done;
	private int todo;
	/**
	 * Selects the label text and the button look: 0 and 1 have their own branches, and every other
	 * value falls into the last branch.
	 */
	private int state;
	private int elig;
	/**
	 * Null until initProgress runs; every refresh path checks it first.
	 */
	private Label progress;
	/**
	 * Null until initStateButton runs; setState refreshes the button only when it is set.
	 */
	private MEButton stateButton;
	/**
	 * Set by initStateButton; updateStateButton calls orderCampaignList on it, so that method
	 * needs initStateButton to have run first.
	 */
	private MECampaignList campaignList;

    /**
     * Each mission under miss is put in this map, MESession.allMissions and the session mission
     * list, and counted in elig. This object is handed to MEMission while its label and button are
     * still null. The closing notification passes 1, whereas the update path uses 0, 2 and 3.
     */
    public MECampaign(JSONObject campJSONObj)
    {
    	this.id = Integer.parseInt(campJSONObj.getString("id"));
    	this.missions = new ConcurrentHashMap<>();
    	// Same loading as other photos: fitted into 686 by 386 with the ratio kept, smoothed,
    	// loaded in the background.
    	this.photo = new Image(campJSONObj.getString("ph"), 686, 386, true, true, true);
    	this.title = campJSONObj.getString("ti");
    	this.sdescr = campJSONObj.getString("sd");
    	this.ldescr = campJSONObj.getString("ld");
    	this.tags = campJSONObj.getString("ta");
    	this.until = campJSONObj.getString("un");
    	this.todo = campJSONObj.getInt("to");
    	this.done = campJSONObj.getInt("do");
    	this.state = campJSONObj.getInt("st");
    	// Starts at zero, and the loop below adds one per key in miss, so after construction it
    	// equals that key count.
    	this.elig = 0;
        
        JSONObject missJSONObj = campJSONObj.getJSONObject("miss");
        for (String keyM : missJSONObj.keySet())
        {
        	MEMission mission = new MEMission(this, missJSONObj.getJSONObject(keyM));
        	this.missions.put(mission.getId(), mission);
        	MESession.allMissions.put(mission.getId(), mission);
        	MESession.addMissionToMissionList(mission);
        	this.elig++;
        }

        MESession.addNotification(new MENotification("Added Campaign '" + this.title + "'", 1));
    }
    /**
     * Works in three steps: it drops this campaign's missions that are absent from the new miss
     * object, adds or updates the missions present, then compares the counts and the state with
     * the stored values and posts a notification for each change.
     */
    public void updateMECampaign(JSONObject campJSONObj)
    {
        JSONObject missJSONObj = campJSONObj.getJSONObject("miss");

        for (Integer missId : MESession.allMissions.keySet())
        {
        	// A mission is dropped when its cid matches the JSON id and its id is not a key of
        	// miss; JSON keys are strings, hence the string form. Example: the session holds
        	// missions 4 and 7 for this campaign and miss has only "7", so mission 4 leaves the
        	// session map, the session list and this map, and elig falls by one.
        	if (MESession.allMissions.get(missId).getCid() == campJSONObj.getInt("id") && !missJSONObj.keySet().contains(""+missId))
        	{
        		MESession.remMissionFromMissionList(MESession.allMissions.remove(missId));
        		this.missions.remove(missId);
            	this.elig--;
        	}        	
        }

        for (String keyM : missJSONObj.keySet())
        {
        	// The lookup goes through the session-wide map, so a known id is updated in place and
        	// only unknown ids create new missions.
        	MEMission mission = MESession.allMissions.get(Integer.parseInt(keyM));

        	if (mission == null)
        	{
            	mission = new MEMission(this, missJSONObj.getJSONObject(keyM));
            	this.missions.put(mission.getId(), mission);
            	MESession.allMissions.put(mission.getId(), mission);
            	MESession.addMissionToMissionList(mission);
            	this.elig++;
        	}
        	else
        	{
        		mission.updateMEMission(missJSONObj.getJSONObject(keyM));
        	}
        }

        if (this.done != campJSONObj.getInt("do") || this.todo != campJSONObj.getInt("to"))
        {
        	setDoneTodo(campJSONObj.getInt("do"), campJSONObj.getInt("to"));
        	if (this.done == this.todo)
        	{
                MESession.addNotification(new MENotification("Completed Campaign '" + this.title + "'", 0));
        	}
        	else
        	{
                MESession.addNotification(new MENotification("Progressed Campaign '" + this.title + "'", 3));
        	}
        }

        // if state changes, inform user
        if (this.state != campJSONObj.getInt("st"))
        {
        	// setState refreshes the button if one exists, and the label is refreshed only once
        	// initProgress has created it.
        	setState(campJSONObj.getInt("st"));
            MESession.addNotification(new MENotification("State Change Campaign '" + this.title + "'", 2));
            if (this.progress != null)
            {
            	updateProgress();
            }
        }
    }

    public ConcurrentHashMap<Integer, MEMission> getMissions()
    {
    	return this.missions;
    }

    public int getId()
    {
    	return this.id;
    }

    public Image getPhoto()
    {
    	return this.photo;
    }

    public String getTitle()
    {
    	return this.title;
    }

    public String getSdescr()
    {
    	return this.sdescr;
    }

    public String getLdescr()
    {
    	return this.ldescr;
    }

    public String getTags()
    {
    	return this.tags;
    }

    public String getUntil()
    {
    	return this.until;
    }

    public int getDone()
    {
    	return this.done;
    }

    public int getTodo()
    {
    	return this.todo;
    }

    public int getState()
    {
    	return this.state;
    }
    
    public boolean isCompleted()
    {
    	if (this.done == this.todo)
    	{
    		return true;
    	}
    	return false;
    }

    /**
     * The label is refreshed only once initProgress has created it; before that the new values are
     * just stored.
     */
    public void setDoneTodo(int done, int todo)
    {
    	this.done = done;
    	this.todo = todo;

    	if (this.progress != null)
    	{
    		updateProgress();
    	}
    }

    public void setState(int state)
    {
    	this.state = state;

    	if (this.stateButton != null)
    	{
    		updateStateButton();
    	}
    }

    /**
     * Each call makes a new label and keeps only the newest, so later refreshes go to that label
     * alone.
     */
    public Label initProgress()
    {
    	this.progress = new Label();

    	updateProgress();
    	
    	return this.progress;
    }

    public void updateProgress()
    {
        if (this.state == 1)
        {
        	if (this.elig < this.todo)
        	{
        		this.progress.setText(this.done + "/" + this.elig + "/" + this.todo);
        	}
        	else
        	{
        		this.progress.setText(this.done + "/" + this.todo);
        	}
        }
        else
        {
        	this.progress.setText("");
        }
    }

    /**
     * Stores the list and builds the button with the Offered look as a start; updateStateButton
     * then sets the look for the current state and reorders the list.
     */
    public MEButton initStateButton(MECampaignItem campaignItem, MECampaignList campaignList)
    {
    	this.campaignList = campaignList;
	    this.stateButton = new MEButton(MEIcons.MECampOfferedTI, "Offered", 48, false);;
		this.stateButton.setOnMouseClicked(event -> {
		       // Only primary-button clicks act, and consume keeps the event from reaching parent
		       // nodes.
		       if (event.getButton() == MouseButton.PRIMARY)
		       {
                   // State 1 clears the list's selection; state 0 and every other value select
                   // this item.
                   if (this.state == 0)
                   {
                	   campaignList.selectCampaignList(campaignItem);
                   }
                   else if (this.state == 1)
                   {
                	   campaignList.selectCampaignList(null);
                   }
                   else
                   {
                	   campaignList.selectCampaignList(campaignItem);
                   }

                   // The click changes no local state; the state changes only when setState runs,
                   // as updateMECampaign does when a new st value arrives.
                   toggleCampaignState();
		    	   event.consume();
		       }
    	});

    	updateStateButton();;
        return this.stateButton;
    }

    /**
     * 0 shows Offered, 1 shows Active and any other value shows Inactive; the list is reordered
     * after each refresh, so campaignList must already be set.
     */
    public void updateStateButton()
    {
        if (this.state == 0)
        {
            this.stateButton.setButton(MEIcons.MECampOfferedTI, "Offered");
        }
        else if (this.state == 1)
        {
            this.stateButton.setButton(MEIcons.MECampActiveTI, "Active");
        }
        else
        {
            this.stateButton.setButton(MEIcons.MECampInactiveTI, "Inactive");
        }
    	this.campaignList.orderCampaignList();
    }
    
    public void toggleCampaignState()
    {
    	// id is an int, so concatenation yields a plain JSON number with no escaping: id 12 sends
    	// {"event":"MECampStateToggle","id":12}.
    	MEServerIF.addMessage("{\"event\":\"MECampStateToggle\",\"id\":" + this.id + "}");
    }

    /**
     * Writes a fixed multi-line notice to standard output and touches no campaign state.
     */
    public static void printCopyrightNoticeAndDisclaimer()
    {
    	System.out.println("\n" +
    			"/************************************************************ AFFILIATION ****\n" +
    			"*                                                                            *\n" +  
    			"*    Sample.example                                                          *\n" +
    			"*                                                                            *\n" +
    			"****************************************************************** AUTHOR ****\n" +
    			"*                                                                            *\n" +
    			"*      Author:  Alex Jon Marlow (Pseudonym of X.Y.00)                        *\n" +  
    			"*      E-mail:  amarlow@mail.example                                         *\n" +
    			"*                                                                            *\n" +
    			"************************************************* PROPRIETARY INFORMATION ****\n" +
    			"*                                                                            *\n" +
    			"*    All  information  contained  herein is, and remains, the property of    *\n" +
    			"*    Alex Jon Marlow.  The intellectual and  technical concepts contained    *\n" +
    			"*    herein are proprietary to Alex Jon Marlow and are protected by trade    *\n" +
    			"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
    			"*    duction of this material is strictly forbidden  unless prior written    *\n" +
    			"*    permission is obtained from Alex Jon Marlow. This also includes, but    *\n" +
    			"*    is not limited to, all media files used/referenced herein.              *\n" +
    			"*                                                                            *\n" +
    			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
    			"*    applied or adapted without prior written consent of Alex Jon Marlow.    *\n" +
    			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
    			"*    without express and prior written consent of Alex Jon Marlow.           *\n" +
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
    			"*    Copyright (c) Alex Jon Marlow - 2020-2025 - All Rights Reserved         *\n" +
    			"*                                                                            *\n" +
    			"*****************************************************************************/\n");
    }
}
