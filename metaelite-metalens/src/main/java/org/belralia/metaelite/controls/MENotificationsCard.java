/*
 * Builds a notification panel: a toolbar with a title and a close button above a scrollable list,
 * and a half-second Timeline that polls MESession and puts a row at the top of the list for each
 * notification it returns. The shown flag is shared by the close handler, setShown and the poll,
 * which passes it on every call to MESession.getNewNotifications. Closing detaches the card from
 * its parent and sets shown to false, and only setShown turns it back on. Rows pile up in
 * notificationsListVB, newest first, and nothing here removes them.
 */
package org.belralia.metaelite.controls;

import java.util.List;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import org.belralia.metaelite.data.MENotification;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.MEIcons;

public class MENotificationsCard extends VBox {

    /**
     * Passed to MESession.getNewNotifications on every poll; it is false at start and after each
     * close, and true only after setShown(true).
     */
    private boolean shown = false;
    /**
     * Holds one row per received notification; createContent builds it before the constructor
     * starts the poll timeline, so handleNotifications never finds it null.
     */
    private VBox notificationsListVB;

    public MENotificationsCard() {
        getStylesheets().add("org/belralia/metaelite/css/MENotificationsCard.css");
        getStyleClass().add("me-notifications-card");
        // The toolbar goes first so it sits above the list in this VBox; createContent must run
        // here, before the timeline below, because the poll writes into the list it builds.
        getChildren().addAll(createToolbar(), createContent());
        // handleNotifications runs every 0.5 s on the FX application thread, about 120 polls a
        // minute with INDEFINITE cycles; nothing in this class keeps or stops the timeline, so
        // polling goes on after the close button detaches the card.
        Timeline notificationsHandler = new Timeline(new KeyFrame(Duration.seconds(0.5), e -> handleNotifications()));
        notificationsHandler.setCycleCount(Timeline.INDEFINITE);
        notificationsHandler.play();
    }

    private HBox createToolbar() {
        HBox toolbar = new HBox();
        toolbar.getStyleClass().add("me-notifications-card-toolbar");

        Label toolbarTitle = new Label("Notifications");
        toolbarTitle.getStyleClass().add("me-notifications-card-toolbar-title");

        Region toolbarSpacer = new Region();
        // Priority.ALWAYS lets this empty region take all spare width, which pushes the button box
        // to the right edge of the toolbar.
        HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
        toolbarSpacer.getStyleClass().add("me-notifications-card-toolbar-spacer");

        HBox toolbarButtons = new HBox();
        toolbarButtons.getStyleClass().add("me-notifications-card-toolbar-buttons");

        MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
        // The card must be a direct child of a Group when closed, because the parent is cast to
        // Group to remove it; clearing shown afterwards makes later polls pass false until
        // setShown(true) is called.
        closeButton.setOnMouseClicked(e ->{
            ((Group)getParent()).getChildren().remove(this);
            shown = false;
        });

        toolbarButtons.getChildren().addAll(closeButton);
        toolbar.getChildren().addAll(toolbarTitle, toolbarSpacer, toolbarButtons);
        return toolbar;
    }

    private VBox createContent() {
        VBox container = new VBox();
        container.getStyleClass().add("me-notifications-card-container");

        Label notificationsTitle = new Label("Campaign Manager");
        notificationsTitle.getStyleClass().add("me-notifications-list-title");

        notificationsListVB = new VBox();
        notificationsListVB.getStyleClass().add("me-notifications-list-vb");

        // The ScrollPane lets the list grow past the card's height, since the VBox itself is never
        // cleared or trimmed.
        ScrollPane notificationsListSP = new ScrollPane(notificationsListVB);
        notificationsListSP.getStyleClass().add("me-notifications-list-sp");

        container.getChildren().addAll(notificationsTitle, notificationsListSP);
        return container;
    }

    private void handleNotifications(){
        // The current shown flag goes in, and MESession decides what counts as new; an empty list
        // adds no rows.
        List<MENotification> notifications = MESession.getNewNotifications(shown);
        for(MENotification notification : notifications){
            HBox notificationsListHB = new HBox();
            notificationsListHB.getStyleClass().add("me-notifications-list-hb");
            Label notificationTS = new Label(notification.getTS());
            notificationTS.getStyleClass().add("me-notifications-list-ts");
            Label notificationMsg = new Label(notification.getMsg());
            notificationMsg.getStyleClass().add("me-notifications-list-msg");
            notificationsListHB.getChildren().addAll(notificationTS, notificationMsg);
            // Each row is inserted at index 0, so the newest notification is on top and a batch
            // ends up reversed: a batch [A, B] on a list holding [X] gives [B, A, X].
            notificationsListVB.getChildren().addFirst(notificationsListHB);
        }
    }

    /**
     * Lets the owner mark the card as visible so later polls pass true; the close handler sets it
     * back to false.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Prints a fixed boxed notice to standard output; it is static and reads no state, so it needs
     * no card instance.
     */
    public static void printCopyrightNoticeAndDisclaimer(){
        System.out.println("\n/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    me.example                                                              *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Jane Q. Example (Pseudonym of X.Y.00)                        *\n" +
                "*      E-mail:  jq.example@mail.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Jane Q. Example.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Jane Q. Example and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Jane Q. Example. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Jane Q. Example.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Jane Q. Example.           *\n" +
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
                "*    Copyright (c) Jane Q. Example - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }
}
