package org.belralia.metaelite.data;

import javafx.scene.control.Label;
import javafx.scene.image.ImageView;

import org.json.JSONObject;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.media.icon.METhemedImage;

public class METask
{
    /**
     * The owning mission; the notification texts read its title and its campaign's title, so both
     * must be available at construction.
     */
    private MEMission mission;
    private int       id;
    private int       missid;
    private String    title;
    private String    sdescr;
    private int       reward;
    private int       oid;
    private boolean   optional;
    private int       done;
    private int       todo;
    private int       reps;
    private boolean   fail;
    /**
     * Selects the icon family: 0 uses the Fail and Succ icons, and any other value uses the Cgfl
     * and Comg ones.
     */
    private int       comg;
    
    /**
     * Stays null until initCheckBox runs; setDone uses this to decide whether to refresh it.
     */
    private ImageView checkBox;
    
    /**
     * "id", "mi", "re" and "oi" hold numbers as strings and are parsed, so a non-numeric value
     * throws NumberFormatException, while "do", "to", "rp" and "cg" are read as JSON ints.
     */
    public METask(MEMission mission, JSONObject taskJSONObj)
    {
        this.mission    = mission;
        id              = Integer               .parseInt(taskJSONObj.getString("id"));
        missid          = Integer               .parseInt(taskJSONObj.getString("mi"));
        title           = taskJSONObj                    .getString("ti");
        sdescr          = taskJSONObj                    .getString("sd");
        reward          = Integer               .parseInt(taskJSONObj.getString("re"));
        oid             = Integer               .parseInt(taskJSONObj.getString("oi"));
        // A flag is true only for the exact string "t"; anything else, including "T" or "true",
        // reads as false.
        optional        = taskJSONObj                    .getString("op").equals("t");
        done            = taskJSONObj                    .getInt   ("do");
        todo            = taskJSONObj                    .getInt   ("to");
        reps            = taskJSONObj                    .getInt   ("rp");
        fail            = taskJSONObj                    .getString("fa").equals("t");
        comg            = taskJSONObj                    .getInt   ("cg");
        // Level 3 does not refilter the campaign view in MESession.addNotification, but it still
        // raises both notification counters.
        MESession.addNotification(new MENotification("Added Task '"+title+"' to Mission '"+mission.getTitle()+"' of Campaign '"+mission.getCampaign().getTitle()+"'",3));
    }
    
    public void updateMETask(JSONObject taskJSONObj)
    {
        if(done != taskJSONObj.getInt   ("do"))
        {
            setDone(taskJSONObj.getInt   ("do"));
            // Checked after setDone, so done already holds the new value.
            if(done==todo)
                MESession.addNotification(new MENotification("Completed Task '"+title+"' of Mission '"+mission.getTitle()+"' of Campaign '"+mission.getCampaign().getTitle()+"'",0));
            else
                MESession.addNotification(new MENotification("Progressed Task '"+title+"' of Mission '"+mission.getTitle()+"' of Campaign '"+mission.getCampaign().getTitle()+"'",3));
        }
    }
    
    public MEMission getMission()
    {
        return mission;
    }
    
    public int getId()
    {
        return id;
    }
    
    public int getMid()
    {
        return missid;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getSdescr()
    {
        return sdescr;
    }
    
    public int getReward()
    {
        return reward;
    }
    
    public int getOid()
    {
        return oid;
    }
    
    public boolean isOptional ()
    {
        return optional;
    }
    
    public int getDone()
    {
        return done;
    }
    
    public int getTodo()
    {
        return todo;
    }
    
    public int getReps()
    {
        return reps;
    }
    
    public boolean getFail()
    {
        return fail;
    }
    
    public int getComG()
    {
        return comg;
    }
    
    /**
     * Stores the count and refreshes whatever UI already exists; before initCheckBox or initTask,
     * it only stores the value.
     */
    public void setDone(int done)
    {
        this.done = done;
        if(checkBox != null)
            updateCheckBox();
        if(task != null)
            updateTask   ();
    }
    
    /**
     * One instance per icon per task; as field initializers, these are created before the
     * constructor body runs, even though they appear later in the class.
     */
    private METhemedImage.Instance themedCheckFail = MEIcons.MECheckFailTI.createInstance();
    private METhemedImage.Instance themedCheckSucc = MEIcons.MECheckSuccTI.createInstance();
    private METhemedImage.Instance themedCheckCgfl = MEIcons.MECheckCgflTI.createInstance();
    private METhemedImage.Instance themedCheckComg = MEIcons.MECheckComgTI.createInstance();
    
    /**
     * updateCheckBox replaces the plain ImageView made here, so the caller receives the themed
     * view chosen there.
     */
    public ImageView initCheckBox()
    {
        checkBox = new ImageView();
        updateCheckBox();
        return checkBox;
    }
    
    public void updateCheckBox()
    {
        if(comg==0)
        {
            if (fail)
            {
                if (done == todo)
                {
                    checkBox = themedCheckFail.createView();
                    themedCheckFail.setSelected();
                } else
                {
                    checkBox = themedCheckFail.createView();
                    themedCheckFail.setDefault();
                }
            } else if (done == todo)
            {
                checkBox = themedCheckSucc.createView();
                themedCheckSucc.setSelected();
            } else
            {
                checkBox = themedCheckSucc.createView();
                themedCheckSucc.setDefault();
            }
        }
        else
        {
            if (fail)
            {
                if (done == todo)
                {
                    checkBox = themedCheckCgfl.createView();
                    themedCheckCgfl.setSelected();
                } else
                {
                    checkBox = themedCheckCgfl.createView();
                    themedCheckCgfl.setDefault();
                }
            } else if (done == todo)
            {
                checkBox = themedCheckComg.createView();
                themedCheckComg.setSelected();
            } else
            {
                checkBox = themedCheckComg.createView();
                themedCheckComg.setDefault();
            }
        }
    }
    
    /**
     * Stays null until initTask runs, and setDone refreshes it only after that.
     */
    private Label task;
    
    public Label initTask()
    {
        task = new Label();
        updateTask();
        return task;
    }
    
    /**
     * Example: a title Scan with 2 of 5 done shows "Scan (2/5)".
     */
    public void updateTask()
    {
        task.setText(title+" ("+done+"/"+todo+")");
    }
    
    /**
     * Prints the same fixed banner as the session class to standard output.
     */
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
