/*
 * Shows missions as a vertical, scrollable column of MEMissionItem rows and keeps them in step
 * with a campaign and status filter. The constructor builds one row per mission from the given
 * map, so the first order follows the map's iteration order, not its keys. The missionItems list
 * and the VBox's children hold the same rows and change together on add and remove. After each
 * change filter runs again, so a new row obeys the last filter. That filter is remembered in cid
 * and fil, so later adds and removals reuse it without the caller passing it again.
 */
package org.belralia.metaelite.controls;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MEMission;
import org.belralia.metaelite.data.MESession;

public class MEMissionList extends StackPane {

    /**
     * Passed to each MEMissionItem this list creates; the list does nothing else with it.
     */
    private MEScene meScene;

    /**
     * Holds every row that is in the VBox, in display order; filter walks this list, not the
     * VBox's children.
     */
    private ArrayList<MEMissionItem> missionItems;
    private VBox missionListVB;

    public MEMissionList(MEScene meScene, ConcurrentHashMap<Integer, MEMission> meMissions) {
        this.meScene = meScene;

        getStylesheets().add("org/belralia/metaelite/css/MEMissionList.css");
        getStyleClass().add("me-mission-list");

        // Both containers must exist before the loop below, since addMissionToList writes to each
        // of them.
        missionItems = new ArrayList<>();

        missionListVB = new VBox();
        missionListVB.getStyleClass().add("me-mission-list-vb");
        for (MEMission mission : meMissions.values())
            addMissionToList(mission);

        ScrollPane missionListSP = new ScrollPane(missionListVB);
        missionListSP.getStyleClass().add("me-mission-list-sp");

        getChildren().add(missionListSP);

        // Runs only after the rows and the scroll pane are in place, so the session is handed a
        // fully built list.
        MESession.initMissionList(this);
    }

    /**
     * Hands out the field itself, so a caller sees rows that are added or removed later.
     */
    public ArrayList<MEMissionItem> getMissionItems() {
        return missionItems;
    }

    /**
     * Builds a new row on each call, even for a mission already listed, and appends it at the
     * bottom; the filter call then hides it at once if it fails the remembered campaign or status.
     */
    public void addMissionToList(MEMission mission) {

        MEMissionItem mItem = new MEMissionItem(meScene, mission);

        missionItems.add(mItem);
        missionListVB.getChildren().add(mItem);

        filter();
    }

    public void remMissionFromList(MEMission mission) {
        // Matches by reference, so only the row built for this exact MEMission object is removed;
        // if none matches, nothing is removed and the filter still runs.
        for (MEMissionItem mItem : missionItems) {
            if (mItem.getMission() == mission) {
                missionItems.remove(mItem);
                missionListVB.getChildren().remove(mItem);
                // Leaving the loop right after the removal is needed, since taking another step of
                // this for-each over the changed ArrayList would throw
                // ConcurrentModificationException.
                break;
            }
        }
        filter();
    }

    /**
     * Empties both the list and the VBox but keeps cid and fil, so rows added later are filtered
     * the same way.
     */
    public void clearMissionList() {
        missionItems.clear();
        missionListVB.getChildren().clear();
    }

    // Last applied filter: campaign id (0 = any campaign) and status ("All" = any status)
    private int    cid = 0;
    private String fil = "All";

    /**
     * Reapplies the last campaign and status, for example after a row is added or removed.
     */
    public void filter() {
        filter(cid, fil);
    }

    /**
     * Stores the new criteria first, then sets each row's visibility, and a row shows only when
     * both tests pass. With campaignId 3 and filter "All", a mission with cid 3 shows and one with
     * cid 5 is hidden. The filter argument must not be null, since equals is called on it.
     */
    public void filter(int campaignId, String filter) {
        cid = campaignId;
        fil = filter;
        for (int i = 0; i < missionItems.size(); i++) {
            boolean show = true;
            if (campaignId != 0       && missionItems.get(i).getMEMission().getCid() != campaignId) show = false;
            if (!filter.equals("All") && !missionItems.get(i).getMEMission().getStatus().equals(filter)) show = false;
            missionItems.get(i).setVisible(show);
            // An unmanaged row takes no space in the VBox, so a hidden mission leaves no gap in
            // the column.
            missionItems.get(i).setManaged(show);
        }
    }

    /**
     * Prints a fixed notice block to standard output; it is static and reads no state, so no list
     * has to exist.
     */
    public static void printCopyrightNoticeAndDisclaimer() {

        System.out.println(

"\n" +
"/************************************************************ AFFILIATION ****\n" +
"*                                                                            *\n" +
"*    co.example                                                              *\n" +
"*                                                                            *\n" +
"****************************************************************** AUTHOR ****\n" +
"*                                                                            *\n" +
"*      Author:  Alex Sample Doe (Pseudonym of X.Y.00)                        *\n" +
"*      E-mail:  alex.s.doe@mail.example                                      *\n" +
"*                                                                            *\n" +
"************************************************* PROPRIETARY INFORMATION ****\n" +
"*                                                                            *\n" +
"*    All  information  contained  herein is, and remains, the property of    *\n" +
"*    Alex Sample Doe.  The intellectual and  technical concepts contained    *\n" +
"*    herein are proprietary to Alex Sample Doe and are protected by trade    *\n" +
"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
"*    duction of this material is strictly forbidden  unless prior written    *\n" +
"*    permission is obtained from Alex Sample Doe. This also includes, but    *\n" +
"*    is not limited to, all media files used/referenced herein.              *\n" +
"*                                                                            *\n" +
"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
"*    applied or adapted without prior written consent of Alex Sample Doe.    *\n" +
"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
"*    without express and prior written consent of Alex Sample Doe.           *\n" +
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
"*    Copyright (c) Alex Sample Doe - 2020-2025 - All Rights Reserved         *\n" +
"*                                                                            *\n" +
"*****************************************************************************/\n"

        );

    }

}
