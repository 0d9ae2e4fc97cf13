package org.belralia.metaelite.controls;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MEMission;
import org.belralia.metaelite.data.METask;

/**
 * Class modeling a long version of MEMission item.
 */
public class MEMissionItemLong extends VBox {

    // Parent components
    private MEScene meScene;

    // Data model
    private MEMission meMission;

    // Constructor
    /**
     * Creates a new instance of MEMissionItemLong class.
     */
    public MEMissionItemLong(MEScene meScene, MEMission meMission) {
        this.meScene = meScene;
        this.meMission = meMission;

        // Set stylesheet and style class for pane
        getStylesheets().add("org/belralia/metaelite/css/MEMissionItemLong.css");
        getStyleClass().add("me-mission-card");

        // Create sections of the card
        getChildren().addAll(
                createSeparator(),
                createMissionGiverGrid(),
                createSeparator(),
                createMissionGrid(),
                createSeparator(),
                createInfoGrid(),
                createSeparator()
        );
    }

    // Private methods

    // Common for all sections of the card

    // Create separator
    private StackPane createSeparator() {
        StackPane separator = new StackPane();
        separator.getStyleClass().add("me-mission-card-separator");
        return separator;
    }

    // Construct mission giver part of the card

    // Create mission giver part of the card
    private GridPane createMissionGiverGrid() {
        GridPane npc = new GridPane();
        npc.getStyleClass().add("me-mission-card-npc");

        // Create photo of the npc
        ImageView photo = new ImageView(meMission.getNPC().getPhoto());
        photo.getStyleClass().add("me-mission-card-npc-photo");
        StackPane photoSP = new StackPane(photo);
        photoSP.getStyleClass().add("me-mission-card-npc-photo-sp");
        VBox photoVB = new VBox(photoSP);
        photoVB.getStyleClass().add("me-mission-card-npc-photo-vb");

        // Create first part of the npc card
        Label name = new Label(meMission.getNPC().getName());
        name.getStyleClass().add("me-mission-card-npc-name");
        Label title = new Label(meMission.getNPC().getTitle());
        title.getStyleClass().add("me-mission-card-npc-title");

        // Create second part of the npc card
        Label quote = new Label(meMission.getQuote());
        quote.getStyleClass().add("me-mission-card-npc-quote");

        // Create horizontal spacer
        Region stateSpacerH = new Region();
        GridPane.setHgrow(stateSpacerH, Priority.ALWAYS);
        stateSpacerH.getStyleClass().add("me-mission-card-state-spacer");

        // Create third part of the npc card
        MEButton state = meMission.initStateButtonLong();
        state.getStyleClass().add("me-mission-card-state");

        // Create vertical spacer
        Region stateSpacerV = new Region();
        GridPane.setVgrow(stateSpacerV, Priority.ALWAYS);
        stateSpacerV.getStyleClass().add("me-mission-card-state-spacer");

        // Set constraints
        GridPane.setConstraints(photoVB, 0, 0, 1, 3, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(name, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(title, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(quote, 1, 2, 3, 1, HPos.LEFT, VPos.TOP);
        // Horizontal spacer spans rows 0 and 1 and grows, pushing the state button in column 3 to
        // the right edge.
        GridPane.setConstraints(stateSpacerH, 2, 0, 1, 2, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(state, 3, 0, 1, 1, HPos.RIGHT, VPos.TOP);
        // Vertical spacer below the state button grows so the button stays pinned at the top.
        GridPane.setConstraints(stateSpacerV, 3, 2, 1, 2, HPos.LEFT, VPos.TOP);

        // Add children to the grid
        npc.getChildren().addAll(photoVB, name, title, quote, stateSpacerH, state, stateSpacerV);

        // Event of clicking on photo
        photoVB.setOnMouseClicked(event -> {
            // Only a secondary (right) click opens the NPC card; other buttons are ignored.
            if (event.getButton() == MouseButton.SECONDARY) {
                meScene.handleOpenMENPCCard(meMission.getNPC());
            }
        });

        return npc;
    }

    // Construct mission section of the card

    // Create mission section of the card
    private GridPane createMissionGrid() {
        GridPane mission = new GridPane();
        mission.getStyleClass().add("me-mission-card-mission");

        // Create first part title
        Label titleLabel = new Label("MISSION");
        titleLabel.getStyleClass().add("me-mission-card-mission-title-label");
        Label title = meMission.initTitleLong();
        title.getStyleClass().add("me-mission-card-mission-title");
        // Title takes the spare width so column 1 stretches and the "MISSION" label keeps its
        // natural width.
        GridPane.setHgrow(title, Priority.ALWAYS);

        // Create second part of key words
        FlowPane keyWords = createKeyWordsFlowPane(getUniqueSubstringsInQuotes(
                meMission.getSdescr() + " " + meMission.getLdescr()
        ));
        GridPane.setHgrow(keyWords, Priority.ALWAYS);

        // Create third part of sdescr
        Label sdescr = new Label(meMission.getSdescr());
        sdescr.getStyleClass().add("me-mission-card-mission-sdescr");

        // Create fourth part of task grid
        GridPane tasks = createTaskGrid();

        // Create fifth part of ldescr
        Label ldescr = new Label(meMission.getLdescr());
        ldescr.getStyleClass().add("me-mission-card-mission-ldescr");

        // Set constraints
        GridPane.setConstraints(titleLabel, 0, 0, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(title, 1, 0, 1, 1, HPos.LEFT, VPos.TOP);
        // Rows below the title span both columns so they use the full card width.
        GridPane.setConstraints(keyWords, 0, 1, 2, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(sdescr, 0, 2, 2, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(tasks, 0, 3, 2, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(ldescr, 0, 4, 2, 1, HPos.LEFT, VPos.TOP);

        // Add children to the grid
        mission.getChildren().addAll(
                titleLabel, title, keyWords, sdescr, tasks, ldescr
        );
        return mission;
    }

    /**
     * Collects the text between each pair of double quotes, in order of first appearance; a
     * repeated phrase is kept once because the set is a LinkedHashSet. Quotes pair up left to
     * right, so an odd trailing quote is ignored. For example, 'Find "Belralia" near "Sol" then
     * "Belralia"' gives [Belralia, Sol]. An empty pair "" adds an empty string, and input without
     * quotes gives an empty set.
     */
    public static Set<String> getUniqueSubstringsInQuotes(String input) {
        Set<String> results = new LinkedHashSet<String>();
        // [^"]* stops each match at the next quote, so two quoted phrases on one line are never
        // merged into one match.
        Pattern pattern = Pattern.compile("\"([^\"]*)\"");
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            results.add(matcher.group(1));
        }

        return results;
    }

    // Create flow pane for key words
    private FlowPane createKeyWordsFlowPane(Set<String> kws) {
        FlowPane keywords = new FlowPane();
        keywords.getStyleClass().add("me-mission-card-mission-keywords");

        for (String kw : kws) {
            Label keyword = new Label(kw);
            keyword.getStyleClass().add("me-mission-card-mission-keyword");
            keywords.getChildren().add(keyword);
            // Handle mouse clicking for copying the key word to clipboard
            keyword.setOnMouseClicked(event -> {
                // Copy text to clipboard
                Clipboard clipboard = Clipboard.getSystemClipboard();
                ClipboardContent content = new ClipboardContent();
                // Reads the label text at click time rather than the loop variable, so the copied
                // value always matches what is shown.
                content.putString(keyword.getText());
                clipboard.setContent(content);
                // Disable state for a while to indicate that mouse clicking event was processed
                keyword.setDisable(true);
                // Create a Timeline to re-enable the label after 0.5 seconds
                Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(0.5), actionEvent -> {
                    // Re-enable the label after 0.5 seconds
                    keyword.setDisable(false);
                }));
                timeline.setCycleCount(1); // Ensure it runs only once
                timeline.play();
                // Consumed so the click does not bubble to parent handlers of the card.
                event.consume();
            });
        }
        return keywords;
    }

    // Create task grid
    private GridPane createTaskGrid() {
        GridPane tasks = new GridPane();
        tasks.getStyleClass().add("me-mission-card-tasks");

        // Build checks grid
        for (METask entry : meMission.getTasks().values()) {
            ImageView check = entry.initCheckBox();
            check.getStyleClass().add("me-mission-card-tasks-check");
            Label task = entry.initTask();
            task.getStyleClass().add("me-mission-card-tasks-task");
            Region spacer = new Region();
            GridPane.setHgrow(spacer, Priority.ALWAYS);
            spacer.getStyleClass().add("me-mission-card-tasks-spacer");
            // Reward is shown as the raw value with an "XP" suffix, e.g. 150 becomes "150XP".
            Label reward = new Label(entry.getReward() + "XP");
            reward.getStyleClass().add("me-mission-card-tasks-reward");

            // Set constraints
            GridPane.setConstraints(check, 0, entry.getOid(), 1, 1, HPos.CENTER, VPos.CENTER);
            GridPane.setConstraints(task, 1, entry.getOid(), 1, 1, HPos.LEFT, VPos.CENTER);
            GridPane.setConstraints(spacer, 2, entry.getOid(), 1, 1, HPos.LEFT, VPos.CENTER);
            // Tasks flagged by getFail show no reward label; the reward column is only constrained
            // and added for the others.
            if (entry.getFail()) {
                tasks.getChildren().addAll(check, task, spacer);
            } else {
                GridPane.setConstraints(reward, 3, entry.getOid(), 1, 1, HPos.RIGHT, VPos.CENTER);
                tasks.getChildren().addAll(check, task, spacer, reward);
            }
        }

        return tasks;
    }

    // Construct info part of the card

    // Create info part of the card
    private GridPane createInfoGrid() {
        GridPane info = new GridPane();
        info.getStyleClass().add("me-mission-card-info");

        // Create spacer
        Region infoSpacer = new Region();
        GridPane.setHgrow(infoSpacer, Priority.ALWAYS);
        infoSpacer.getStyleClass().add("me-mission-card-info-spacer");

        // Create status label
        Label statusLabel = new Label("STATUS");
        statusLabel.getStyleClass().add("me-mission-card-info-status-label");

        // Create total reward label
        Label rewardLabel = new Label("REWARD");
        rewardLabel.getStyleClass().add("me-mission-card-info-reward-label");

        // Create current status part of the card
        Label status = meMission.initStatusLong();
        status.getStyleClass().add("me-mission-card-info-status");

        // Create total reward part of the card
        Label reward = new Label(meMission.getReward() + "XP");
        reward.getStyleClass().add("me-mission-card-info-reward");

        // Set constraints
        GridPane.setConstraints(infoSpacer, 0, 0, 1, 2, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(statusLabel, 2, 0, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(rewardLabel, 4, 0, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(status, 2, 1, 1, 1, HPos.CENTER, VPos.CENTER);
        GridPane.setConstraints(reward, 4, 1, 1, 1, HPos.RIGHT, VPos.CENTER);

        // Add children to the grid
        info.getChildren().addAll(infoSpacer, statusLabel, rewardLabel, status, reward);

        return info;
    }

    /**
     * Prints copyright notice and disclaimer.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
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
