/*
 * Holds the whole session state in static fields: NPCs, campaigns, missions, tasks, triggers and
 * badges keyed by id, plus the notification feed and its counters. initMESession rebuilds every
 * map from a JSON snapshot and refills any registered list controls. updateMESession merges a
 * later snapshot: it adds only unseen NPCs and badges, refreshes campaigns that carry missions in
 * place, and rebuilds the triggers. UI controls and labels register through the init methods;
 * until then the add and clear helpers do nothing, and the null checks in the two session methods
 * skip the label refreshes. Notifications enter through addNotification and leave through
 * getNewNotifications, and conformEvent uses the trigger map to cut raw events down to the fields
 * each event needs.
 */
package org.belralia.metaelite.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.control.Label;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belralia.metaelite.controls.MEBadgeList;
import org.belralia.metaelite.controls.MECampaignList;
import org.belralia.metaelite.controls.MECampaignView;
import org.belralia.metaelite.controls.MEMissionList;
import org.belralia.metaelite.controls.MENPCList;
import org.belralia.metaelite.media.audio.MEAudio;

public class MESession
{
    /**
     * Newest first, since addNotification inserts at index 0; the copy-on-write list lets readers
     * iterate while notifications are being added.
     */
    public static CopyOnWriteArrayList<MENotification>  notifications           = new CopyOnWriteArrayList<>();
    /**
     * Set by the first notification after a reset and cleared only by getNewNotifications(true);
     * while it is set, further notifications skip the first-notification sound.
     */
    public static boolean                               notificationsUpdated    = false;
    /**
     * Number of entries at the front of notifications not yet handed out by getNewNotifications;
     * every such call sets it back to zero.
     */
    public static int                                   notificationsCounter    = 0;
    /**
     * Counts notifications since the last getNewNotifications(true); unlike notificationsCounter,
     * it is kept through calls made with false.
     */
    public static int                                   newNotificationsCounter = 0;
    /**
     * Maps are keyed by the id each object reports, except allTriggers, which is keyed by event
     * name, and allBadges, which is keyed by position in the bdgs array.
     */
    public static ConcurrentHashMap<Integer,MENpc>      allNpcs                 = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer,MECampaign> allCampaigns            = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer,MEMission>  allMissions             = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer,METask>     allTasks                = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String,METrigger>   allTriggers             = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer,MEBadge>    allBadges               = new ConcurrentHashMap<>();
    
    /**
     * Expects data to hold the objects "npc", "rwrd", "camp" and "trig" and the array "bdgs"; if
     * one is missing, org.json throws and the session is left partly rebuilt, because the maps
     * were already replaced.
     */
    public static void initMESession(JSONObject data)
    {
        // Each field gets a new object, so references taken earlier keep pointing at the old data.
        notifications        = new CopyOnWriteArrayList<>();
        notificationsCounter = 0;
        notificationsUpdated = false;
        allNpcs              = new ConcurrentHashMap<>();
        allCampaigns         = new ConcurrentHashMap<>();
        allMissions          = new ConcurrentHashMap<>();
        allTasks             = new ConcurrentHashMap<>();
        allTriggers          = new ConcurrentHashMap<>();
        allBadges            = new ConcurrentHashMap<>();
        
        // Registered list controls are emptied before refilling, so they end up showing only this
        // snapshot.
        clearNpcList();
        clearCampaignList();
        clearMissionList();
        clearBadgeList();
        
        // Each value under "npc" is an object that the MENpc constructor parses; the map key is
        // the id the NPC reports, not the JSON key.
        JSONObject npcJSONObj = data.getJSONObject("npc");
        for (String keyN : npcJSONObj.keySet())
        {
            MENpc npc = new MENpc(npcJSONObj.getJSONObject(keyN));
            
            allNpcs.put(npc.getId(),npc);
            
            addNpcToNpcList(npc);
        }
        
        // Runs after the NPC loop because each "rwrd" key is parsed as an NPC id and looked up
        // directly; a key with no loaded NPC ends in a NullPointerException. Example: {"12":300}
        // sets the rewards of NPC 12 to 300.
        JSONObject rwrdJSONObj = data.getJSONObject("rwrd");
        for (String keyR : rwrdJSONObj.keySet())
            allNpcs.get(Integer.parseInt(keyR)).setRewards(rwrdJSONObj.getInt(keyR));
        
        JSONObject campJSONObj = data.getJSONObject("camp");
        for (String keyC : campJSONObj.keySet())
        {
            MECampaign campaign = new MECampaign(campJSONObj.getJSONObject(keyC));
            
            allCampaigns.put(campaign.getId(),campaign);
            
            addCampaignToCampaignList(campaign);
        }
        
        JSONObject trigJSONObj = data.getJSONObject("trig");
        for (String triggerEvent : trigJSONObj.keySet())
        {
            JSONArray     trigJSONArr = trigJSONObj.getJSONArray(triggerEvent);
            ArrayList<String> eventKeys   = new ArrayList<>();
            ArrayList<String> stateKeys   = new ArrayList<>();
            for(int i = 0; i < trigJSONArr.length(); i++)
            {
                // keys starting with "ME" are taken from the commander state, the rest from the event
                if(trigJSONArr.getString(i).startsWith("ME"))
                    stateKeys.add(trigJSONArr.getString(i));
                else
                    eventKeys.add(trigJSONArr.getString(i));
            }
            // Example: an array ["a","MEb","c"] yields eventKeys [a, c] and stateKeys [MEb], each
            // kept in array order.
            allTriggers.put(triggerEvent,new METrigger(triggerEvent,eventKeys,stateKeys));
        }
        
        // Badges carry no id here: each is keyed by its position, so the third array entry gets
        // key 2, and updateMESession relies on this to spot new ones.
        JSONArray  badgeJSONArr = data.getJSONArray("bdgs");
        for (int i = 0; i < badgeJSONArr.length(); i++)
        {
            MEBadge    badge          = new MEBadge(badgeJSONArr.getJSONObject(i));
            
            allBadges.put(i,badge);
            
            addBadgeToBadgeList(badge);
        }
        
        // A label exists only after its init method has run; before that, the refresh is skipped
        // and the init method later fills the label itself.
        if (totalRewards        != null) updateTotalRewards();
        if (campaignsCompleted  != null) updateCampaignsCompleted();
        if (missionsCompleted   != null) updateMissionsCompleted();
    }
    
    /**
     * Merges a later snapshot with the same five sections. Unlike initMESession, it keeps the
     * existing maps and list contents, so repeated snapshots do not duplicate entries.
     */
    public static void updateMESession(JSONObject data)
    {
        JSONObject npcJSONObj = data.getJSONObject("npc");
        for (String keyN : npcJSONObj.keySet())
        {
            // Presence is checked with the parsed JSON key, but the NPC is stored under
            // npc.getId(), so the two must agree for an NPC to be skipped on the next update.
            if (!allNpcs.containsKey(Integer.parseInt(keyN)))
            {
                MENpc npc = new MENpc(npcJSONObj.getJSONObject(keyN));
                
                allNpcs.put(npc.getId(),npc);
                
                addNpcToNpcList(npc);
            }
        }
        
        // Rewards are reapplied to every listed NPC, new or old; the NPC loop above must run first
        // so that newly seen ids resolve.
        JSONObject rwrdJSONObj = data.getJSONObject("rwrd");
        for (String keyR : rwrdJSONObj.keySet())
            allNpcs.get(Integer.parseInt(keyR)).setRewards(rwrdJSONObj.getInt(keyR));
        
        JSONObject campJSONObj = data.getJSONObject("camp");
        for (String keyC : campJSONObj.keySet())
        {
            // Campaign entries without "miss" are ignored here and are neither created nor
            // updated.
            if(campJSONObj.getJSONObject(keyC).has("miss"))
            {
                // An existing campaign is updated in place through updateMECampaign, so the object
                // already in the map and the list stays the same instance.
                MECampaign campaign = allCampaigns.get(Integer.parseInt(keyC));
                if(campaign == null)
                {
                    campaign = new MECampaign(campJSONObj.getJSONObject(keyC));
                    
                    allCampaigns.put(campaign.getId(),campaign);
                    
                    addCampaignToCampaignList(campaign);
                }
                else
                    campaign.updateMECampaign(campJSONObj.getJSONObject(keyC));
            }
        }
        
        // Triggers are rebuilt from scratch, so an event absent from this snapshot no longer
        // resolves in conformEvent.
        allTriggers = new ConcurrentHashMap<>();
        JSONObject trigJSONObj = data.getJSONObject("trig");
        for (String triggerEvent : trigJSONObj.keySet())
        {
            JSONArray     trigJSONArr = trigJSONObj.getJSONArray(triggerEvent);
            ArrayList<String> eventKeys   = new ArrayList<>();
            ArrayList<String> stateKeys   = new ArrayList<>();
            for(int i = 0; i < trigJSONArr.length(); i++)
            {
                // keys starting with "ME" are taken from the commander state, the rest from the event
                if(trigJSONArr.getString(i).startsWith("ME"))
                    stateKeys.add(trigJSONArr.getString(i));
                else
                    eventKeys.add(trigJSONArr.getString(i));
            }
            allTriggers.put(triggerEvent,new METrigger(triggerEvent,eventKeys,stateKeys));
        }
        
        JSONArray  badgeJSONArr = data.getJSONArray("bdgs");
        // Only positions not yet stored are added, and an entry at a known index keeps the MEBadge
        // built earlier. Example: with 5 badges stored and an array of 7, indices 5 and 6 are
        // added.
        for (int i = 0; i < badgeJSONArr.length(); i++)
        {
            if (!allBadges.containsKey(i))
            {
                MEBadge    badge          = new MEBadge(badgeJSONArr.getJSONObject(i));
                
                allBadges.put(i,badge);
                
                addBadgeToBadgeList(badge);
            }
        }
        
        if (totalRewards        != null) updateTotalRewards();
        if (campaignsCompleted  != null) updateCampaignsCompleted();
        if (missionsCompleted   != null) updateMissionsCompleted();
    }
    
    /**
     * With resetUpdate, the flag and the new-notification count are also cleared, which re-arms
     * the first-notification sound in addNotification. Example: after adds A, B and C, the list
     * starts C, B, A and the counter is 3, so the call returns A, B, C (oldest first), and an
     * immediate second call returns an empty list.
     */
    public synchronized static List<MENotification> getNewNotifications(boolean resetUpdate)
    {
        if (resetUpdate)
        {
            notificationsUpdated    = false;
            newNotificationsCounter = 0;
        }
        // Returns a reversed copy of the first notificationsCounter entries, which are the ones
        // added since the last call, because addNotification inserts at the front. The copy is
        // not backed by the live list, so a later add leaves it as it is.
        List<MENotification> newNotifications = new ArrayList<>(notifications.subList(0,notificationsCounter)).reversed();
        notificationsCounter = 0;
        return newNotifications;
    }
    
    /**
     * Sums getRewards over all NPCs. Example: two NPCs with 100 and 250 give 350, which
     * updateTotalRewards shows as "350XP".
     */
    public synchronized static int getTotalRewards()
    {
        int totalRewards = 0;
        for (int key : allNpcs.keySet())
        {
            totalRewards += allNpcs.get(key).getRewards();
        }
        return totalRewards;
    }
    
    /**
     * Counts the campaigns whose isCompleted returns true; an empty map gives 0.
     */
    public synchronized static int getCampaignsCompleted()
    {
        int compl = 0;
        for (int key : allCampaigns.keySet())
        {
            if (allCampaigns.get(key).isCompleted()) compl++;
        }
        return compl;
    }
    
    /**
     * Counts completed entries of allMissions, which the two session methods in this class reset
     * or leave alone but never fill.
     */
    public synchronized static int getMissionsCompleted()
    {
        int compl = 0;
        for (int key : allMissions.keySet())
        {
            if (allMissions.get(key).isCompleted()) compl++;
        }
        return compl;
    }
    
    /**
     * The newest notification goes first and both counters rise. The sound plays for the first
     * notification after a reset. A level below 3 also refilters the campaign view and plays the
     * sound again, so initCampaignView must have run before such a notification arrives. Example:
     * from a fresh reset, levels 3, 3 and 0 give sounds on the first and third.
     */
    public synchronized static void addNotification(MENotification notification)
    {
        notifications.addFirst(notification);
        notificationsCounter++;
        newNotificationsCounter++;
        if(!notificationsUpdated)
        {
            notificationsUpdated = true;
            MEAudio.playNotificationSound();
        }
        if(notification.getLvl() < 3)
        {
            campaignView.filter();
            MEAudio.playNotificationSound();
        }
    }
    
    private static MECampaignView campaignView = null;
    
    public static void initCampaignView(MECampaignView cV)
    {
        campaignView = cV;
    }
    
    /**
     * Every list control below follows the same pattern: an init method stores it, and the add,
     * remove and clear helpers do nothing while it is null, though the session maps are still
     * filled.
     */
    private static MECampaignList campaignList = null;
    
    public static void initCampaignList(MECampaignList cL)
    {
        campaignList = cL;
    }
    
    public static void addCampaignToCampaignList(MECampaign campaign)
    {
        if(campaignList != null)
            campaignList.addCampaignToList(campaign);
    }
    
    public static void clearCampaignList()
    {
        if(campaignList != null)
            campaignList.clearCampaignList();
    }
    
    private static MEMissionList missionList = null;
    
    public static void initMissionList(MEMissionList mL)
    {
        missionList = mL;
    }
    
    public static void addMissionToMissionList(MEMission mission)
    {
        if(missionList != null)
            missionList.addMissionToList(mission);
    }
    
    public static void remMissionFromMissionList(MEMission mission)
    {
        if(missionList != null)
            missionList.remMissionFromList(mission);
    }
    
    public static void clearMissionList()
    {
        if(missionList != null)
            missionList.clearMissionList();
    }
    
    private static MENPCList npcList          = null;
    /**
     * The three labels stay null until their init method runs, and each update method calls
     * setText on its label directly.
     */
    private static Label    totalRewards;
    private static Label    campaignsCompleted;
    private static Label    missionsCompleted;
    
    public static void initNpcList(MENPCList nL)
    {
        npcList = nL;
    }
    
    public static void addNpcToNpcList(MENpc npc)
    {
        if(npcList != null)
            npcList.addNpcToList(npc);
    }
    
    public static void clearNpcList()
    {
        if(npcList != null)
            npcList.clearNpcList();
    }
    
    public static Label initTotalRewards()
    {
        totalRewards = new Label();
        updateTotalRewards();
        return totalRewards;
    }
    
    /**
     * Needs initTotalRewards first and shows the sum with an "XP" suffix.
     */
    public static void updateTotalRewards()
    {
        totalRewards.setText(getTotalRewards()+"XP");
    }
    
    public static Label initCampaignsCompleted()
    {
        campaignsCompleted = new Label();
        updateCampaignsCompleted();
        return campaignsCompleted;
    }
    
    public static void updateCampaignsCompleted()
    {
        campaignsCompleted.setText(""+getCampaignsCompleted());
    }
    
    public static Label initMissionsCompleted()
    {
        missionsCompleted = new Label();
        updateMissionsCompleted();
        return missionsCompleted;
    }
    
    public static void updateMissionsCompleted()
    {
        missionsCompleted.setText(""+getMissionsCompleted());
    }
    
    private static MEBadgeList badgeList  = null;
    
    public static void initBadgeList(MEBadgeList bL)
    {
        badgeList  = bL;
    }
    
    public static void addBadgeToBadgeList(MEBadge badge)
    {
        if(badgeList != null)
            badgeList.addBadgeToList(badge);
    }
    
    public static void clearBadgeList()
    {
        if(badgeList != null)
            badgeList.clearBadgeList();
    }
    
    /**
     * Reduces a raw event to the fields its trigger names. Any exception yields null: a missing
     * "event" field, an event with no trigger (the lookup gives null), or a listed field absent
     * from the event. Example: a trigger with eventKeys [a] and stateKeys [MEb] turns
     * {"event":"X","a":1,"z":9} into {"event":"X","a":1,"MEb":…}, where MEb comes from
     * MECmdr.retrieveValue and z is dropped.
     */
    public static JSONObject conformEvent(JSONObject eventObj)
    {
        try
        {
            String  event   = eventObj.getString("event");
            METrigger trigger = allTriggers.get(event);
            
            // The event name is always copied, so a consumer can still tell which event the
            // reduced object came from.
            JSONObject obj   = new JSONObject();
                    obj.put("event",event);
            
            for(String key : trigger.getEventKeys())
                obj.put(key,eventObj.get(key));
            for(String key : trigger.getStateKeys())
                obj.put(key,MECmdr.retrieveValue(key));
            
            return obj;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    public static void printCopyrightNoticeAndDisclaimer()
    {
        System.out.println("\n"+
                "/************************************************************ AFFILIATION ****\n"+
                "*                                                                            *\n"+
                "*    me.example                                                              *\n"+
                "*                                                                            *\n"+
                "****************************************************************** AUTHOR ****\n"+
                "*                                                                            *\n"+
                "*      Author:  Robin Ashworthe (Pseudonym of R.A.00)                        *\n"+
                "*      E-mail:  robin.ashw@mail.example                                      *\n"+
                "*                                                                            *\n"+
                "************************************************* PROPRIETARY INFORMATION ****\n"+
                "*                                                                            *\n"+
                "*    All  information  contained  herein is, and remains, the property of    *\n"+
                "*    Robin Ashworthe.  The intellectual and  technical concepts contained    *\n"+
                "*    herein are proprietary to Robin Ashworthe and are protected by trade    *\n"+
                "*    secret or copyright law. Dissemination of this information or repro-    *\n"+
                "*    duction of this material is strictly forbidden  unless prior written    *\n"+
                "*    permission is obtained from Robin Ashworthe. This also includes, but    *\n"+
                "*    is not limited to, all media files used/referenced herein.              *\n"+
                "*                                                                            *\n"+
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"+
                "*    applied or adapted without prior written consent of Robin Ashworthe.    *\n"+
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n"+
                "*    without express and prior written consent of Robin Ashworthe.           *\n"+
                "*                                                                            *\n"+
                "************************************************************** DISCLAIMER ****\n"+
                "*                                                                            *\n"+
                "*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n"+
                "*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n"+
                "*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n"+
                "*    PARTICULAR PURPOSE.                                                     *\n"+
                "*                                                                            *\n"+
                "******************************************************** COPYRIGHT NOTICE ****\n"+
                "*                                                                            *\n"+
                "*    Copyright (c) Robin Ashworthe - 2020-2025 - All Rights Reserved         *\n"+
                "*                                                                            *\n"+
                "*****************************************************************************/\n");
    }
}
