/*
 * Builds a compact mission card as a JavaFX VBox: a separator, one content grid, then a second
 * separator. The constructor stores the scene and mission first, then calls the builder methods,
 * which read the mission to fill labels, the photo and the state button. The grid puts the giver's
 * photo at the left across all four rows, the name and title beside it, and a state button pushed
 * to the top right by a growing spacer. A status and reward row sits at the bottom. A secondary
 * click on the photo asks the scene to open the giver's card.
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
import org.belralia.metaelite.data.MEMission;

/**
 * Class representing MetaElite mission thumbnail model.
 */
public class MEMissionItemShort extends VBox {

    // Parent components
    private MEScene meScene;

    // Data model
    private MEMission meMission;

    // Constructor
    /**
     * Creates a new instance of MEMissionItemShort class.
     * @param meMission data model for this
     */
    public MEMissionItemShort(MEScene meScene, MEMission meMission) {
        // Both fields must be set before getChildren().addAll below, because createThumbGP and
        // createInfo read meMission while building, and the photo click handler reads meScene
        // later.
        this.meScene = meScene;
        this.meMission = meMission;

        // Set stylesheet and style class for pane
        getStylesheets().add("org/belralia/metaelite/css/MEMissionItemShort.css");
        // The style class names here and below are the selectors the stylesheet added above can
        // target, so renaming one drops its styling without any error.
        getStyleClass().add("me-mission-thumb");

        // Create sections of the card
        getChildren().addAll(
                createSeparator(),
                createThumbGP(),
                createSeparator()
        );
    }

    // Private methods

    // Common for all sections of the card

    // Create separator
    private StackPane createSeparator() {
        // A new separator is made on each call because a JavaFX node can have only one parent; the
        // constructor calls this twice, once for each edge of the card.
        StackPane separator = new StackPane();
        separator.getStyleClass().add("me-mission-thumb-separator");
        return separator;
    }

    // Construct thumbnail part of the card

    // Create thumbnail part of the card
    private GridPane createThumbGP() {
        // The grid has four columns (photo, name and title, horizontal spacer, state) and four
        // rows (name, title, vertical spacer, info).
        GridPane thumbGP = new GridPane();
        thumbGP.getStyleClass().add("me-mission-thumb-gp");

        // Create photo of the mission giver
        ImageView photo = new ImageView(meMission.getNPC().getPhoto());
        photo.getStyleClass().add("me-mission-thumb-photo");
        // Smoothing asks for higher-quality filtering when the image is scaled to the size set by
        // the stylesheet.
        photo.setSmooth(true);
        StackPane photoSP = new StackPane(photo);
        photoSP.getStyleClass().add("me-mission-thumb-photo-sp");
        VBox photoVB = new VBox(photoSP);
        photoVB.getStyleClass().add("me-mission-thumb-photo-vb");

        // Create first part of the thumb card
        Label name = new Label(meMission.getNPC().getName());
        name.getStyleClass().add("me-mission-thumb-name");
        // The title label comes from the mission model rather than a fresh Label, so its text and
        // any behaviour attached to it are set by initTitleShort.
        Label title = meMission.initTitleShort();
        title.getStyleClass().add("me-mission-thumb-title");

        // Create second part of the thumb card
        Region spacer = new Region();
        // This spacer grows both ways in row 2, so when the grid is taller than its content the
        // extra height lands here and the info row is pushed to the bottom.
        GridPane.setHgrow(spacer, Priority.ALWAYS);
        GridPane.setVgrow(spacer, Priority.ALWAYS);
        spacer.getStyleClass().add("me-mission-thumb-spacer");
        GridPane info = createInfo();

        // Create horizontal spacer
        Region stateSpacerH = new Region();
        // Growing horizontally in column 2, this spacer takes the spare width so the state button
        // in column 3 sits at the right edge.
        GridPane.setHgrow(stateSpacerH, Priority.ALWAYS);
        stateSpacerH.getStyleClass().add("me-mission-thumb-state-spacer");

        // Create third part of the thumb card
        MEButton state = meMission.initStateButtonShort();
        // The state button is built by the mission model; this card only places and styles it.
        state.getStyleClass().add("me-mission-thumb-state");

        // Create vertical spacer
        Region stateSpacerV = new Region();
        // This spacer sits under the state button in column 3, row 1, so the button stays at the
        // top of its column.
        GridPane.setVgrow(stateSpacerV, Priority.ALWAYS);
        stateSpacerV.getStyleClass().add("me-mission-thumb-state-spacer");

        // Set constraints
        GridPane.setConstraints(photoVB, 0, 0, 1, 4, HPos.LEFT, VPos.TOP);
        // The arguments are column, row, column span, row span, then horizontal and vertical
        // alignment; for example, the photo above is at column 0, row 0, spanning 1 column and 4
        // rows, so it covers rows 0 to 3.
        GridPane.setConstraints(name, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(title, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
        // Spanning rows 0 and 1, the horizontal spacer runs beside both the name and the title.
        GridPane.setConstraints(stateSpacerH, 2, 0, 1, 2, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(state, 3, 0, 1, 1, HPos.RIGHT, VPos.TOP);
        GridPane.setConstraints(stateSpacerV, 3, 1, 1, 1, HPos.LEFT, VPos.TOP);
        // The spacer and the info grid span columns 1 to 3, so they run under the name, title and
        // state button but never under the photo.
        GridPane.setConstraints(spacer, 1, 2, 3, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(info, 1, 3, 3, 1, HPos.LEFT, VPos.TOP);

        // Add children to the grid
        thumbGP.getChildren().addAll(photoVB, name, title, stateSpacerH, state, stateSpacerV, spacer, info);

        // Event of clicking on photo
        photoVB.setOnMouseClicked(event -> {
            // Only the secondary mouse button opens the card; primary and middle clicks on the
            // photo do nothing here.
            if (event.getButton() == MouseButton.SECONDARY) {
                // meMission is read when the click happens, so the handler uses whatever mission
                // this card holds at that time.
                meScene.handleOpenMENPCCard(meMission.getNPC());
            }
        });

        return thumbGP;
    }

    // Construct info part of the card

    // Create info part of the card
    private GridPane createInfo() {
        // The spacer in column 0 grows and takes the spare width, which pushes the status and
        // reward to the right side of the row.
        GridPane info = new GridPane();
        info.getStyleClass().add("me-mission-thumb-info");

        // Create spacer
        Region infoSpacer = new Region();
        GridPane.setHgrow(infoSpacer, Priority.ALWAYS);
        infoSpacer.getStyleClass().add("me-mission-thumb-info-spacer");

        // Create current status part of the card
        Label status = meMission.initStatusShort();
        status.getStyleClass().add("me-mission-thumb-info-status");

        // Create total reward part of the card
        Label reward = new Label(meMission.getReward() + "XP");
        // The reward is joined directly to "XP" with no space; a reward of 250 shows as "250XP".
        reward.getStyleClass().add("me-mission-thumb-info-reward");

        // Set constraints
        GridPane.setConstraints(infoSpacer, 0, 0, 1, 2, HPos.CENTER, VPos.CENTER);
        // Status goes in column 1 and reward in column 2, right-aligned, so the reward always sits
        // at the far right.
        GridPane.setConstraints(status, 1, 0, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(reward, 2, 0, 1, 1, HPos.RIGHT, VPos.CENTER);

        // Add children to the grid
        info.getChildren().addAll(infoSpacer, status, reward);

        return info;
    }

    /**
     * Prints copyright notice and disclaimer.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        // This static method needs no instance; it writes a fixed multi-line text banner to
        // standard output.
        System.out.println("\n" +
                "/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    me.example                                                              *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Morgan Q. Smith (Pseudonym of X.Y.00)                        *\n" +
                "*      E-mail:  mq.smith@makers.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Morgan Q. Smith.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Morgan Q. Smith and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Morgan Q. Smith. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Morgan Q. Smith.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Morgan Q. Smith.           *\n" +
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
                "*    Copyright (c) Morgan Q. Smith - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }
}
