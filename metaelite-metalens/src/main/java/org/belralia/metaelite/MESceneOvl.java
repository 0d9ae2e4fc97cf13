/*
 * Builds a transparent overlay scene that shows, for an MEScene, the campaign's missions with
 * their tasks and the latest comms messages. update() is the entry point: it copies mission and
 * task values into records and the last ten comms into a list, then updateScene compares each
 * copy's hashCode with the copy already shown. Only on a change does it rebuild the matching grid,
 * through Platform.runLater on the JavaFX thread. The comms grid fades in on each change and fades
 * out after 60 seconds without one, with one currentFade field shared by both fade methods. The
 * root pane is a static field.
 */
package org.belralia.metaelite;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.util.Duration;

import org.belralia.metaelite.controls.MECampaignView;
import org.belralia.metaelite.controls.MEMissionItem;
import org.belralia.metaelite.controls.MEMissionList;
import org.belralia.metaelite.data.MEMission;
import org.belralia.metaelite.data.METask;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.media.icon.METhemedImage;

/**
 * Specialized scene that overlays MetaElite.
 */
public class MESceneOvl extends Scene {

	//*	STATIC STRUCTURES */

	private static AnchorPane root = new AnchorPane();

	//*	CLASS VARIABLES */

	private MEScene meScene;

	// GUI Objects
	private GridPane missionsPane;
	/**
	 * Starts hidden at opacity 0; fadeIn is what makes it visible.
	 */
	private GridPane commsPane;

	// Data mapping
	private List<MissionData> curMissionDataList = new ArrayList<>();
	/**
	 * Replaced by a new list on each update, while curMissionDataList holds the data last drawn;
	 * the two are compared by hashCode, which for lists and records is built from the element and
	 * component values.
	 */
	private List<MissionData> newMissionDataList = new ArrayList<>();

	private List<String> curComms = new ArrayList<>();
	/**
	 * Same current/new pairing as the mission lists, holding at most the last ten comms strings.
	 */
	private List<String> newComms = new ArrayList<>();

	/**
	 * Time in milliseconds of the last comms change, and the start of the 60-second fade-out
	 * timer; it is 0 until the first change.
	 */
	private long lastCommsEvent = 0;

	/**
	 * Read in updateScene and written by the fade methods that updateScene schedules on the JavaFX
	 * thread; volatile makes a write seen by a reader on another thread.
	 */
	private volatile FadeTransition currentFade;

	/**
	 * Constructor.
	 *
	 * @param meScene The scene to decorate
	 */
	public MESceneOvl(MEScene meScene) {

		// The scene's root is the static AnchorPane, so the layout built in createScene lives in
		// that shared pane.
		super(root);
		this.meScene = meScene;

		this.getStylesheets().add("org/belralia/metaelite/css/METheme.css");
		this.getStylesheets().add("org/belralia/metaelite/css/MEOverlay.css");

		// Alpha 0 fill, so the scene paints nothing behind its nodes.
		this.setFill(Color.rgb(0, 0, 0, 0.0));

		root.setBackground(Background.EMPTY);
		root.setPadding(new Insets(2));
		// The root and everything under it ignore mouse events.
		root.setMouseTransparent(true);
		root.setFocusTraversable(false);
		root.setCursor(Cursor.DEFAULT);

		createScene();
	}

	/**
	 * Helper method to build the whole scene.
	 */
	private void createScene() {

		// The icon and the version label share the bottom-right corner; the label's larger bottom
		// anchor (16 versus 8) puts it above the icon's base.
		ImageView metaLensIcon = MEIcons.aeFullTI.createInstance().createView();
		metaLensIcon.getStyleClass().add("me-overlay-metalens-icon");
		AnchorPane.setRightAnchor(metaLensIcon, 10d);
		AnchorPane.setBottomAnchor(metaLensIcon, 8d);
		root.getChildren().add(metaLensIcon);

		Label metaLensLabel = new Label("v" + ME.version);
		metaLensLabel.getStyleClass().add("me-overlay-metalens");
		AnchorPane.setRightAnchor(metaLensLabel, 11d);
		AnchorPane.setBottomAnchor(metaLensLabel, 16d);
		root.getChildren().add(metaLensLabel);

		// TOP CENTER: List mission data (grid pane).

		missionsPane = new GridPane();
		missionsPane.getStyleClass().add("me-overlay-missions-gp");
		// NEGATIVE_INFINITY is the USE_PREF_SIZE value, so the grid's maximum size equals its
		// preferred size and the wrapping StackPane cannot stretch it.
		missionsPane.setMaxWidth(Double.NEGATIVE_INFINITY);
		missionsPane.setMaxHeight(Double.NEGATIVE_INFINITY);
		GridPane.setHgrow(missionsPane, Priority.NEVER);
		GridPane.setVgrow(missionsPane, Priority.NEVER);

		// The wrapper spans the width through its left and right anchors, so TOP_CENTER centres
		// the grid horizontally.
		StackPane missionsWrapper = new StackPane(missionsPane);
		missionsWrapper.setAlignment(Pos.TOP_CENTER);
		AnchorPane.setTopAnchor(missionsWrapper, 10d);
		AnchorPane.setLeftAnchor(missionsWrapper, 4d);
		AnchorPane.setRightAnchor(missionsWrapper, 4d);

		root.getChildren().add(missionsWrapper);

		// RIGHT CENTER: List comms data (grid pane)

		commsPane = new GridPane();
		commsPane.getStyleClass().add("me-overlay-comms-gp");
		commsPane.setMaxWidth(Double.NEGATIVE_INFINITY);
		commsPane.setMaxHeight(Double.NEGATIVE_INFINITY);
		GridPane.setHgrow(commsPane, Priority.NEVER);
		GridPane.setVgrow(commsPane, Priority.NEVER);

		// This wrapper is anchored top and bottom and fills the height, so CENTER_RIGHT centres
		// the comms grid vertically on the right edge.
		StackPane commsWrapper = new StackPane(commsPane);
		commsWrapper.setAlignment(Pos.CENTER_RIGHT);
		AnchorPane.setRightAnchor(commsWrapper, 10d);
		AnchorPane.setTopAnchor(commsWrapper, 4d);
		AnchorPane.setBottomAnchor(commsWrapper, 4d);

		
		root.getChildren().add(commsWrapper);

		// Visibility is turned off as well as opacity; fadeIn turns it back on before animating.
		commsPane.setOpacity(0);
		commsPane.setVisible(false);

	}

	/**
	 * Public method called to update the scene elements.
	 */
	public void update() {

		// Prepare data

		updateMissionData();
		// Both data methods must run before updateScene, which compares the new lists they build
		// with the ones currently shown.
		updateCommsData();

		// Create/update scene

		updateScene();

	}

	/**
	 * Helper method that updates mission data. When missions are updated.
	 * <p>
	 * The scene is not updated here.
	 */
	private void updateMissionData() {

		// Handle campaign view

		MECampaignView campaignView = meScene.getCampaignView();
		MEMissionList missionList = campaignView.getMissionList();
		ArrayList<MEMissionItem> missionItems = missionList.getMissionItems();
		
		// A new list is assigned rather than the old one being cleared, because after a redraw
		// curMissionDataList refers to the same object; clearing it would empty the list being
		// compared.
		newMissionDataList = new ArrayList<>();
		
		for (MEMissionItem mItem : missionItems) {
			
			// Thumbnail items add no entry to the overlay.
			if (!mItem.isMissionThumbnail()) {

				MEMission mission = mItem.getMission();
				
				List<TaskData> taskDataList = new ArrayList<>();
				for (METask task : mission.getTasks().values()) {
					taskDataList.add(new TaskData(task.getTitle(), task.getDone(), task.getTodo(), task.getComG(),
							task.getFail(), task.getReps(), task.getOid()));
				}

				// The records hold values read now, so the next update can compare them with later
				// values.
				newMissionDataList.add(new MissionData(mission.getTitle(), mission.getDone(), mission.getTodo(),
						taskDataList));

			}

		}

	}

	/**
	 * Helper method that updates comms data. When a new comms event is detected.
	 * <p>
	 * The scene is not updated here.
	 */
	private void updateCommsData() {

		// A fresh list for the same aliasing reason as in updateMissionData.
		newComms = new ArrayList<>();
		// Takes the last ten messages in order. With 13 messages the start index is 13 - 10 = 3,
		// so indices 3 to 12; with 4 it is 4 - 4 = 0, so indices 0 to 3; with none the loop does
		// not run.
		for (int i = 0; i < 10 && i < MEScene.comms.size(); i++) {
			newComms.add(MEScene.comms.get(MEScene.comms.size() - Math.min(10, MEScene.comms.size()) + i));
		}

	}

	/**
	 * Helper method that updates the scene.
	 * <p>
	 * The scene updating is done here.
	 */
	private void updateScene() {

		// Check if mission data hash codes are different

		if (curMissionDataList.hashCode() != newMissionDataList.hashCode()) {

			// Output on screen

			curMissionDataList = newMissionDataList;
			// The lambda renders the list seen at scheduling time, not whatever curMissionDataList
			// holds when it runs on the FX thread.
			List<MissionData> missionDataList = curMissionDataList;
			// Scene graph changes are made on the JavaFX thread, so the rebuild is queued there.
			Platform.runLater(() -> {

				// Reset canvas

				missionsPane.getChildren().clear();

				// Add missions to list

				int row = 0;
				for (int i = 0; i < missionDataList.size(); i++) {

					MissionData mission = missionDataList.get(i);

					// The title row reads as, for example, "Title (2/5)", and spans grid columns 0
					// and 1.
					Label missionTitle = new Label(
							mission.title + " (" + mission.done + "/" + mission.todo + ")");
					missionTitle.getStyleClass().add("me-overlay-mission-title");
					GridPane.setConstraints(missionTitle, 0, row, 2, 1, HPos.LEFT, VPos.CENTER);
					missionsPane.getChildren().add(missionTitle);
					row++;

					// Add the mission's tasks for rendering

					List<TaskData> taskDataList = mission.tasks();
					for (int j = 0; j < taskDataList.size(); j++) {

						TaskData task = taskDataList.get(j);

						METhemedImage.Instance themedCheckFail = MEIcons.MECheckFailTI.createInstance();
						METhemedImage.Instance themedCheckSucc = MEIcons.MECheckSuccTI.createInstance();
						METhemedImage.Instance themedCheckCgfl = MEIcons.MECheckCgflTI.createInstance();
						METhemedImage.Instance themedCheckComg = MEIcons.MECheckComgTI.createInstance();

						ImageView check;
						if (task.comg == 0) {
							if (task.fail) {
								if (task.done == task.todo) {
									check = themedCheckFail.createView();
									themedCheckFail.setSelected();
								} else {
									check = themedCheckFail.createView();
									themedCheckFail.setDefault();
								}
							} else {
								if (task.done == task.todo) {
									check = themedCheckSucc.createView();
									themedCheckSucc.setSelected();
								} else {
									check = themedCheckSucc.createView();
									themedCheckSucc.setDefault();
								}
							}
						} else {
							if (task.fail) {
								if (task.done == task.todo) {
									check = themedCheckCgfl.createView();
									themedCheckCgfl.setSelected();
								} else {
									check = themedCheckCgfl.createView();
									themedCheckCgfl.setDefault();
								}
							} else {
								if (task.done == task.todo) {
									check = themedCheckComg.createView();
									themedCheckComg.setSelected();
								} else {
									check = themedCheckComg.createView();
									themedCheckComg.setDefault();
								}
							}
						}
						check.getStyleClass().add("me-overlay-task-check");

						Label taskTitle = new Label(task.title);
						taskTitle.getStyleClass().add("me-overlay-task-title");

						Label taskDone = new Label("" + task.done);
						taskDone.getStyleClass().add("me-overlay-task-done");

						Label taskSep = new Label("/");
						taskSep.getStyleClass().add("me-overlay-task-sep");

						Label taskTodo = new Label("" + task.todo);
						taskTodo.getStyleClass().add("me-overlay-task-todo");

						// Task rows come from the task's oid rather than its list position. After
						// a title in row 0, row is 1, so oid 0 lands in row 1. Column 3 is left
						// empty between the done count and the separator.
						GridPane.setConstraints(check, 0, row + task.oid, 1, 1, HPos.CENTER, VPos.CENTER);
						GridPane.setConstraints(taskTitle, 1, row + task.oid, 1, 1, HPos.LEFT, VPos.CENTER);
						GridPane.setConstraints(taskDone, 2, row + task.oid, 1, 1, HPos.RIGHT, VPos.CENTER);
						GridPane.setConstraints(taskSep, 4, row + task.oid, 1, 1, HPos.CENTER, VPos.CENTER);
						GridPane.setConstraints(taskTodo, 5, row + task.oid, 1, 1, HPos.LEFT, VPos.CENTER);

						missionsPane.getChildren().addAll(check, taskTitle, taskDone, taskSep, taskTodo);

					}

					// Advancing by the task count leaves room for oids 0 to n-1. For example, a
					// mission at row 0 with three tasks fills rows 1 to 3, and the next title goes
					// in row 4.
					row = row + taskDataList.size();

				}

			});

		}

		// Check if comms data hash codes are different

		if (curComms.hashCode() != newComms.hashCode()) {

			// Find the last message that was there before the new one was received

			String lastComms = curComms.isEmpty() ? "" : curComms.getLast();

			// Output on screen

			curComms = newComms;
			// Restarts the 60-second timer checked in the else branch below.
			lastCommsEvent = System.currentTimeMillis();
			// Local copy so the lambda captures an effectively final reference to this list.
			List<String> comms = curComms;
			Platform.runLater(() -> {

				// Reset canvas

				commsPane.getChildren().clear();

				// Add messages to display map for rendering

				boolean found = false;
				for (int i = 0; i < comms.size(); i++) {

					Label commsLine = new Label(comms.get(i));

					commsLine.setWrapText(true);

					// Lines up to and including the first one equal to the previous last message
					// are drawn dark, and later lines mid. For example, with previous last "B" and
					// new ["A","B","C","D"], A and B are dark and C and D are mid. With no
					// previous message, all lines are mid; if it is no longer in the window, all
					// are dark.
					if (!lastComms.equals("") && !found) {
						commsLine.getStyleClass().add("me-overlay-comms-line-dark");
					} else {
						commsLine.getStyleClass().add("me-overlay-comms-line-mid");
					}

					GridPane.setConstraints(commsLine, 0, i, 1, 1, HPos.LEFT, VPos.CENTER);
					commsPane.getChildren().add(commsLine);

					if (comms.get(i).equals(lastComms)) {

						found = true;

					}

				}

				// Each rebuild replays the fade-in from the pane's current opacity.
				fadeIn(commsPane);

			});

		} else {

			// A fade-out is scheduled only when no fade is recorded. After it runs, currentFade
			// stays set (fadeOut never clears it), so no further fade-out is queued until a fadeIn
			// finishes.
			if (currentFade == null && (System.currentTimeMillis() - lastCommsEvent) > 60000) {
				Platform.runLater(() -> fadeOut(commsPane));
			}

		}

	}

	/**
	 * Helper method to perform a fadeout on a GridPane.
	 *
	 * @param pane The GridPane to fade out
	 */
	public void fadeOut(GridPane pane) {
		// Stops the running transition so two fades do not drive the opacity at once.
		if (currentFade != null) {
			currentFade.stop();
		}
		currentFade = new FadeTransition(Duration.seconds(1), pane);
		// Starting from the current opacity lets an interrupted fade-in turn smoothly into a
		// fade-out.
		currentFade.setFromValue(pane.getOpacity());
		currentFade.setToValue(0.0);
		// Hides the pane at the end, leaving currentFade set.
		currentFade.setOnFinished(event -> pane.setVisible(false));
		currentFade.play();
	}

	/**
	 * Helper method to perform a fadein on a GridPane.
	 *
	 * @param pane The GridPane to fade in
	 */
	public void fadeIn(GridPane pane) {
		if (currentFade != null) {
			currentFade.stop();
		}
		// The pane must be visible for the opacity animation to show.
		pane.setVisible(true);
		currentFade = new FadeTransition(Duration.seconds(0.5), pane);
		currentFade.setFromValue(pane.getOpacity());
		currentFade.setToValue(1.0);
		// Clearing the field on finish re-enables the fade-out check in updateScene.
		currentFade.setOnFinished(event -> currentFade = null);
		currentFade.play();
	}

	/**
	 * Prints a fixed text banner to standard output and touches no state of the overlay.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {

		System.out.println(

				"\n/************************************************************ AFFILIATION ****\n"
				+ "*                                                                            *\n"
				+ "*    Starport.example                                                        *\n"
				+ "*                                                                            *\n"
				+

				"****************************************************************** AUTHOR ****\n"
				+ "*                                                                            *\n"
				+ "*      Author:  Jaro Quillmarsh (Pseudonym of J.Q.07)                        *\n"
				+ "*      E-mail:  jaro@quillmarsh.example                                      *\n"
				+ "*                                                                            *\n"
				+

				"************************************************* PROPRIETARY INFORMATION ****\n"
				+ "*                                                                            *\n"
				+ "*    All  information  contained  herein is, and remains, the property of    *\n"
				+ "*    Jaro Quillmarsh.  The intellectual and  technical concepts contained    *\n"
				+ "*    herein are proprietary to Jaro Quillmarsh and are protected by trade    *\n"
				+ "*    secret or copyright law. Dissemination of this information or repro-    *\n"
				+ "*    duction of this material is strictly forbidden  unless prior written    *\n"
				+ "*    permission is obtained from Jaro Quillmarsh. This also includes, but    *\n"
				+ "*    is not limited to, all media files used/referenced herein.              *\n"
				+ "*                                                                            *\n"
				+ "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n"
				+ "*    applied or adapted without prior written consent of Jaro Quillmarsh.    *\n"
				+ "*    Commercial use  and  distribution of the source code  is not allowed    *\n"
				+ "*    without express and prior written consent of Jaro Quillmarsh.           *\n"
				+ "*                                                                            *\n"
				+

				"************************************************************** DISCLAIMER ****\n"
				+ "*                                                                            *\n"
				+ "*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n"
				+ "*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n"
				+ "*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n"
				+ "*    PARTICULAR PURPOSE.                                                     *\n"
				+ "*                                                                            *\n"
				+

				"******************************************************** COPYRIGHT NOTICE ****\n"
				+ "*                                                                            *\n"
				+ "*    Copyright (c) Jaro Quillmarsh - 2020-2025 - All Rights Reserved         *\n"
				+ "*                                                                            *\n"
				+ "*****************************************************************************/\n"
				+ "");

	}

	/**
	 * Helper record for mission data.
	 */
	private record MissionData(String title, int done, int todo, List<TaskData> tasks) {
	};

	/**
	 * Helper record for task data.
	 */
	private record TaskData(String title, int done, int todo, int comg, boolean fail, int reps, int oid) {
	};

}
