/*
 * Builds one NPC row for a list. The row has a photo on the left, the name and title beside it and
 * a standing and rewards panel at the bottom right, with a separator above and below. The
 * constructor stores the scene and NPC, then builds the grid once from the NPC's current data. A
 * right-click on the photo asks the scene to open the NPC's card, the only way the row calls back
 * into the scene. The standing and rewards value labels come from the MENpc itself rather than
 * being built here.
 */
package org.belralia.metaelite.controls;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MENpc;

public class MENPCItem extends VBox {

    /**
     * Used only by the photo's click handler, to open the card for meNpc.
     */
    private MEScene meScene;
    private MENpc meNpc;

    public MENPCItem(MEScene meScene, MENpc meNpc) {
        this.meScene = meScene;
        this.meNpc = meNpc;

        getStylesheets().add("org/belralia/metaelite/css/MENpcItem.css");
        getStyleClass().add("me-npc-thumb");

        // The separators go before and after the grid, so each row stacked in a list has its own
        // top and bottom edge.
        getChildren().addAll(
            createSeparator(),
            createThumbGP(),
            createSeparator()
        );
    }

    private StackPane createSeparator() {
        StackPane separator = new StackPane();
        separator.getStyleClass().add("me-npc-thumb-separator");
        return separator;
    }

    /**
     * Column 0 holds the photo over four rows; column 1 holds name, title, a growing spacer and
     * the info panel, top to bottom.
     */
    private GridPane createThumbGP() {
        GridPane thumbGP = new GridPane();
        thumbGP.getStyleClass().add("me-npc-thumb-gp");

        ImageView photo = new ImageView(meNpc.getPhoto());
        photo.getStyleClass().add("me-npc-thumb-photo");
        // Smooth filtering gives better quality when the image is scaled to the thumbnail's size.
        photo.setSmooth(true);

        StackPane photoSP = new StackPane(photo);
        photoSP.getStyleClass().add("me-npc-thumb-photo-sp");

        // The click handler is attached to this VBox, so clicks on the photo reach it by bubbling
        // up from the image.
        VBox photoVB = new VBox(photoSP);
        photoVB.getStyleClass().add("me-npc-thumb-photo-vb");

        Label name = new Label(meNpc.getName());
        name.getStyleClass().add("me-npc-thumb-name");

        Label title = new Label(meNpc.getTitle());
        title.getStyleClass().add("me-npc-thumb-title");

        // Growing in both directions, the spacer takes the spare height in column 1, which pushes
        // the info panel down into row 3 at the bottom.
        Region spacer = new Region();
        GridPane.setHgrow(spacer, Priority.ALWAYS);
        GridPane.setVgrow(spacer, Priority.ALWAYS);
        spacer.getStyleClass().add("me-mission-thumb-spacer");

        GridPane info = createInfo();

        // A row span of 4 lets the photo stand beside all four rows of column 1.
        GridPane.setConstraints(photoVB,  0, 0, 1, 4, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(name,     1, 0, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(title,    1, 1, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(spacer,   1, 2, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(info,     1, 3, 1, 1, HPos.LEFT, VPos.TOP);

        thumbGP.getChildren().addAll(
            photoVB,
            name,
            title,
            spacer,
            info
        );

        // Right-click on the photo opens the NPC card
        photoVB.setOnMouseClicked((event) -> {
            // Only the secondary button opens the card; primary and other clicks do nothing here.
            if (event.getButton() == MouseButton.SECONDARY)
                meScene.handleOpenMENPCCard(meNpc);
        });

        return thumbGP;
    }

    /**
     * Lays out three columns: a growing spacer spanning both rows, then a STANDING column and a
     * REWARDS column, each a caption over its value, all centred.
     */
    private GridPane createInfo() {
        GridPane info = new GridPane();
        info.getStyleClass().add("me-npc-thumb-info");

        Region infoSpacer = new Region();
        GridPane.setHgrow(infoSpacer, Priority.ALWAYS);
        infoSpacer.getStyleClass().add("me-npc-thumb-info-spacer");

        Label standingLabel = new Label("STANDING");
        standingLabel.getStyleClass().add("me-npc-thumb-info-standing-label");

        // The value label comes from the MENpc; this code only adds a style class to it before
        // placing it.
        Label standing = meNpc.initStanding();
        standing.getStyleClass().add("me-npc-thumb-info-standing");

        Label rewardsLabel = new Label("REWARDS");
        rewardsLabel.getStyleClass().add("me-npc-thumb-info-rewards-label");

        Label rewards = meNpc.initRewards();
        rewards.getStyleClass().add("me-npc-thumb-info-rewards");

        // The spacer spans both rows and grows horizontally, pushing the two value columns to the
        // right edge of the panel.
        GridPane.setConstraints(infoSpacer,   0, 0, 1, 2, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(standingLabel, 1, 0, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(standing,     1, 1, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(rewardsLabel, 2, 0, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(rewards,      2, 1, 1, 1, HPos.CENTER, VPos.CENTER);

        info.getChildren().addAll(
            infoSpacer,
            standingLabel,
            standing,
            rewardsLabel,
            rewards
        );

        return info;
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
