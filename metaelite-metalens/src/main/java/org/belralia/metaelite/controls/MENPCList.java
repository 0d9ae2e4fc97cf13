/*
 * Shows every NPC held in MESession as a vertical, scrollable column of MENPCItem rows. The
 * constructor first registers itself with MESession. It then builds one row per entry of
 * MESession.allNpcs, in that map's iteration order, and puts them all in the VBox at once. Later
 * NPCs are appended with addNpcToList, which updates npcItems and the VBox in the same order. This
 * list has no filter, so each row is always visible.
 */
package org.belralia.metaelite.controls;

import java.util.ArrayList;

import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MENpc;
import org.belralia.metaelite.data.MESession;

public class MENPCList extends StackPane {

    /**
     * Passed to each MENPCItem so that a right-click on a row can open the NPC card through the
     * scene.
     */
    private MEScene meScene;
    private ArrayList<MENPCItem> npcItems;
    /**
     * The column inside the scroll pane; its children are the rows on screen.
     */
    private VBox npcListVB;

    public MENPCList(MEScene meScene) {
        this.meScene = meScene;

        // Registers this list with the session before any rows are built.
        MESession.initNpcList(this);

        // Create NPC items from session data
        npcItems = new ArrayList<>();
        // Rows are collected in npcItems first and only put into the VBox by the single addAll
        // below.
        for (MENpc npc : MESession.allNpcs.values()) {
            MENPCItem npcItem = new MENPCItem(meScene, npc);
            npcItems.add(npcItem);
        }

        getStylesheets().add("org/belralia/metaelite/css/MENpcList.css");
        getStyleClass().add("me-npc-list");

        npcListVB = new VBox();
        npcListVB.getStyleClass().add("me-npc-list-vb");
        // One addAll puts all rows into the children list in a single change instead of one change
        // per NPC.
        npcListVB.getChildren().addAll(npcItems);

        ScrollPane npcListSP = new ScrollPane(npcListVB);
        npcListSP.getStyleClass().add("me-npc-list-sp");

        getChildren().add(npcListSP);
    }

    /**
     * Builds a new row on each call, without checking whether the NPC is listed already, and
     * appends it at the bottom.
     */
    public void addNpcToList(MENpc npc) {
        MENPCItem npcItem = new MENPCItem(meScene, npc);
        npcItems.add(npcItem);
        npcListVB.getChildren().add(npcItem);
    }

    /**
     * Empties the visible column; addNpcToList can fill it again afterwards.
     */
    public void clearNpcList() {
        npcListVB.getChildren().clear();
    }

    /**
     * Prints the same fixed notice block as the other controls to standard output; it is static
     * and reads no state.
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
