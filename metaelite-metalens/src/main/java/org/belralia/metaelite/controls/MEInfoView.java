/*
 * Builds a help panel with a toolbar row on top and a scrollable column of headed text sections
 * below it, stacked by the VBox this class extends. The constructor attaches the stylesheet, then
 * calls createToolbar and createInfoView, in that order. createInfoView pairs each heading with
 * one text builder or one legend builder. Each legend builder fills two parallel lists that
 * createLegendNew turns into a two-column icon grid. The panel keeps no fields: all nodes are
 * built once during construction, and a static method prints a fixed notice to standard output.
 */
package org.belralia.metaelite.controls;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.belralia.metaelite.MEScene;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.media.icon.METhemedImage;

/**
 * Because VBox lays children out top to bottom in insertion order, the toolbar ends up above the
 * scroll pane. Closing the panel only detaches this instance from its parent, so its nodes stay
 * intact after a close.
 */
public class MEInfoView extends VBox {

    /**
     * Class MEInfoView displays the MetaLens user info view.
     *
     * @param meScene MEScene to which the MetaLens menu view belongs
     */

    public MEInfoView(MEScene meScene) {

        // Set style sheet
        this.getStylesheets().add("org/belralia/metaelite/css/MEInfoView.css");
        // The stylesheet entry has no URL scheme, so JavaFX resolves it as a classpath resource.
        // The me-info-view class on this root lets rules in that sheet target the panel and all
        // its descendants.
        this.getStyleClass().add("me-info-view");

        // Define the menu toolbar and menu area in the user info view
        getChildren().addAll(createToolbar(), createInfoView());

    }

    /**
     * Returns one horizontal row holding the title, a growing spacer and a group of four buttons.
     * The spacer pushes the buttons to the right edge at any window width.
     */
    private HBox createToolbar() {

        // Create a hbox for the toolbar
        HBox toolbar = new HBox();
        toolbar.getStyleClass().add("me-info-view-toolbar");

        // Create a toolbar header
        Label toolbarTitle = new Label("MetaLens Info");
        toolbarTitle.getStyleClass().add("me-info-view-toolbar-title");

        // Create a toolbar spacer
        Region toolbarSpacer = new Region();
        // Priority.ALWAYS gives the empty Region all horizontal space the row has left. Without it
        // the buttons would sit directly after the title instead of against the right edge.
        HBox.setHgrow(toolbarSpacer, Priority.ALWAYS);
        toolbarSpacer.getStyleClass().add("me-info-view-toolbar-spacer");

        // Create a buttons hbox
        HBox toolbarButtons = new HBox();
        // The buttons get their own nested HBox so they stay together as one unit. Their spacing
        // can then be styled separately from the outer toolbar.
        toolbarButtons.getStyleClass().add("me-info-view-toolbar-buttons");

        // All four buttons take the same trailing arguments, 56 and true, so they match one
        // another. A new button added here should use the same values.
        MEButton meButton = new MEButton(MEIcons.MEWinMETI, "Website", 56, true);
        // setOnMouseClicked fires for a click with any mouse button, not only the primary one. The
        // underscore is an unnamed lambda parameter because the event itself is not read.
        meButton.setOnMouseClicked(_ -> openWebpage("https://website.example"));

        MEButton discordButton = new MEButton(MEIcons.MEWinDiscordTI, "Discord", 56, true);
        discordButton.setOnMouseClicked(_ -> openWebpage("https://discord.gg/EXAMPLE"));

        MEButton kofiButton = new MEButton(MEIcons.MEWinKofiTI, "KoFi", 56, true);
        // Every link click goes through openWebpage. Where the desktop cannot open a browser, or
        // opening fails, the click has no visible effect.
        kofiButton.setOnMouseClicked(_ -> openWebpage("https://ko-fi.com/example-author"));

        // Create a button to close the info view
        MEButton closeButton = new MEButton(MEIcons.MEWinClsTI, "Close", 56, true);
        // Precondition: when clicked, the panel's direct parent must be a Group, or the cast
        // throws ClassCastException. Removing this node from the Group's children is the whole
        // close action; no other cleanup happens.
        closeButton.setOnMouseClicked(_ -> ((Group)this.getParent()).getChildren().remove(this));

        // Add all toolbar items
        toolbarButtons.getChildren().addAll(meButton, discordButton, kofiButton, closeButton);
        // The order in addAll fixes the left-to-right placement: title, spacer, then button group.
        toolbar.getChildren().addAll(toolbarTitle, toolbarSpacer, toolbarButtons);

        // Return result
        return toolbar;

    }

    /**
     * Opens the given address in the system's default browser through the AWT Desktop API, or does
     * nothing. Any exception from building the URI or launching the browser is caught and dropped.
     * The click handler therefore never sees an exception, and the caller gets no signal of
     * failure.
     */
    private void openWebpage(String urlString) {
        try {
            // isDesktopSupported is checked first and && short-circuits. getDesktop throws
            // UnsupportedOperationException on platforms without desktop support, so it is called
            // only after that check passes. The BROWSE check then covers platforms that have a
            // desktop but cannot open links.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                // new URI throws URISyntaxException for a malformed string, and browse can throw
                // IOException. Both land in the catch below.
                Desktop.getDesktop().browse(new URI(urlString));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the scrollable body: one VBox filled with heading-body pairs in a fixed order and
     * wrapped in a ScrollPane. Only the pane is returned, so the VBox is reachable only as the
     * pane's content.
     */
    private ScrollPane createInfoView() {

        // This VBox holds every section. Its height grows with the text, and the enclosing
        // ScrollPane provides scrolling when it exceeds the visible area.
        VBox infoViewArea = new VBox();
        infoViewArea.getStyleClass().add("me-info-view-area");

        // Passing the VBox to the constructor makes it the pane's content. Nodes added to
        // infoViewArea later still appear, because it is the same node instance.
        ScrollPane infoViewAreaSP = new ScrollPane(infoViewArea);
        infoViewAreaSP.getStyleClass().add("me-info-view-area-sp");

        // Create the MetaLens section
        Label windowTextLabel = new Label("MetaLens");
        windowTextLabel.getStyleClass().add("me-info-view-title-label");
        // Each addAll call appends a heading and its body together, so they stay adjacent. The
        // order of these calls is the top-to-bottom order of the sections.
        infoViewArea.getChildren().addAll(windowTextLabel, createWinText());

        // Create the MetaLens icons legend section
        Label windowIconsLegendLabel = new Label("MetaLens Icons Legend");
        // Three heading levels are used by style class: title, subtitle and subsubtitle. For
        // example, Campaign Manager is a title, Campaigns is a subtitle and Campaign Icons Legend
        // is a subsubtitle. This legend sits directly under a title, skipping the subtitle level.
        windowIconsLegendLabel.getStyleClass().add("me-info-view-subsubtitle-label");
        infoViewArea.getChildren().addAll(windowIconsLegendLabel, createWindowIconsLegend());

        // Create the campaign manager section
        Label campaignManagerTextLabel = new Label("Campaign Manager");
        campaignManagerTextLabel.getStyleClass().add("me-info-view-title-label");
        // This title opens a group of three subsections, campaigns, missions and tasks. Each
        // subsection is a subtitle followed by a subsubtitle legend.
        infoViewArea.getChildren().addAll(campaignManagerTextLabel, createCampaignManagerText());

        // Create the campaign section
        Label campaignTextLabel = new Label("Campaigns");
        campaignTextLabel.getStyleClass().add("me-info-view-subtitle-label");
        infoViewArea.getChildren().addAll(campaignTextLabel, createCampaignText());

        // Create the campaign icons legend section
        Label campaignIconsLegendLabel = new Label("Campaign Icons Legend");
        campaignIconsLegendLabel.getStyleClass().add("me-info-view-subsubtitle-label");
        infoViewArea.getChildren().addAll(campaignIconsLegendLabel, createCampaignIconsLegend());

        // Create the mission section
        Label missionTextLabel = new Label("Missions");
        missionTextLabel.getStyleClass().add("me-info-view-subtitle-label");
        infoViewArea.getChildren().addAll(missionTextLabel, createMissionText());

        // Create the mission icons legend section
        Label missionIconsLegendLabel = new Label("Mission Icons Legend");
        missionIconsLegendLabel.getStyleClass().add("me-info-view-subsubtitle-label");
        infoViewArea.getChildren().addAll(missionIconsLegendLabel, createMissionIconsLegend());

        // Create the task section
        Label taskTextLabel = new Label("Tasks");
        taskTextLabel.getStyleClass().add("me-info-view-subtitle-label");
        infoViewArea.getChildren().addAll(taskTextLabel, createTaskText());

        // Create the task icons legend section
        Label taskIconsLegendLabel = new Label("Task Icons Legend");
        taskIconsLegendLabel.getStyleClass().add("me-info-view-subsubtitle-label");
        infoViewArea.getChildren().addAll(taskIconsLegendLabel, createTaskIconsLegend());

        // Create the ED overlay section
        Label overlayTextLabel = new Label("ED Overlay");
        overlayTextLabel.getStyleClass().add("me-info-view-title-label");
        // After the task legend, the remaining two sections go back to the top title level.
        infoViewArea.getChildren().addAll(overlayTextLabel, createOverlayText());

        // Create the main area section
        Label informationTextLabel = new Label("MetaElite Main Area");
        informationTextLabel.getStyleClass().add("me-info-view-title-label");
        infoViewArea.getChildren().addAll(informationTextLabel, createMainAreaText());

        // The last appended section, the main area text, ends up at the bottom of the scroll
        // content.
        return infoViewAreaSP;
    }

    /**
     * Returns six paragraph labels stacked in a VBox in the order they are added. Every label
     * receives the same paragraph style class, so they all share one text style from the
     * stylesheet.
     */
    private VBox createWinText() {

        // Information text
        VBox winText = new VBox();
        Label winTextP1 = new Label("Windows are managed in the usual way. Only the main window of MetaLens " +
                "can be minimized/maximized. There is no toolbar logic for the internal windows of MetaLens, they can " +
                "only be closed or opened through buttons.");
        // Without this class the label keeps default Label styling. Whether long text wraps is
        // left to the stylesheet, because no wrapping property is set in this code.
        winTextP1.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP1);
        Label winTextP2 = new Label("The MetaLens window can be resized using the button bottom-right of the " +
                "window. Next to it are buttons to open settings for configuration of MetaLens, and to open this " +
                "information window.");
        winTextP2.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP2);
        Label winTextP3 = new Label("The MetaLens window can be moved on your screen(s) by dragging the title " +
                "bar. There is no such behavior for internal windows.");
        winTextP3.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP3);
        Label winTextP4 = new Label("Inside the title bar there is a text button, containing your commander " +
                "name, to open an overview of your commander's MetaLens, containing account information, progress " +
                "information, and your NPC contacts. Note that a secondary mouse click on the NPC photo opens up " +
                "detailed information of that NPC.");
        winTextP4.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP4);
        Label winTextP5 = new Label("Bottom-right of the main area of the window is a button to open the " +
                "campaign manager. A secondary mouse click on that button opens a notifications window, and in doing " +
                "so clears the notifications counter. The icon of the button will have a green indicator to indicate " +
                "that new notifications are present. Notifications are added whenever changes happen to the campaign " +
                "manager.");
        winTextP5.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP5);
        // This paragraph lists the main-area fields in the same order as the first paragraph of
        // createMainAreaText. Any change to the field list needs editing in both places.
        Label winTextP6 = new Label("The main area of MetaLens has several text fields. from left to right, " +
                "and then going from top to bottom, these are fields containing commander information, system " +
                "information, ranks information, MetaElite comms, system body information, system coordinate " +
                "information, and journal event information. More information on these fields can be found below.");
        winTextP6.getStyleClass().add("me-info-view-paragraph-label");
        winText.getChildren().add(winTextP6);

        // Done
        return winText;

    }

    /**
     * Builds the window-controls legend as seven icon-description pairs. An entry is added to
     * templates and then to legends, so index i in both lists describes the same row.
     */
    private GridPane createWindowIconsLegend() {

        // Create the list for the icons
        List<METhemedImage> templates = new ArrayList<>();
        // The two lists are parallel and must stay the same length. createLegendNew walks
        // templates by index and reads legends at the same index: a shorter legends list throws
        // IndexOutOfBoundsException, and extra legends are silently ignored.
        List<String> legends = new ArrayList<>();

        // Add the minimize button icon
        templates.add(MEIcons.MEWinMinTI);
        legends.add("To minimize MetaLens to the task bar.");

        // Add the maximize button icon
        templates.add(MEIcons.MEWinMaxTI);
        legends.add("To maximize MetaLens on screen.");

        // Add the close button icon
        templates.add(MEIcons.MEWinClsTI);
        legends.add("To close MetaLens or its internal windows.");

        // Add the resize button icon
        templates.add(MEIcons.MEWinResTI);
        legends.add("To resize MetaLens on screen.");

        // Add the configuration button icon
        templates.add(MEIcons.MEWinCfgTI);
        legends.add("To open the settings window for customization of MetaLens.");

        // Add the information button icon
        templates.add(MEIcons.MEWinInfTI);
        legends.add("To open this window showing information on MetaLens.");

        // Add the campaign manager icon
        templates.add(MEIcons.aeTI);
        // This seventh pair, at index 6, becomes the last grid row. Its description covers both
        // the primary-click and secondary-click behaviour of that one button.
        legends.add("To open the campaign manager, or the notifications window by a secondary mouse click.");

        // Return the grid pane with icon-label pairs
        return createLegendNew(templates, legends);

    }

    /**
     * Returns a two-paragraph introduction that sits directly under the Campaign Manager title,
     * before its subsections.
     */
    private VBox createCampaignManagerText() {

        // Information text
        VBox campaignText = new VBox();
        Label campaignTextP1 = new Label("The campaign manager window is the main window of MetaLens. It is the " +
                "place to manage and track your campaigns, missions, and tasks.");
        campaignTextP1.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP1);
        Label campaignTextP2 = new Label("In the sections below, detailed information on each of its components is " +
                "given.");
        campaignTextP2.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP2);

        // Done
        return campaignText;

    }

    /**
     * Returns six paragraphs describing campaigns, styled like every other text block in this
     * panel.
     */
    private VBox createCampaignText() {

        // Information text
        VBox campaignText = new VBox();
        Label campaignTextP1 = new Label("Campaigns are presented in a list left of the campaign manager window as " +
                "thumbnails. Campaigns consists of missions which are shown at the right side of the campaign manager.");
        campaignTextP1.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP1);
        // The text speaks of four filter buttons, which matches the four icons in
        // createCampaignIconsLegend. Keep the count and the legend in step when either changes.
        Label campaignTextP2 = new Label("The list of campaigns can be filtered using the 4 buttons at the top of the " +
                "list. From left to right they represent filters for the offered, active, inactive, and all " +
                "campaigns.");
        campaignTextP2.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP2);
        Label campaignTextP3 = new Label("The list of missions can be filtered on the selected campaign. A thicker " +
                "border appears around a selected campaign. Selection of a campaign is done with a primary button " +
                "mouse click. Selecting an offered campaign auto-activates it. Only active campaigns can be selected.");
        campaignTextP3.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP3);
        Label campaignTextP4 = new Label("Left-top of the thumbnail of a campaign is a button that allows toggling " +
                "between offered -> active <-> inactive. Only missions of active campaigns are visible.");
        campaignTextP4.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP4);
        Label campaignTextP5 = new Label("Inside the thumbnail of a campaign there are numbers representing " +
                "completed missions of eligible missions of total mission of a campaign. If eligible and total is the " +
                "same number only completed missions of total missions is shown.");
        campaignTextP5.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP5);
        Label campaignTextP6 = new Label("By a secondary mouse click on the thumbnail of a campaign you open the " +
                "campaign card providing you with detailed information on the campaign.");
        campaignTextP6.getStyleClass().add("me-info-view-paragraph-label");
        campaignText.getChildren().add(campaignTextP6);

        // Done
        return campaignText;

    }

    /**
     * Builds four rows, one per campaign state icon, through the same parallel-list pattern and
     * createLegendNew.
     */
    private GridPane createCampaignIconsLegend() {

        // Create the list for the icons
        List<METhemedImage> templates = new ArrayList<>();
        List<String> legends = new ArrayList<>();

        // Add the offered campaign icon
        templates.add(MEIcons.MECampOfferedTI);
        legends.add("To represent an offered campaign. These can be activated for tracking.");

        // Add the active campaign icon
        templates.add(MEIcons.MECampActiveTI);
        legends.add("To represent an active campaign. These can be inactivated for no longer tracking.");

        // Add the inactive campaign icon
        templates.add(MEIcons.MECampInactiveTI);
        legends.add("To represent an inactive campaign. These can be reactivated for renewed tracking.");

        // Add the all campaign icon
        templates.add(MEIcons.MECampAllTI);
        // The fourth row describes a filter-only state rather than a campaign state, yet it is
        // listed in the same grid as the others.
        legends.add("To represent all campaign states. Only used in campaign filters.");

        // Return the grid pane with icon-label pairs
        return createLegendNew(templates, legends);

    }

    /**
     * Returns six paragraphs describing missions. They are appended to the VBox in the order
     * created, which is the reading order on screen.
     */
    private VBox createMissionText() {

        // Information text
        VBox missionText = new VBox();
        Label missionTextP1 = new Label("Missions are presented in a list right of the campaign manager window as " +
                "mission items. Missions can be toggled between a concise and detailed view by a primary mouse button " +
                "click on them. Missions consists of tasks which are shown in their detailed view.");
        missionTextP1.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP1);
        // The text names six filters in a fixed left-to-right order. That order matches the six
        // rows built in createMissionIconsLegend, so a change to one needs the same change in the
        // other.
        Label missionTextP2 = new Label("The list of missions can be filtered using the 6 buttons at the top of " +
                "the list. From left to right they represent filters for the offered, active, inactive, all, " +
                "completed, and failed missions. Additionally missions can be filtered per (active) campaign as " +
                "explained above.");
        missionTextP2.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP2);
        Label missionTextP3 = new Label("Right-top of a mission item is a button that allows toggling between " +
                "offered -> active <-> inactive. Only tasks of active missions are tracked! Note that for offered " +
                "missions, when opening their detailed view, they will also auto-activate.");
        missionTextP3.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP3);
        Label missionTextP4 = new Label("By a secondary mouse click on the photo of the NPC mission giver, an NPC " +
                "card providing you with detailed information on that NPC is opened.");
        missionTextP4.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP4);
        Label missionTextP5 = new Label("Opening the detailed view of a mission, makes it appear in the Elite " +
                "Dangerous overlay.");
        missionTextP5.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP5);
        Label missionTextP6 = new Label("Mission completion yields an XP reward, which is the total XP of each of " +
                "the tasks a mission consists of. Receiving rewards for completion of individual tasks does not " +
                "require mission completion.");
        missionTextP6.getStyleClass().add("me-info-view-paragraph-label");
        missionText.getChildren().add(missionTextP6);

        // Done
        return missionText;

    }

    /**
     * Builds six icon-description rows. They run 0 through 5 in the order the templates are added,
     * so the completed and failed icons come last.
     */
    private GridPane createMissionIconsLegend() {

        // Create the list for the icons
        List<METhemedImage> templates = new ArrayList<>();
        List<String> legends = new ArrayList<>();

        // Add the offered mission icon
        templates.add(MEIcons.MEMissOfferedTI);
        legends.add("To represent an offered mission. These can be activated for tracking.");

        // Add the active mission icon
        templates.add(MEIcons.MEMissActiveTI);
        legends.add("To represent an active mission. These can be inactivated for no longer tracking.");

        // Add the inactive mission icon
        templates.add(MEIcons.MEMissInactiveTI);
        legends.add("To represent an inactive mission. These can be reactivated for renewed tracking.");

        // Add the all mission icon
        templates.add(MEIcons.MEMissAllTI);
        legends.add("To represent all mission states. Only used in mission filters.");

        // Add the completed mission icon
        templates.add(MEIcons.MEMissCompletedTI);
        legends.add("To represent completed mission.");

        // Add the failed mission icon
        templates.add(MEIcons.MEMissFailedTI);
        legends.add("To represent failed missions.");

        // Return the grid pane with icon-label pairs
        return createLegendNew(templates, legends);

    }

    /**
     * Returns four short paragraphs on tasks, which sit under the Tasks subtitle and before the
     * task legend.
     */
    private VBox createTaskText() {

        // Information text
        VBox taskText = new VBox();
        Label taskTextP1 = new Label("Tasks of a mission are presented in a list in the detailed view of that " +
                "mission.");
        taskTextP1.getStyleClass().add("me-info-view-paragraph-label");
        taskText.getChildren().add(taskTextP1);
        Label taskTextP2 = new Label("Types of tasks get their unique icon, listed in the legend below. When " +
                "such an icon is colored inside, it represents the completion of a task. For a failure task this " +
                "entails failure of the mission.");
        taskTextP2.getStyleClass().add("me-info-view-paragraph-label");
        taskText.getChildren().add(taskTextP2);
        Label taskTextP3 = new Label("Tasks are only tracked if the mission is active, as explained above.");
        taskTextP3.getStyleClass().add("me-info-view-paragraph-label");
        taskText.getChildren().add(taskTextP3);
        Label taskTextP4 = new Label("Tasks have a goal, which is a number. Progress towards that goal is " +
                "indicated in the task list. Tasks have an XP reward, which also is indicated in that list. " +
                "Receiving rewards for completion of tasks does not require mission completion.");
        taskTextP4.getStyleClass().add("me-info-view-paragraph-label");
        taskText.getChildren().add(taskTextP4);

        // Done
        return taskText;

    }

    /**
     * Builds five icon-description rows in the grid, one for each task icon listed here, in the
     * order they are added.
     */
    private GridPane createTaskIconsLegend() {

        // Create the list for the icons
        List<METhemedImage> templates = new ArrayList<>();
        List<String> legends = new ArrayList<>();

        // Add the personal goal task icon
        templates.add(MEIcons.MECheckSuccTI);
        legends.add("To represent a personal task to complete the mission");

        // Add the community goal icon
        templates.add(MEIcons.MECheckComgTI);
        legends.add("To represent a community goal task to complete the mission");

        // Add the personal failure task icon
        templates.add(MEIcons.MECheckFailTI);
        legends.add("To represent a personal failure task that could fail the mission");

        // Add the community goal failure icon
        templates.add(MEIcons.MECheckCgflTI);
        legends.add("To represent a community goal failure task that could fail the mission");

        // Add the optional goal task icon
        templates.add(MEIcons.MECheckOptnTI);
        // Being the fifth template added, this entry lands in grid row 4, the last row of the task
        // legend.
        legends.add("To represent an optional task not required to complete the mission");

        // Return the grid pane with icon-label pairs
        return createLegendNew(templates, legends);

    }

    /**
     * Returns four paragraphs about the overlay. The figures in them, ten lines and one minute,
     * are plain text here; changing them alters only what the panel says.
     */
    private VBox createOverlayText() {

        // Information text
        VBox overlayText = new VBox();
        Label overlayTextP1 = new Label("MetaLens' Elite Dangerous overlay can only work if Elite Dangerous is " +
                "NOT played in full screen mode. That is, Elite Dangerous needs to be set to borderless mode in " +
                "Graphics options -> Display.");
        overlayTextP1.getStyleClass().add("me-info-view-paragraph-label");
        overlayText.getChildren().add(overlayTextP1);
        Label overlayTextP2 = new Label("The MetaLens overlay shows right-bottom the MetaElite logo, along with " +
                "the current version of MetaLens being run. Above it, there is a counter to shown new notifications " +
                "(changes that happened to the campaign manager).");
        overlayTextP2.getStyleClass().add("me-info-view-paragraph-label");
        overlayText.getChildren().add(overlayTextP2);
        Label overlayTextP3 = new Label("Top-center of the overlay, a list of selected missions is shown (those " +
                "missions that were opened in detailed view in the mission list of the campaign manager). ");
        overlayTextP3.getStyleClass().add("me-info-view-paragraph-label");
        overlayText.getChildren().add(overlayTextP3);
        Label overlayTextP4 = new Label("Center-right of the overlay, MetaElite comms messages are shown. At most " +
                "the last 10 lines of messages are shown. The area fades out after one minute of no ME comms " +
                "activity. Note that these messages can be retrieved in the comms area of MetaLens.");
        overlayTextP4.getStyleClass().add("me-info-view-paragraph-label");
        overlayText.getChildren().add(overlayTextP4);

        // Done
        return overlayText;

    }

    /**
     * Returns six paragraphs about the main area. The first repeats the field list given in
     * createWinText.
     */
    private VBox createMainAreaText() {

        // Information text
        VBox mainAreaText = new VBox();
        Label mainAreaTextP1 = new Label("The main area of MetaLens has several text fields. From left to right, " +
                "and then going from top to bottom, these are fields containing commander information, system " +
                "information, ranks information, MetaElite comms, system body information, system coordinate " +
                "information, and journal event information.");
        mainAreaTextP1.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP1);
        Label mainAreaTextP2 = new Label("Most data presented here is self-explanatory, however, coordinates might " +
                "need some additional context.");
        mainAreaTextP2.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP2);
        Label mainAreaTextP3 = new Label("In the first paragraph of the system coordinates, we relate the system's " +
                "position to Sol. These are Sol-centric (x,y,z)-coordinates, distance (in light years) to Sol, " +
                "distance to Sol as projected on the galactic plane, and the height above or below the galactic " +
                "plane. Then, as another way of positioning, we provide two formats that yield polar coordinates " +
                "with Sol at the center, using the longitude-latitude and right-ascension-declination format.");
        mainAreaTextP3.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP3);
        // The counts of 42 regions, 93 segments and 30 rings are part of the displayed text only.
        // No code in this panel uses them.
        Label mainAreaTextP4 = new Label("Next, coordinates are given to position a system w.r.t. the galactic " +
                "center (Sagitarus A*). The galaxy consists of 42 named regions, and the region in which the system " +
                "resides is given first. Then, (x,y,z)-coordinates in relation to the galactic center, along with " +
                "your distance from it are provided. Finally, the galaxy can be divided in areas, using 93 segments " +
                "and 30 equidistant concentric rings, of which the coordinates are given. These areas make up the " +
                "named regions, them being sets of areas defined by such segment-ring coordinates. They are just cool " +
                "to have.");
        mainAreaTextP4.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP4);
        Label mainAreaTextP5 = new Label("Finally some distances are given to points of interest in the galaxy: " +
                "Colonia, Beagle Point, and MetaElite HQ.");
        mainAreaTextP5.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP5);
        Label mainAreaTextP6 = new Label("The center area is reserved for all kinds of usages in future versions of " +
                "MetaElite. Currently, it is only used for 3D animations when docking to a station or fleet carrier, " +
                "to help locate your docking pad. During hyperspace jumps, a Contact-like animation is shown. It will " +
                "extend on such aids in the future, and, more importantly, will be developed further to enable " +
                "missions that require image, audio, and 3D content.");
        mainAreaTextP6.getStyleClass().add("me-info-view-paragraph-label");
        mainAreaText.getChildren().add(mainAreaTextP6);

        // Done
        return mainAreaText;

    }

    /**
     * Turns the parallel lists into a two-column GridPane, with icons in column 0 and descriptions
     * in column 1, one row per index. For five templates, rows 0 to 4 are filled and each row
     * holds one icon and one label. Empty lists yield an empty grid.
     */
    private GridPane createLegendNew(List<METhemedImage> templates, List<String> legends) {

        // Create the legend grid pane
        GridPane gpLegend = new GridPane();
        // The grid itself carries a style class, so column gaps and padding come from the
        // stylesheet rather than from code.
        gpLegend.getStyleClass().add("me-info-view-iconlabel-gp");

        // Add one icon-label row per template
        for (int i = 0; i < templates.size(); i++) {

            // Create the icon
            METhemedImage.Instance themedInstance = templates.get(i).createInstance();
            // A fresh ImageView is made for every row from a new instance of the template. A
            // JavaFX node can have only one parent, so the same template can also appear
            // elsewhere, for example on the close button and in the window legend.
            ImageView icon = themedInstance.createView();
            // This style class lets the stylesheet size or space the legend icons independently of
            // the toolbar button icons.
            icon.getStyleClass().add("me-info-view-iconlabel-icon");

            // Create the legend
            Label legend = new Label(legends.get(i));
            // Label text comes from legends at the same index as the template, so the two lists
            // must be kept aligned.
            legend.getStyleClass().add("me-info-view-iconlabel-label");

            // Add to the grid pane constraints
            GridPane.setConstraints(icon, 0, i, 1, 1, HPos.CENTER, VPos.CENTER);
            // setConstraints takes column, row, column span, row span, horizontal and vertical
            // alignment. The icon is centred in column 0 and the description is left-aligned in
            // column 1, both centred vertically within row i.
            GridPane.setConstraints(legend, 1, i, 1, 1, HPos.LEFT, VPos.CENTER);

            // Add icon-label pair to the output legends view
            gpLegend.getChildren().addAll(icon, legend);

        }

        // Return the grid pane with icon-label pairs
        return gpLegend;

    }

    /**
     * Static and independent of any panel instance, so it can be called without building the view.
     * It writes the notice only to standard output and returns nothing.
     */
    public static void printCopyrightNoticeAndDisclaimer() {

        // The text block drops the common leading indentation of its lines. Its first line is
        // empty, so output starts with a blank line. The block ends with a line break, and println
        // adds one more.
        System.out.println(
                        """

                        /************************************************************ AFFILIATION ****
                        *                                                                            *
                        *    ME.example                                                              *
                        *                                                                            *
                        ****************************************************************** AUTHOR ****
                        *                                                                            *
                        *      Author:  Jane Q. Example (Pseudonym of J.E.01)                        *
                        *      E-mail:  authorname@mail.example                                      *
                        *                                                                            *
                        ************************************************* PROPRIETARY INFORMATION ****
                        *                                                                            *
                        *    All  information  contained  herein is, and remains, the property of    *
                        *    Jane Q. Example.  The intellectual and  technical concepts contained    *
                        *    herein are proprietary to Jane Q. Example and are protected by trade    *
                        *    secret or copyright law. Dissemination of this information or repro-    *
                        *    duction of this material is strictly forbidden  unless prior written    *
                        *    permission is obtained from Jane Q. Example. This also includes, but    *
                        *    is not limited to, all media files used/referenced herein.              *
                        *                                                                            *
                        *    No part  of this source code  may be reproduced,  copied,  modified,    *
                        *    applied or adapted without prior written consent of Jane Q. Example.    *
                        *    Commercial use  and  distribution of the source code  is not allowed    *
                        *    without express and prior written consent of Jane Q. Example.           *
                        *                                                                            *
                        ************************************************************** DISCLAIMER ****
                        *                                                                            *
                        *    THIS CODE AND INFORMATION ARE PROVIDED  "AS IS"  WITHOUT WARRANTY OF    *
                        *    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *
                        *    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *
                        *    PARTICULAR PURPOSE.                                                     *
                        *                                                                            *
                        ******************************************************** COPYRIGHT NOTICE ****
                        *                                                                            *
                        *    Copyright (c) Jane Q. Example - 2020-2025 - All Rights Reserved         *
                        *                                                                            *
                        *****************************************************************************/
                        """);

    }

}
