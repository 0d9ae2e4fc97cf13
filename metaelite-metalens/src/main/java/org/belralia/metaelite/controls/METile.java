/*
 * Shows a themed icon tile with a tooltip and switches it between a selected, a notified and a
 * default look. Mouse hover handlers set a pointer flag. A repeating timeline copies the
 * session-wide notification flag into the tile. Both paths end in handleTileImage, which picks the
 * look from the two flags and gives the pointer priority.
 */
package org.belralia.metaelite.controls;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.METhemedImage;

/**
 * 
 * Class METile
 *
 */
public class METile extends StackPane
{
	/**
	 * Latest copy of MESession.notificationsUpdated, written only in handleNotifications, so it
	 * can trail the session flag by up to one 0.3 s tick.
	 */
	private boolean hasNotifications = false;
	/**
	 * True between a mouse-entered event and the next mouse-exited event; while true it overrides
	 * the notified look.
	 */
	private boolean mouseOver = false;
	/**
	 * Look state of this tile, created from the image passed to the constructor; handleTileImage
	 * reads it and sets it.
	 */
	private METhemedImage.Instance themedInstance;
	private ImageView imageView;

    /**
     * The node tree is built first (stylesheet, inner pane with the view, tooltip), and only then
     * are the hover handlers and the timeline wired, so any handler call finds the view already in
     * place.
     */
    public METile(MEScene scene, METhemedImage defaultImage, String tooltipText)
    {
		// The stylesheet is added to this node, so its rules reach the tile and the children added
		// below, which carry the me-tile-sp and me-tile-iv classes.
		getStylesheets().add("org/belralia/metaelite/css/METile.css");
		getStyleClass().add("me-tile");

	    // An inner pane with its own style class wraps the view, and the outer tile holds only
	    // this pane.
	    StackPane imageViewSP = new StackPane();
	    imageViewSP.getStyleClass().add("me-tile-sp");
	    themedInstance = defaultImage.createInstance();
	    imageView = themedInstance.createView();
	    imageView.getStyleClass().add("me-tile-iv");
	    imageViewSP.getChildren().add(imageView);
		getChildren().add(imageViewSP);

		Tooltip tooltip = new Tooltip(tooltipText);
		tooltip.getStyleClass().add("me-tile-tooltip");
		// Tooltip.install attaches the tooltip to the whole tile, so it shows over any part of it,
		// not only over the image.
		Tooltip.install(this, tooltip);

		// Hover only flips mouseOver and re-evaluates the look; it never touches hasNotifications.
		setOnMouseEntered(event -> {
			mouseOver = true;
			handleTileImage();
		});

		setOnMouseExited(event -> {
			mouseOver = false;
			handleTileImage();
		});

		// Polls the session flag every 0.3 s for as long as the timeline runs, because nothing
		// here pushes notification changes to the tile. INDEFINITE keeps it repeating; it stops
		// when the tile leaves its scene and plays again when the tile is put in one.
		Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(0.3), event -> handleNotifications()));
		timeline.setCycleCount(Timeline.INDEFINITE);
		timeline.play();
		// Only this listener's closure holds the timeline, so taking the tile out of its scene and
		// putting it back replays the same timeline instead of starting a second one.
		sceneProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == null)
			{
				timeline.stop();
			}
			else
			{
				timeline.play();
			}
		});
    }

	/**
	 * Shows the selected look while the pointer is over the tile, else the notified look while
	 * notifications are pending, and the default look otherwise.
	 * Each setter is called only when the instance is not already in that look, so repeated calls
	 * from hover events and polling cost nothing.
	 */
	private void handleTileImage()
	{
		// Example: the pointer enters a tile with pending notifications and it shows selected; on
		// exit mouseOver is false and hasNotifications is still true, so it returns to notified,
		// not to default.
		if (mouseOver)
		{
	        if (!themedInstance.isSelected())
	        {
			    themedInstance.setSelected();
	        }	        
	    }
		else if (hasNotifications)
		{
			if (!themedInstance.isNotified())
			{
				themedInstance.setNotified();
			}
		}
		else
		{
	        if (!themedInstance.isDefault())
	        {
				themedInstance.setDefault();
	        }	        
		}
	}

	/**
	 * Runs on every timeline tick and calls handleTileImage only when the session flag differs
	 * from the cached value; a change from false to true turns a tile that is not under the
	 * pointer to notified, and later ticks that still read true do nothing.
	 */
	private void handleNotifications()
	{
		boolean hasNotifs = MESession.notificationsUpdated;

		if (hasNotifications != hasNotifs)
		{
			hasNotifications = hasNotifs;
			handleTileImage();
		}
	}

    /**
     * Writes a fixed multi-line notice to standard output and reads or changes no tile state.
     */
    public static void printCopyrightNoticeAndDisclaimer()
    {
    	System.out.println("\n" +
    			"/************************************************************ AFFILIATION ****\n" +
    			"*                                                                            *\n" +  
    			"*    Sample.example                                                          *\n" +
    			"*                                                                            *\n" +
    			"****************************************************************** AUTHOR ****\n" +
    			"*                                                                            *\n" +
    			"*      Author:  Alex Jon Marlow (Pseudonym of X.Y.00)                        *\n" +  
    			"*      E-mail:  amarlow@mail.example                                         *\n" +
    			"*                                                                            *\n" +
    			"************************************************* PROPRIETARY INFORMATION ****\n" +
    			"*                                                                            *\n" +
    			"*    All  information  contained  herein is, and remains, the property of    *\n" +
    			"*    Alex Jon Marlow.  The intellectual and  technical concepts contained    *\n" +
    			"*    herein are proprietary to Alex Jon Marlow and are protected by trade    *\n" +
    			"*    secret or copyright law. Dissemination of this information or repro-    *\n" +
    			"*    duction of this material is strictly forbidden  unless prior written    *\n" +
    			"*    permission is obtained from Alex Jon Marlow. This also includes, but    *\n" +
    			"*    is not limited to, all media files used/referenced herein.              *\n" +
    			"*                                                                            *\n" +
    			"*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
    			"*    applied or adapted without prior written consent of Alex Jon Marlow.    *\n" +
    			"*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
    			"*    without express and prior written consent of Alex Jon Marlow.           *\n" +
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
    			"*    Copyright (c) Alex Jon Marlow - 2020-2025 - All Rights Reserved         *\n" +
    			"*                                                                            *\n" +
    			"*****************************************************************************/\n");
    }
}
