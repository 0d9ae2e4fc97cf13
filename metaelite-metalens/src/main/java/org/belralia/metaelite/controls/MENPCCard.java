/*
 * Builds a detail card for one NPC: a toolbar with a title and close button, then a grid of photo
 * and short facts, then a scrollable long biography. The constructor keeps the MENpc, then builds
 * the toolbar and content once. The NPC's photo, name, title, home and both biography texts are
 * read only at that moment, so later changes to the MENpc do not show until a new card is made.
 * Closing assumes the card sits directly inside a Group, and removes it from that Group's
 * children.
 */
package org.belralia.metaelite.controls;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.data.MENpc;
import org.belralia.metaelite.media.icon.MEIcons;

public class MENPCCard extends VBox {

    /**
     * Read by createContent while the constructor runs, so it is assigned before the children are
     * built.
     */
    private MENpc meNPC;

    public MENPCCard(MENpc meNPC) {
        this.meNPC = meNPC;

        getStylesheets().add("org/belralia/metaelite/css/MENpcCard.css");
        getStyleClass().add("me-npc-card");

        // The toolbar is added first, so it sits above the content in this VBox.
        getChildren().addAll(
                createToolbar(),
                createContent()
        );
    }

    private HBox createToolbar() {
        HBox toolbar = new HBox();
        toolbar.getStyleClass().add("me-npc-card-toolbar");

        // The title text is fixed and does not come from the NPC.
        Label toolbarTitle = new Label("Mission Commander");
        toolbarTitle.getStyleClass().add("me-npc-card-toolbar-title");

        // Growing to take all spare width, this spacer pushes the buttons group to the right edge
        // of the toolbar.
        Region toolbarSpacer = new Region();
        HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
        toolbarSpacer.getStyleClass().add("me-npc-card-toolbar-spacer");

        HBox toolbarButtons = new HBox();
        toolbarButtons.getStyleClass().add("me-npc-card-toolbar-buttons");

        // The click handler below casts getParent() to Group, so the card must be a direct child
        // of a Group when Close is clicked; any other parent throws ClassCastException.
        MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
        // The card is shown inside a Group; closing removes it from there
        closeButton.setOnMouseClicked(event -> ((Group) getParent()).getChildren().remove(this));

        // The buttons group holds this single button; more buttons can be added to this addAll.
        toolbarButtons.getChildren().addAll(
                closeButton
        );

        toolbar.getChildren().addAll(
                toolbarTitle,
                toolbarSpacer,
                toolbarButtons
        );

        return toolbar;
    }

    /**
     * Stacks two parts: a GridPane with the photo and short facts, then the long biography in its
     * own scroll pane beneath it.
     */
    private VBox createContent() {
        VBox container = new VBox();
        container.getStyleClass().add("me-npc-card-container");

        GridPane content = new GridPane();
        content.getStyleClass().add("me-npc-card-content");

        // The image is wrapped in a StackPane, which carries its own style class for the photo
        // area.
        ImageView img = new ImageView(meNPC.getPhoto());
        img.getStyleClass().add("me-npc-card-content-img");
        StackPane photo = new StackPane(img);
        photo.getStyleClass().add("me-npc-card-content-photo");

        Label name = new Label(meNPC.getName());
        name.getStyleClass().add("me-npc-card-content-name");

        Label title = new Label(meNPC.getTitle());
        title.getStyleClass().add("me-npc-card-content-title");

        Label home = new Label(meNPC.getHome());
        home.getStyleClass().add("me-npc-card-content-home");

        Label sbio = new Label(meNPC.getSbio());
        sbio.getStyleClass().add("me-npc-card-content-sbio");

        Label text = new Label(meNPC.getLbio());
        text.getStyleClass().add("me-npc-card-content-lbio-text");

        // The label goes in a StackPane, and that pane becomes the scroll pane's content, so
        // fitToWidth below resizes the pane rather than the label directly.
        StackPane sp = new StackPane();
        sp.getChildren().add(text);

        ScrollPane lbio = new ScrollPane(sp);
        // Keeps the content as wide as the viewport, so the biography's width follows the card
        // instead of its own preferred width.
        lbio.setFitToWidth(true);
        lbio.getStyleClass().add("me-npc-card-content-lbio");

        // The photo in column 0 spans four rows, so name, title, home and short bio stack in rows
        // 0 to 3 of column 1 beside it, each anchored top left.
        GridPane.setConstraints(photo, 0, 0, 1, 4, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(name,  1, 0, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(title, 1, 1, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(home,  1, 2, 1, 1, HPos.LEFT, VPos.TOP);
        GridPane.setConstraints(sbio,  1, 3, 1, 1, HPos.LEFT, VPos.TOP);

        // Only these five go in the grid; the long biography stays outside it, in the container
        // below.
        content.getChildren().addAll(
                photo,
                name,
                title,
                home,
                sbio
        );

        container.getChildren().addAll(
                content,
                lbio
        );

        return container;
    }



    /**
     * Prints the same fixed notice block as the other controls to standard output; it is static,
     * so no card is needed.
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
