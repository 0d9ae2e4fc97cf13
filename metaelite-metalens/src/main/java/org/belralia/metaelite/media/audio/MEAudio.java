/*
 * Plays short notification sounds through JavaFX media. loadAudio reads four bundled MP3 clips
 * into a list of Media objects and keeps a display name at the same index in a parallel list; it
 * has to run before any sound is played. playNotificationSound then schedules playback of the
 * entry at SELECTED_NOTIF on the JavaFX application thread and creates a fresh MediaPlayer each
 * time. Each player is held in a list while it plays, then removed and disposed when its clip
 * ends.
 */
package org.belralia.metaelite.media.audio;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;

import org.belralia.metaelite.ME;

public class MEAudio {

    /**
     * Index into both lists; 1 picks the second clip loaded, named "Default 1". Nothing in this
     * class changes it, and it has to stay below the number of clips loaded.
     */
    private static int SELECTED_NOTIF = 1;

    /**
     * Display names, kept in step with meAudioNotifications so that index i names clip i.
     */
    private static List<String> meAudioNotificationNames = new ArrayList<>();
    private static List<Media> meAudioNotifications = new ArrayList<>();
    /**
     * Players still playing. Holding them here keeps them from being collected before they end.
     */
    private static List<MediaPlayer> meAudioPlayers = new ArrayList<>();


    /**
     * Appends to the lists rather than replacing them, so a second call duplicates every entry,
     * though the first four keep their indexes. A missing resource makes getResource return null
     * and toExternalForm throw, and this method doesn't catch that.
     */
    public static void loadAudio() {

        // Notification sounds
        meAudioNotificationNames.add("Default 0");
        // Media takes a URI string, so the resource URL is converted with toExternalForm; this
        // works the same for a location inside a jar or on disk.
        meAudioNotifications.add(new Media(MEAudio.class.getResource("/org/belralia/metaelite/media/audio/notification00.mp3").toExternalForm()));

        meAudioNotificationNames.add("Default 1");
        meAudioNotifications.add(new Media(MEAudio.class.getResource("/org/belralia/metaelite/media/audio/notification01.mp3").toExternalForm()));

        meAudioNotificationNames.add("Default 2");
        meAudioNotifications.add(new Media(MEAudio.class.getResource("/org/belralia/metaelite/media/audio/notification02.mp3").toExternalForm()));

        meAudioNotificationNames.add("Default 3");
        meAudioNotifications.add(new Media(MEAudio.class.getResource("/org/belralia/metaelite/media/audio/notification03.mp3").toExternalForm()));
    }

    public static void playNotificationSound() {
        // Runs on the JavaFX application thread, where the player's end handler also runs, so
        // meAudioPlayers is only touched from that one thread. The JavaFX runtime has to be
        // started already for runLater to accept the task.
        Platform.runLater(() -> {
            try {
                // A new player per call lets notifications overlap, while the Media itself is
                // shared between them.
                MediaPlayer player = new MediaPlayer(meAudioNotifications.get(SELECTED_NOTIF));
                // Volume ranges from 0.0 to 1.0, so 0.6 plays at 60 percent.
                player.setVolume(0.6);
                // Releases the player and its native resources once playback ends; until then
                // the list keeps a reference to it.
                meAudioPlayers.add(player);
                // The handler is set before play so that even a very short clip can't end before
                // the handler is in place.
                player.setOnEndOfMedia(() -> {
                    meAudioPlayers.remove(player);
                    // Removal comes first so the list never holds a disposed player.
                    player.dispose();
                });
                player.play();
            } catch (Exception e) {
                // Covers, for example, an index out of range when loadAudio hasn't run; the error
                // is logged and no sound plays.
                ME.meLog.errr("Could not play audio: " + e.getMessage());
            }
        });
    }

    /**
     * Prints a fixed notice block to standard output; it reads no audio state.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println("\n/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    Org.example                                                             *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Aldous Merriwen (Pseudonym of A.M.00)                        *\n" +
                "*      E-mail:  aldousmerr@mail.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Aldous Merriwen.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Aldous Merriwen and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Aldous Merriwen. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Aldous Merriwen.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Aldous Merriwen.           *\n" +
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
                "*    Copyright (c) Aldous Merriwen - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }

}
