/*
 * Builds and drives a JavaFX 3D sub-scene in which a perspective camera looks at text panels,
 * cards and views placed on the plane z = -3800, plus 3D models that appear while docking or
 * jumping. The public handleX methods do no scene work themselves: each queues a runnable with
 * Platform.runLater, and the matching XInScene method later reads the static fields of MECmdr,
 * writes a timestamped journal line and refreshes the affected panels. The constructor builds the
 * nodes, and startScene must then be called to install the camera and remember the stage. State
 * shared with other code is the static comms list, the static MECmdr fields it reads and the
 * MESession calls it makes.
 */
package org.belralia.metaelite;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javafx.animation.AnimationTimer;
import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Camera;
import javafx.scene.DepthTest;
import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Paint;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Scale;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.json.JSONObject;
import org.belralia.metaelite.controls.MEBadgeCard;
import org.belralia.metaelite.controls.MECampaignCard;
import org.belralia.metaelite.controls.MECampaignView;
import org.belralia.metaelite.controls.MECommanderView;
import org.belralia.metaelite.controls.MEConfigurationView;
import org.belralia.metaelite.controls.MEInfoView;
import org.belralia.metaelite.controls.MENPCCard;
import org.belralia.metaelite.controls.MENotificationsCard;
import org.belralia.metaelite.controls.METextArea;
import org.belralia.metaelite.controls.METile;
import org.belralia.metaelite.data.MEBadge;
import org.belralia.metaelite.data.MECampaign;
import org.belralia.metaelite.data.MECmdr;
import org.belralia.metaelite.data.MENpc;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.media.icon.MEIcons;
import org.belralia.metaelite.media.obj.ObjFleetCarrierDeck;
import org.belralia.metaelite.media.obj.ObjRing;
import org.belralia.metaelite.media.obj.ObjStationInterior;

/**
 * Every node is a child of one root Group, so getChildren().remove doubles as a visibility test.
 * It returns false when the node was not shown, and the toggle code then adds the node instead.
 * When reached through a handleX method, each XInScene method runs on the FX application thread in
 * the order its event was posted.
 */
public class MEScene extends SubScene implements MEHandler {

    /**
     * Base depth for the docking flights. At selector 0 both models sit at ORIGIN_Z + 100 = 1700.
     * At selector 1 the station interior reaches 100 - ORIGIN_Z = -1500 and the carrier deck
     * reaches -3580.
     */
    public static final int ORIGIN_Z = 1600;

    /**
     * Replaced by initCamera before it becomes the scene camera, so the settings from createCamera
     * are never in effect while it is in use.
     */
    private Camera camera;
    /**
     * Holds only the camera and is added as a child of the root.
     */
    private Group groupCamera;

    /**
     * Seven fixed-size, read-only panels on the plane z = -3800. cmdrView, statusView and
     * rankProgressView form the top row, commsView and bodyView/infoView the middle columns, and
     * journalView spans the bottom.
     */
    private METextArea cmdrView, statusView, rankProgressView, commsView, bodyView, infoView, journalView;
    /**
     * These three views are created through Platform.runLater, so they are null until those
     * runnables have run; the open methods dereference them without a check.
     */
    private MECommanderView commanderView;
    private MEInfoView informationView;
    private MEConfigurationView configurationView;
    private MECampaignView campaignView;
    /**
     * Built in the constructor but added to the root only by a secondary click on campaignTile.
     */
    private MENotificationsCard notificationsCard;
    private METile campaignTile;

    /**
     * Created once and reused. stationInterior and fleetCarrierDeck are added to the root only
     * when docking is requested, and several other events remove them; ring is only passed to
     * startAnimation.
     */
    private ObjStationInterior stationInterior;
    private ObjFleetCarrierDeck fleetCarrierDeck;
    private ObjRing ring;

    /**
     * Null until startScene runs; updateStageIcon keeps re-posting itself while it is null.
     */
    private Stage stage;

    /**
     * Only the latest card of each kind is kept, because opening a new one removes the previous
     * card's node from the root before the field is replaced.
     */
    private MECampaignCard meCampaignCard;
    private MENPCCard meNPCCard;
    private MEBadgeCard meBadgeCard;

    /**
     * Shared log of received transmissions. For each non-empty message it gets one header line,
     * the source plus the short in-game time, followed by every text line. This class only appends
     * to it.
     */
    public static ArrayList<String> comms = new ArrayList<>();

    /**
     * The true argument asks SubScene for a depth buffer, which the DepthTest.ENABLE on the root
     * needs so the 3D models and panels hide one another by depth. The stylesheet path has no
     * scheme, so JavaFX resolves it against the class path.
     */
    public MEScene(double sceneWidth, double sceneHeight, Paint fill) {
        super(new Group(), sceneWidth, sceneHeight, true, SceneAntialiasing.BALANCED);

        getRoot().setDepthTest(DepthTest.ENABLE);
        getRoot().getStylesheets().add("org/belralia/metaelite/css/METheme.css");

        createScene();
    }

    /**
     * The three runLater-based creators return before their views exist. Every other node,
     * including the campaign tile and the models, is constructed synchronously here.
     */
    private void createScene() {
        createCamera();
        createCmdrView();
        createStatusView();
        createRankProgressView();
        createComms();
        createInfo();
        createBody();
        createJournal();
        createCommanderView();
        createInfoView();
        createConfigurationView();
        createCampaignManager();
        createNotificationCard();
        createStationInterior();
        createFleetCarrierDeck();
        createObjRing();
    }

    /**
     * The true argument fixes the eye at the camera's position, so translateZ moves the viewpoint.
     * Clip planes run from 1 to 20000.
     */
    private void createCamera() {
        camera = new PerspectiveCamera(true);
        camera.setNearClip(1.0f);
        camera.setFarClip(20000.0f);
        camera.setTranslateZ(2000.0f);
        ((PerspectiveCamera)camera).setFieldOfView(180.0);
        groupCamera = new Group();
        groupCamera.getChildren().add(camera);
        ((Group)getRoot()).getChildren().add(groupCamera);
    }

    /**
     * Min, max and pref are all 500 by 220, so layout cannot resize the panel. Its top-left corner
     * goes to (-950, -650), so it spans x -950 to -450 and leaves a 50-unit gap before statusView
     * at x -400.
     */
    private void createCmdrView() {
        cmdrView = new METextArea();
        cmdrView.setMaxSize(500,220);
        cmdrView.setMinSize(500,220);
        cmdrView.setPrefSize(500,220);
        cmdrView.getTransforms().addAll(new Translate(-950,-650,-3800));
        cmdrView.setEditable(false);
        cmdrView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(cmdrView);
    }

    /**
     * The 800-wide panel starts at x -400, so it spans -400 to 400 and is centred on the origin.
     * Its right edge is 50 units short of rankProgressView at x 450.
     */
    private void createStatusView() {
        statusView = new METextArea();
        statusView.setMaxSize(800,220);
        statusView.setMinSize(800,220);
        statusView.setPrefSize(800,220);
        statusView.getTransforms().addAll(new Translate(-400,-650,-3800));
        statusView.setEditable(false);
        statusView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(statusView);
    }

    /**
     * Mirrors cmdrView across the vertical axis: it spans x 450 to 950 in the same top row, y -650
     * to -430.
     */
    private void createRankProgressView() {
        rankProgressView = new METextArea();
        rankProgressView.setMaxSize(500,220);
        rankProgressView.setMinSize(500,220);
        rankProgressView.setPrefSize(500,220);
        rankProgressView.getTransforms().addAll(new Translate(+450,-650,-3800));
        rankProgressView.setEditable(false);
        rankProgressView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(rankProgressView);
    }

    /**
     * Starts at y -380, 50 below the top row's bottom edge at -430, and its 780 height ends at y
     * 400, the same bottom edge as infoView.
     */
    private void createComms() {
        commsView = new METextArea();
        commsView.setMaxSize(500, 780);
        commsView.setMinSize(500, 780);
        commsView.setPrefSize(500,780);
        commsView.getTransforms().addAll(new Translate(-950,-380,-3800));
        commsView.setEditable(false);
        commsView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(commsView);
    }

    /**
     * Spans y -380 to -200 in the right column; infoView begins at -150, again a 50-unit gap.
     */
    private void createBody() {
        bodyView = new METextArea();
        bodyView.setMaxSize(500,180);
        bodyView.setMinSize(500,180);
        bodyView.setPrefSize(500,180);
        bodyView.getTransforms().addAll(new Translate(+450,-380,-3800));
        bodyView.setEditable(false);
        bodyView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(bodyView);
    }

    /**
     * Spans y -150 to 400, so its bottom lines up with commsView's and sits 50 above the journal
     * at y 450.
     */
    private void createInfo() {
        infoView = new METextArea();
        infoView.setMaxSize(500,550);
        infoView.setMinSize(500,550);
        infoView.setPrefSize(500,550);
        infoView.getTransforms().addAll(new Translate(+450,-150,-3800));
        infoView.setEditable(false);
        infoView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(infoView);
    }

    /**
     * The 1650 width spans x -950 to 700, which leaves room for campaignTile at x 750 on the same
     * row (y 450 to 650).
     */
    private void createJournal() {
        journalView = new METextArea();
        journalView.setMaxSize(1650,200);
        journalView.setMinSize(1650,200);
        journalView.setPrefSize(1650,200);
        journalView.getTransforms().addAll(new Translate(-950,450,-3800));
        journalView.setEditable(false);
        journalView.setWrapText(true);
        ((Group)getRoot()).getChildren().add(journalView);
    }

    /**
     * Until the queued runnable runs, commanderView stays null. Platform.runLater executes
     * runnables in posting order, so openMECommanderView reached through handleOpenCommanderView
     * runs after this creation, provided the open was queued after the constructor.
     */
    private void createCommanderView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createCommanderViewDelayed();
            }
        });
    }

    private void createCommanderViewDelayed() {
        commanderView = new MECommanderView(this);
    }

    private void createInfoView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createInfoViewDelayed();
            }
        });
    }

    private void createInfoViewDelayed() {
        informationView = new MEInfoView(this);
    }

    private void createConfigurationView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createConfigurationViewDelayed();
            }
        });
    }

    private void createConfigurationViewDelayed() {
        configurationView = new MEConfigurationView();
    }

    /**
     * The campaign view is built here but not shown; a primary click on campaignTile toggles it in
     * the root.
     */
    private void createCampaignManager() {
        campaignView = new MECampaignView(this);
        // Width and height are zero until layout, so the translate is recomputed on every size
        // change. This keeps the view's centre at (248, -72) instead of its top-left corner; for a
        // 600 by 400 view the translate becomes (-52, -272, -3800). setAll replaces the old
        // translate rather than stacking another.
        campaignView.widthProperty().addListener((observable, oldValue, newValue) -> {
            campaignView.getTransforms().setAll(new Translate(-campaignView.getWidth() / 2f + 248, -campaignView.getHeight() / 2f - 72, -3800));
        });
        campaignView.heightProperty().addListener((observable, oldValue, newValue) -> {
            campaignView.getTransforms().setAll(new Translate(-campaignView.getWidth() / 2f + 248, -campaignView.getHeight() / 2f - 72, -3800));
        });
        campaignTile = new METile(this, MEIcons.aeTI, "Campaign Manager");
        campaignTile.setOnMouseClicked(event -> {
            // Primary click toggles the campaign view: a successful remove hides it, and a failed
            // remove means it was hidden, so it is added.
            if(event.getButton() == MouseButton.PRIMARY) {
                if(!((Group)getRoot()).getChildren().remove(campaignView)) {
                    ((Group)getRoot()).getChildren().add(campaignView);
                }
            } else if(event.getButton() == MouseButton.SECONDARY) {
                // Secondary click first clears the notificationsUpdated flag in MESession, whether
                // the card is opening or closing.
                MESession.notificationsUpdated = false;
                // setShown is kept in step with membership: true right after the card is added,
                // false after it is removed.
                if(!((Group)getRoot()).getChildren().remove(notificationsCard)){
                    ((Group)getRoot()).getChildren().add(notificationsCard);
                    notificationsCard.setShown(true);
                } else {
                    notificationsCard.setShown(false);
                }
            }
        });
        // Places the tile's top-left at (750, 450), just right of the journal panel's end at x
        // 700.
        campaignTile.getTransforms().addAll(new Translate(+750,450,-3800));
        ((Group)getRoot()).getChildren().add(campaignTile);
    }

    public MECampaignView getCampaignView() {
        return campaignView;
    }

    private void createNotificationCard() {
        notificationsCard = new MENotificationsCard();
        // The card is centred on the origin at z -3800: for a 400 by 300 card the translate is
        // (-200, -150, -3800), updated on each size change.
        notificationsCard.widthProperty().addListener((observable, oldValue, newValue) -> {
            notificationsCard.getTransforms().setAll(new Translate(-notificationsCard.getWidth() / 2f, -notificationsCard.getHeight() / 2f, -3800));
        });
        notificationsCard.heightProperty().addListener((observable, oldValue, newValue) -> {
            notificationsCard.getTransforms().setAll(new Translate(-notificationsCard.getWidth() / 2f, -notificationsCard.getHeight() / 2f, -3800));
        });
    }

    /**
     * The model starts detached from the root; handleDockingRequestedInScene adds it and positions
     * it.
     */
    private void createStationInterior() {
        stationInterior = new ObjStationInterior();
    }

    private void createFleetCarrierDeck() {
        fleetCarrierDeck = new ObjFleetCarrierDeck();
    }

    /**
     * Any transforms the ring already carries are cleared first so these five form its whole
     * placement. JavaFX applies the list as a product, so the node is scaled by 13 first, then
     * rotated (90 about X, 180 about Y, a zero turn about Z), then moved to z -3400.
     */
    private void createObjRing() {
        ring = new ObjRing();
        ring.getTransforms().clear();
        ring.getTransforms().addAll(new Translate(0, 0, -3400),
                new Rotate(90,0,0,0, Rotate.X_AXIS),
                new Rotate(180, 0, 0,0, Rotate.Y_AXIS),
                new Rotate(0,0,0,0, Rotate.Z_AXIS),
                new Scale(13,13,13));
    }

    /**
     * Must be called after construction and before updateStageIcon can finish, since it supplies
     * the stage that method waits for.
     */
    public void startScene(Stage stage) {
        this.stage = stage;
        initCamera();
        initGUI(stage);
    }

    /**
     * Moves the eye to z -5000. JavaFX cameras look toward +z, so the panels at z -3800 are 1200
     * units ahead, within the clip range set in createCamera. The field of view is narrowed from
     * 180 to 60 degrees before setCamera makes this the sub-scene's camera.
     */
    private void initCamera() {
        camera.setTranslateZ(-5000.0f);
        ((PerspectiveCamera)camera).setFieldOfView(60.0f);
        setCamera(camera);
    }

    private void initGUI(Stage stage) {
    }

    /**
     * Runs on the FX thread and replaces every icon of the stage with this one. If startScene has
     * not been called, the runnable re-posts itself indefinitely, so it relies on startScene being
     * called at some point.
     */
    public void updateStageIcon(Image icon) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                if(stage != null) {
                    stage.getIcons().clear();
                    stage.getIcons().add(icon);
                } else {
                    // stage not set yet, try again on the next pulse
                    updateStageIcon(icon);
                }
            }
        });
    }

    /**
     * Appends without clearing; callers clear cmdrView first (clearAllViews on login, or
     * handleLoadGameInScene directly).
     */
    private void updateCommanderView() {
        cmdrView.addMessage(0, "> ", "CMDR " + MECmdr.commander, 100, 10);
        String mode = MECmdr.gameMode;
        // odyssey is tested before horizons, so when both flags are true the suffix is " (EDO)".
        // With neither flag set it falls back to " (ED)".
        if(MECmdr.odyssey) {
            mode += " (EDO)";
        } else if(MECmdr.horizons) {
            mode += " (EDH)";
        } else {
            mode += " (ED)";
        }

        cmdrView.addMessage(0, "> ", "Mode: " + mode, 100, 10);
        // The group line is written only for a non-null group; the other lines print "null" for
        // missing values through string concatenation.
        if(MECmdr.group != null) {
            cmdrView.addMessage(0, "> ", "Name: " + MECmdr.group, 100, 10);
        }

        cmdrView.addMessage(0, "> ", "Emp: " + MECmdr.getRankEmpireString() + " (" + MECmdr.progressEmpire + "%)", 100, 10);
        cmdrView.addMessage(0, "> ", "Fed: " + MECmdr.getRankFederationString() + " (" + MECmdr.progressFederation + "%)", 100, 10);
    }

    /**
     * Appends six rank lines without clearing; handleRankInScene and handleProgressInScene clear
     * rankProgressView before calling it.
     */
    private void updateRanksView() {
        rankProgressView.addMessage(0, "> ", "Cmb: " + MECmdr.getRankCombatString() + " (" + MECmdr.progressCombat + "%)", 100, 10);
        rankProgressView.addMessage(0, "> ", "Trd: " + MECmdr.getRankTradeString() + " (" + MECmdr.progressTrade + "%)", 100, 10);
        rankProgressView.addMessage(0, "> ", "Xpl: " + MECmdr.getRankExploreString() + " (" + MECmdr.progressExplore + "%)", 100, 10);
        rankProgressView.addMessage(0, "> ", "Sol: " + MECmdr.getRankSoldierString() + " (" + MECmdr.progressSoldier + "%)", 100, 10);
        rankProgressView.addMessage(0, "> ", "Exo: " + MECmdr.getRankExobiologistString() + " (" + MECmdr.progressExobiologist + "%)", 100, 10);
        rankProgressView.addMessage(0, "> ", "CQC: " + MECmdr.getRankCQCString() + " (" + MECmdr.progressCQC + "%)", 100, 10);
    }

    /**
     * Unlike the commander and rank updaters, this one clears its own panel, so calling it
     * repeatedly never duplicates lines.
     */
    private void updateStatusView() {
        statusView.clearMETextArea();
        statusView.addMessage(0, "> ", "System: " + MECmdr.starSystem, 100, 10);
        statusView.addMessage(0, "> ", "Address: " + MECmdr.systemAddress, 100, 10);
        // The allegiance is shown in parentheses only when it is neither null nor empty, so an
        // empty allegiance gives just the localized government.
        if(MECmdr.systemAllegiance != null && !MECmdr.systemAllegiance.equals("")) {
            statusView.addMessage(0, "> ", "Government: " + MECmdr.systemGovernmentLocalized + " (" + MECmdr.systemAllegiance + ")", 100, 10);
        } else  {
            statusView.addMessage(0, "> ", "Government: " + MECmdr.systemGovernmentLocalized, 100, 10);
        }
        statusView.addMessage(0, "> ", "Security: " + MECmdr.systemSecurityLocalized, 100, 10);
        // The UK locale groups thousands with commas, so 1234567 prints as "1,234,567". A null
        // population goes through plain concatenation and prints as "null".
        if(MECmdr.population != null) {
            statusView.addMessage(0, "> ", "Population: " + NumberFormat.getInstance(Locale.UK).format(MECmdr.population), 100, 10);
        } else {
            statusView.addMessage(0, "> ", "Population: " + MECmdr.population, 100, 10);
        }
        statusView.addMessage(0, "> ", "Economy: " + MECmdr.systemEconomyLocalized + " - " + MECmdr.systemSecondEconomyLocalized, 100, 10);
    }

    /**
     * Clears the panel and rebuilds three groups separated by blank lines. Each group is written
     * only when every value it needs is non-null, but both blank separators are always written, so
     * with no data the panel holds only two empty lines.
     */
    private void updateInfoView() {
        infoView.clearMETextArea();
        // starPos must hold at least three entries once it is non-null, since indices 0 to 2 are
        // read without a length check.
        if(MECmdr.starPos != null && MECmdr.starPosDXYZ != null && MECmdr.starPosDXZ != null && MECmdr.starPosHXZ != null && MECmdr.starPosLon != null && MECmdr.starPosLat != null) {
            double x = MECmdr.starPos[0];
            double y = MECmdr.starPos[1];
            double z = MECmdr.starPos[2];
            double dxyz = MECmdr.starPosDXYZ;
            double dxz = MECmdr.starPosDXZ;
            double hxz = MECmdr.starPosHXZ;
            double r = MECmdr.starPosLon;
            double l = MECmdr.starPosLat;

            // Converts the longitude in degrees into hours, minutes and seconds. It divides by 360
            // to get a fraction of a turn, times 24 for hours, and the int casts truncate each
            // unit before the remainder is scaled by 60. For r = 45: rr = 0.125, 0.125 * 24 = 3.0,
            // so rh = 3, rm = 0, rs = 0, printed as "3h 0m 0.0000s".
            double rr = r / 360.0;
            int rh = (int)(rr * 24.0);
            int rm = (int)((rr * 24.0 - rh) * 60.0);
            double rs = (((rr * 24.0 - rh) * 60.0) - rm) * 60.0;

            int ld, lm;
            double ll, ls;
            // The latitude is split on its absolute value so the int cast truncates a positive
            // number, and the sign is written back only at output. For l = -12.5: ld = 12, ll =
            // 0.5, lm = 30, ls = 0, printed as "-12° 30' 0.0000\"".
            if(l >= 0) {
                ld = (int)l;
                ll = l - ld;
            } else {
                ld = (int)(-l);
                ll = -l - ld;
            }
            lm = (int)(ll * 60);
            ls = (ll * 60.0 - lm) * 60.0;
            // BigDecimal.valueOf goes through the double's shortest decimal string, so -12.35
            // stays exactly -12.35 and HALF_UP rounds the tie away from zero to "-12.4".
            // toPlainString prevents exponent notation for very small or large values.
            infoView.addMessage(0, "> ", "Sol_XYZ: [" + BigDecimal.valueOf(x).setScale(1, RoundingMode.HALF_UP).toPlainString() + "," + BigDecimal.valueOf(y).setScale(1, RoundingMode.HALF_UP).toPlainString() + "," + BigDecimal.valueOf(z).setScale(1, RoundingMode.HALF_UP).toPlainString() + "]", 20, 10);
            infoView.addMessage(0, "> ", "Sol_DST: " + BigDecimal.valueOf(dxyz).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "Sol_DXZ: " + BigDecimal.valueOf(dxz).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "Sol_HXZ: " + BigDecimal.valueOf(hxz).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "Sol_LON: " + BigDecimal.valueOf(r).setScale(4, RoundingMode.HALF_UP).toPlainString() + "°", 20, 10);
            infoView.addMessage(0, "> ", "Sol_LAT: " + BigDecimal.valueOf(l).setScale(4, RoundingMode.HALF_UP).toPlainString() + "°", 20, 10);
            infoView.addMessage(0, "> ", "Sol_RAS: " + rh + "h " + rm + "m " + BigDecimal.valueOf(rs).setScale(4, RoundingMode.HALF_UP).toPlainString() + "s", 20, 10);
            // Two branches are needed because ld is always non-negative. For l = -0.5 the degrees
            // part is 0, and only the explicit minus in the else branch keeps the sign: "-0° 30'
            // 0.0000\"".
            if(l >= 0) {
                infoView.addMessage(0, "> ", "Sol_DEC: " + ld + "° " + lm + "' " + BigDecimal.valueOf(ls).setScale(4, RoundingMode.HALF_UP).toPlainString() + "\"", 20, 10);
            } else {
                infoView.addMessage(0, "> ", "Sol_DEC: -" + ld + "° " + lm + "' " + BigDecimal.valueOf(ls).setScale(4, RoundingMode.HALF_UP).toPlainString() + "\"", 20, 10);
            }
        }

        infoView.addMessage(0, "", "", 20, 10);

        if(MECmdr.starRegion != null) {
            infoView.addMessage(0, "> ", "Glc_REG: " + MECmdr.starRegion, 20, 10);
        }

        // The coordinates line, the distance line and the segment/ring index line appear together
        // or not at all, since all four values are checked first.
        if(MECmdr.starPosGalC != null && MECmdr.starPosDXYZSagA != null && MECmdr.starSegmIdx != null && MECmdr.starRingIdx != null) {
            infoView.addMessage(0, "> ", "Glc_CRD: [" + BigDecimal.valueOf(MECmdr.starPosGalC[0]).setScale(1, RoundingMode.HALF_UP).toPlainString() + "," + BigDecimal.valueOf(MECmdr.starPosGalC[1]).setScale(1, RoundingMode.HALF_UP).toPlainString() + "," + BigDecimal.valueOf(MECmdr.starPosGalC[2]).setScale(1, RoundingMode.HALF_UP).toPlainString() + "]", 20, 10);
            infoView.addMessage(0, "> ", "Glc_DST: " + BigDecimal.valueOf(MECmdr.starPosDXYZSagA).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "Glc_S_R: [" + MECmdr.starSegmIdx + "," + MECmdr.starRingIdx + "]", 20, 10);
        }

        infoView.addMessage(0, "", "", 20, 10);

        // All three distances must be present before any of them is printed.
        if(MECmdr.starPosDXYZCol != null && MECmdr.starPosDXYZBeaP != null && MECmdr.starPosDXYZMEHQ != null) {
            infoView.addMessage(0, "> ", "Col_DST: " + BigDecimal.valueOf(MECmdr.starPosDXYZCol).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "BeP_DST: " + BigDecimal.valueOf(MECmdr.starPosDXYZBeaP).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
            infoView.addMessage(0, "> ", "MHQ_DST: " + BigDecimal.valueOf(MECmdr.starPosDXYZMEHQ).setScale(2, RoundingMode.HALF_UP).toPlainString() + "ly", 20, 10);
        }
    }

    /**
     * The star and nearest-body lines are always written, printing "null" for missing parts. The
     * counts lines depend only on their own totals: scanCount is printed as is inside the bodies
     * line, even when null.
     */
    private void updateBodyView() {
        bodyView.clearMETextArea();

        bodyView.addMessage(0, "> ", "Star: " + MECmdr.getMainStarString(), 100, 10);
        bodyView.addMessage(0, "> ", "Near: " + MECmdr.body + " (" + MECmdr.bodyType + ")", 100, 10);

        if(MECmdr.bodyCount != null) {
            bodyView.addMessage(0, "> ", "Bodies: " + MECmdr.bodyCount + " (Scanned: " + MECmdr.scanCount + ")", 100, 10);
        }
        if(MECmdr.nonBodyCount != null) {
            bodyView.addMessage(0, "> ", "Others: " + MECmdr.nonBodyCount, 100, 10);
        }
    }

    /**
     * Clears all seven panels, including comms and the journal; only the login handler uses it, so
     * other events append to the existing journal.
     */
    private void clearAllViews() {
        cmdrView.clearMETextArea();
        statusView.clearMETextArea();
        rankProgressView.clearMETextArea();
        bodyView.clearMETextArea();
        commsView.clearMETextArea();
        infoView.clearMETextArea();
        journalView.clearMETextArea();
    }

    /**
     * Builds the current UTC time, shifted by the in-game offset, as "yyyy-MM-dd HH:mm:ss". The
     * formatter is given the same UTC zone because SimpleDateFormat otherwise formats in the JVM
     * default zone. A new formatter per call avoids sharing a SimpleDateFormat between calls.
     */
    public String getEDTime() {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance(timeZone);
        // in-game calendar runs 1286 years ahead
        calendar.add(Calendar.YEAR, 1286);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(timeZone);

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Adding whole years does not change the time of day, so the printed "HH:mm" equals the
     * current UTC hours and minutes; the shift is kept only for symmetry with getEDTime.
     */
    public String getEDTimeShort() {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.add(Calendar.YEAR, 1286);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        simpleDateFormat.setTimeZone(timeZone);

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Reads a timestamp laid out as "YYYY-MM-DDThh:mm:ss...": the first four characters are parsed
     * as a year and 1286 is added, characters 4 to 9 ("-MM-DD") are copied, character 10 becomes a
     * space, characters 11 to 18 give the time, and anything after index 19 is dropped. The input
     * must be at least 19 characters or substring throws StringIndexOutOfBoundsException, and a
     * non-numeric year throws NumberFormatException. A null input throws NullPointerException.
     */
    public String formatEDTS(String ts) {
        String s = "";
        // parseInt drops leading zeros, so a year field of "0999" becomes 2285 with no padding
        // back to four digits.
        s += (Integer.parseInt(ts.substring(0, 4)) + 1286);
        s += ts.substring(4, 10);
        s += " " + ts.substring(11, 19);

        return s;
    }

    /**
     * The open handlers pass the data object to the runnable by reference and build the card later
     * on the FX thread, where scene graph changes must happen.
     */
    public void handleOpenMECampaignCard(MECampaign meCampaign) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMECampaignCard(meCampaign);
            }
        });
    }

    public void handleOpenMENPCCard(MENpc meNPC) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMENPCCard(meNPC);
            }
        });
    }

    /**
     * Queued with runLater like the creation in createCommanderView, so the view exists by the
     * time openMECommanderView runs if this is called after construction.
     */
    public void handleOpenCommanderView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMECommanderView();
            }
        });
    }

    public void handleOpenInfoView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMEInfoView();
            }
        });
    }

    public void handleOpenConfigurationView() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMEConfigurationView();
            }
        });
    }

    public void handleOpenMEBadgeCard(MEBadge meBadge) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                openMEBadgeCard(meBadge);
            }
        });
    }

    /**
     * The previous card node is removed before the field is overwritten, so at most one campaign
     * card is in the root.
     */
    public void openMECampaignCard(MECampaign meCampaign) {
        if(meCampaignCard != null) {
            ((Group)getRoot()).getChildren().remove(meCampaignCard);
        }

        meCampaignCard = new MECampaignCard(meCampaign);
        // The card has no size until it is laid out, so these listeners re-centre it on the origin
        // at z -3800 each time its width or height changes; setAll keeps a single translate on it.
        meCampaignCard.widthProperty().addListener((observable, oldValue, newValue) -> {
            meCampaignCard.getTransforms().setAll(new Translate(-meCampaignCard.getWidth() / 2f, -meCampaignCard.getHeight() / 2f, -3800));
        });
        meCampaignCard.heightProperty().addListener((observable, oldValue, newValue) -> {
            meCampaignCard.getTransforms().setAll(new Translate(-meCampaignCard.getWidth() / 2f, -meCampaignCard.getHeight() / 2f, -3800));
        });
        ((Group)getRoot()).getChildren().add(meCampaignCard);
    }

    /**
     * Same replace-and-centre pattern as openMECampaignCard, for NPC cards.
     */
    public void openMENPCCard(MENpc meNPC) {
        if(meNPCCard != null) {
            ((Group)getRoot()).getChildren().remove(meNPCCard);
        }

        meNPCCard = new MENPCCard(meNPC);
        meNPCCard.widthProperty().addListener((observable, oldValue, newValue) -> {
            meNPCCard.getTransforms().setAll(new Translate(-meNPCCard.getWidth() / 2f, -meNPCCard.getHeight() / 2f, -3800));
        });
        meNPCCard.heightProperty().addListener((observable, oldValue, newValue) -> {
            meNPCCard.getTransforms().setAll(new Translate(-meNPCCard.getWidth() / 2f, -meNPCCard.getHeight() / 2f, -3800));
        });
        ((Group)getRoot()).getChildren().add(meNPCCard);
    }

    /**
     * Same replace-and-centre pattern, for badge cards.
     */
    public void openMEBadgeCard(MEBadge meBadge) {
        if(meBadgeCard != null) {
            ((Group)getRoot()).getChildren().remove(meBadgeCard);
        }

        meBadgeCard = new MEBadgeCard(meBadge);
        meBadgeCard.widthProperty().addListener((observable, oldValue, newValue) -> {
            meBadgeCard.getTransforms().setAll(new Translate(-meBadgeCard.getWidth() / 2f, -meBadgeCard.getHeight() / 2f, -3800));
        });
        meBadgeCard.heightProperty().addListener((observable, oldValue, newValue) -> {
            meBadgeCard.getTransforms().setAll(new Translate(-meBadgeCard.getWidth() / 2f, -meBadgeCard.getHeight() / 2f, -3800));
        });
        ((Group)getRoot()).getChildren().add(meBadgeCard);
    }

    /**
     * Toggle: a successful remove hides a shown view. Otherwise centring listeners are attached
     * and the view is added. commanderView must already have been created by its runLater
     * runnable, or the listener registration throws NullPointerException.
     */
    public void openMECommanderView() {
        if(!((Group)getRoot()).getChildren().remove(commanderView)) {
            commanderView.widthProperty().addListener((observable, oldValue, newValue) -> {
                commanderView.getTransforms().setAll(new Translate(-commanderView.getWidth() / 2f, -commanderView.getHeight() / 2f, -3800));
            });
            commanderView.heightProperty().addListener((observable, oldValue, newValue) -> {
                commanderView.getTransforms().setAll(new Translate(-commanderView.getWidth() / 2f, -commanderView.getHeight() / 2f, -3800));
            });
            ((Group)getRoot()).getChildren().add(commanderView);
        }
    }

    /**
     * Same toggle as openMECommanderView for informationView, which must likewise already exist.
     */
    public void openMEInfoView() {
        if(!((Group)getRoot()).getChildren().remove(informationView)) {
            informationView.widthProperty().addListener((observable, oldValue, newValue) -> {
                informationView.getTransforms().setAll(new Translate(-informationView.getWidth() / 2f, -informationView.getHeight() / 2f, -3800));
            });
            informationView.heightProperty().addListener((observable, oldValue, newValue) -> {
                informationView.getTransforms().setAll(new Translate(-informationView.getWidth() / 2f, -informationView.getHeight() / 2f, -3800));
            });
            ((Group)getRoot()).getChildren().add(informationView);
        }
    }

    /**
     * Same toggle for configurationView. That view is built without a reference to this scene,
     * unlike the other two.
     */
    public void openMEConfigurationView() {
        if(!((Group)getRoot()).getChildren().remove(configurationView)) {
            configurationView.widthProperty().addListener((observable, oldValue, newValue) -> {
                configurationView.getTransforms().setAll(new Translate(-configurationView.getWidth() / 2f, -configurationView.getHeight() / 2f, -3800));
            });
            configurationView.heightProperty().addListener((observable, oldValue, newValue) -> {
                configurationView.getTransforms().setAll(new Translate(-configurationView.getWidth() / 2f, -configurationView.getHeight() / 2f, -3800));
            });
            ((Group)getRoot()).getChildren().add(configurationView);
        }
    }

    /**
     * From here on each handleX wrapper posts its XInScene method to the FX thread. Because
     * runLater keeps posting order, events are applied in arrival order, but the InScene methods
     * read MECmdr when they run, not when they were posted. Values changed between the two moments
     * therefore show up in the earlier event's output.
     */
    public void handleMELogin() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleMELoginInScene();
            }
        });
    }

    public void handleLoadGame() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleLoadGameInScene();
            }
        });
    }

    public void handleRank() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleRankInScene();
            }
        });
    }

    public void handleProgress() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleProgressInScene();
            }
        });
    }

    public void handleLocation() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleLocationInScene();
            }
        });
    }

    public void handleSupercruiseEntry() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleSupercruiseEntryInScene();
            }
        });
    }

    public void handleSupercruiseExit() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleSupercruiseExitInScene();
            }
        });
    }

    public void handleStartJump() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleStartJumpInScene();
            }
        });
    }

    public void handleFSDJump() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleFSDJumpInScene();
            }
        });
    }

    public void handleFSSDiscoveryScan() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleFSSDiscoveryScanInScene();
            }
        });
    }

    public void handleScan() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleScanInScene();
            }
        });
    }

    public void handleUndocked() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleUndockedInScene();
            }
        });
    }

    public void handleDocked() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockedInScene();
            }
        });
    }

    public void handleDockingRequested() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockingRequestedInScene();
            }
        });
    }

    public void handleDockingGranted() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockingGrantedInScene();
            }
        });
    }

    public void handleDockingDenied() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockingDeniedInScene();
            }
        });
    }

    public void handleDockingCancelled() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockingCancelledInScene();
            }
        });
    }

    public void handleDockingTimeout() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleDockingTimeoutInScene();
            }
        });
    }

    public void handleTouchdown() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleTouchdownInScene();
            }
        });
    }

    public void handleLiftoff() {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleLiftoffInScene();
            }
        });
    }

    /**
     * Only the reference to the text list is captured, and it is read later on the FX thread, so
     * changes the caller makes to the list before the runnable runs appear in the output.
     */
    public void handleMEMessage(String source, ArrayList<String> text) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleMessageInScene(source, text);
            }
        });
    }

    /**
     * The JSON object is handed to MESession on the FX thread; this class does not read it.
     */
    public void handleMENewSession(JSONObject data) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleNewSessionInScene(data);
            }
        });
    }

    public void handleMEUpdateSession(JSONObject data) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                handleUpdateSessionInScene(data);
            }
        });
    }

    /**
     * Resets all panels, including comms and the journal, then writes a greeting and rebuilds the
     * commander, rank, status, info and body panels. MECmdr.timestamp must be in the form
     * formatEDTS expects, like every journal line here.
     */
    public void handleMELoginInScene() {
        clearAllViews();

        String msg1 = "Hello CMDR " + MECmdr.commander + "! Setting up MetaElite link.";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg1, 100, 5);

        updateCommanderView();
        updateRanksView();
        updateStatusView();
        updateInfoView();
        updateBodyView();
    }

    /**
     * Clears only the commander panel before rebuilding it. Credits are grouped with the UK locale
     * and the loan with the JVM default locale, so their grouping separators can differ.
     */
    public void handleLoadGameInScene() {
        cmdrView.clearMETextArea();

        String msg1 = "You own " + NumberFormat.getInstance(Locale.UK).format(MECmdr.credits) + " CR, and have lend " + NumberFormat.getInstance().format(MECmdr.loan) + " CR.";
        String msg2 = "You are in " + MECmdr.gameMode;
        // With group null, horizons true and odyssey false this builds "You are in <mode>.
        // Planetary landings are supported. On-foot activity is NOT supported."
        if(MECmdr.group != null) {
            msg2 += ": " + MECmdr.group + ".";
        } else {
            msg2 += ".";
        }
        if(MECmdr.horizons) {
            msg2 += " Planetary landings are supported.";
        } else {
            msg2 += " Planetary landings are NOT supported.";
        }
        if(MECmdr.odyssey) {
            msg2 += " On-foot activity is supported.";
        } else {
            msg2 += " On-foot activity is NOT supported.";
        }
        String msg3 = "Your current ship is a " + MECmdr.shipLocalised + " named " + MECmdr.shipName + " (" + MECmdr.shipIdent + ") with fuel state " + MECmdr.fuelLevel + "T/" + MECmdr.fuelCapacity + "T.";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg1, 100, 5);
        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg2, 100, 5);
        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg3, 100, 5);

        updateCommanderView();
    }

    /**
     * The journal line shows the raw rank values as stored, while the panel rebuilt by
     * updateRanksView shows the rank name strings with progress percentages.
     */
    public void handleRankInScene() {
        rankProgressView.clearMETextArea();

        String msg = "Your ranks are CMB: " + MECmdr.rankCombat + "; TRD: " + MECmdr.rankTrade + "; EXP: " + MECmdr.rankExplore
                + "; EMP: " + MECmdr.rankEmpire + "; FED: " + MECmdr.rankFederation + "; CQC: " + MECmdr.rankCQC + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateRanksView();
    }

    /**
     * Same flow as handleRankInScene, but the journal line lists progress percentages instead of
     * ranks.
     */
    public void handleProgressInScene() {
        rankProgressView.clearMETextArea();

        String msg = "Your rank progress is CMB: " + MECmdr.progressCombat + "%; TRD: " + MECmdr.progressTrade + "%; EXP: " + MECmdr.progressExplore
                + "%; EMP: " + MECmdr.progressEmpire + "%; FED: " + MECmdr.progressFederation + "%; CQC: " + MECmdr.progressCQC + "%.";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateRanksView();
    }

    /**
     * Clears the status, info and body panels and rebuilds them after the journal lines. msg1
     * indexes starPos directly, so starPos must be non-null with three entries here, unlike in
     * updateInfoView, which checks for null.
     */
    public void handleLocationInScene() {
        statusView.clearMETextArea();
        infoView.clearMETextArea();
        bodyView.clearMETextArea();

        // All four messages are built every time, but the landed and docked lines are written only
        // when MECmdr reports those states.
        String msg1 = "You are in system " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ") with position [" + MECmdr.starPos[0] + "," + MECmdr.starPos[1] + "," + MECmdr.starPos[2] + "].";
        String msg2 = "You are at body " + MECmdr.body + " (" + MECmdr.bodyID + ") of type " + MECmdr.bodyType + ".";
        String msg3 = "You are landed at coordinates " + MECmdr.longitude + "°LON" + MECmdr.latitude + "°LAT.";
        String msg4 = "You are docked at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg1, 100, 5);
        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg2, 100, 5);
        if(MECmdr.isStatusLanded()) {
            journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg3, 100, 5);
        }
        if(MECmdr.isStatusDocked()) {
            journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg4, 100, 5);
        }

        updateStatusView();
        updateInfoView();
        updateBodyView();
    }

    /**
     * The body panel is cleared and left empty until a later event refills it. Removing a model
     * that is not in the root just returns false, so both removals are harmless when nothing is
     * shown.
     */
    public void handleSupercruiseEntryInScene() {
        String msg = "Supercruise entry in " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ").";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        bodyView.clearMETextArea();

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * Refills the body panel emptied on supercruise entry and removes both docking models.
     */
    public void handleSupercruiseExitInScene() {
        String msg = "Supercruise exit in " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ") at " + MECmdr.body + " (" + MECmdr.bodyID + ") of type " + MECmdr.bodyType + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateBodyView();

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * jumpType must not be null, since equals is called on it twice. Only a "Hyperspace" jump adds
     * the destination details and starts the ring animation; any other type logs just its name.
     */
    public void handleStartJumpInScene() {
        String msg = "FSD Jump (" + MECmdr.jumpType + ")";

        if(MECmdr.jumpType.equals("Hyperspace")) {
            msg += " to " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ") with main star of class " + MECmdr.starClass;
        }

        msg += ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);

        // The ring receives the root group itself; handleFSDJumpInScene stops the animation when
        // the jump completes.
        if(MECmdr.jumpType.equals("Hyperspace")) {
            ring.startAnimation((Group)getRoot());
        }
    }

    /**
     * starPos must be non-null with three entries because msg1 indexes it directly. After the
     * journal line the three location panels are rebuilt, any docking model is removed and the
     * ring animation is stopped.
     */
    public void handleFSDJumpInScene() {
        String msg = "FSD Jump to " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ") with position [" + MECmdr.starPos[0] + "," + MECmdr.starPos[1]+ "," + MECmdr.starPos[2]+ "].";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateStatusView();
        updateInfoView();
        updateBodyView();

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);

        ring.stopAnimation();
    }

    /**
     * Only the body panel is refreshed, to show the updated body counts.
     */
    public void handleFSSDiscoveryScanInScene() {
        String msg = "FSS Discovery Scan of " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ")";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateBodyView();
    }

    public void handleScanInScene() {
        String msg = "Scanned body in " + MECmdr.starSystem + " (" + MECmdr.systemAddress + ")";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        updateBodyView();
    }

    /**
     * stationType must not be null. Coriolis, Orbis and Ocellus stations share the station
     * interior model, FleetCarrier uses the deck, and any other type only logs. Both models are
     * then removed from the root whatever the type.
     */
    public void handleUndockedInScene() {
        String msg = "Undocked at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setUndocked();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setUndocked();
        }

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * Updates the model state only; the model stays in the root until undocking, a denial, a
     * cancel or a timeout removes it.
     */
    public void handleDockedInScene() {
        String msg = "Docked at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDocked();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDocked();
        }
    }

    /**
     * Adds the matching model to the root and flies it in along z. The model must not already be
     * in the root, since adding a duplicate child makes JavaFX throw IllegalArgumentException; the
     * other events remove it first.
     */
    public void handleDockingRequestedInScene() {
        String msg = "Docking requested at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDockingRequested();

            // These transforms only place the model until the timer's first frame, which replaces
            // them with the animated set.
            stationInterior.getTransforms().clear();
            stationInterior.getTransforms().addAll(new Translate(0, 0, - ORIGIN_Z + 100),
                    new Rotate(90,0,0, -1100, Rotate.X_AXIS),
                    new Rotate(90, 0, 0, -1100, Rotate.Y_AXIS),
                    new Rotate(90,0, 0, -1100, Rotate.Z_AXIS));

            ((Group)getRoot()).getChildren().add(stationInterior);

            // The Timeline animates selector from 0 to 1 over 1.4 seconds with an eased spline
            // curve at a target of 60 frames per second. The AnimationTimer reads selector on
            // every frame and rebuilds the transforms from it.
            SimpleDoubleProperty selector = new SimpleDoubleProperty(0.0);
            final Timeline timeline = new Timeline(60,
                    new KeyFrame(Duration.seconds(1.4),
                            new KeyValue(selector, 1.0, Interpolator.SPLINE(0, 0.2, 0,1))));

            // fly the station interior in along z until the timeline reaches its end value
            AnimationTimer timer = new AnimationTimer() {
                @Override
                public void handle(long now) {
                    stationInterior.getTransforms().clear();
                    // z = ORIGIN_Z - 2 * s * ORIGIN_Z + 100: s = 0 gives 1700, s = 0.5 gives 100,
                    // s = 1 gives -1500. Each rotation term multiplies s by zero, so the three
                    // rotations stay at 180 throughout.
                    stationInterior.getTransforms().addAll(new Translate(0, 0, ORIGIN_Z - 2.0 * selector.get() * ORIGIN_Z + 100),
                            new Rotate(180 + selector.get() * 0.0,0,0, -1100, Rotate.X_AXIS),
                            new Rotate(180 + selector.get() * 0.0,0, 0, -1100, Rotate.Y_AXIS),
                            new Rotate(180 + selector.get() * 0.0,0, 0, -1100, Rotate.Z_AXIS));
                    // The exact comparison works because the Timeline leaves selector at exactly
                    // its end value of 1.0 when it finishes. Stopping both then freezes the model
                    // at its final position.
                    if(selector.get() == 1.0) {
                        stop();
                        timeline.stop();
                    }
                }
            };
            // The timer starts before the timeline plays, so the first frames draw the model at s
            // = 0, that is at z 1700.
            timer.start();
            timeline.play();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDockingRequested();

            fleetCarrierDeck.getTransforms().clear();
            // Before the first frame the deck sits at y 200; the timer then holds it at y 300.
            fleetCarrierDeck.getTransforms().addAll(new Translate(0, 200, - ORIGIN_Z + 100),
                    new Rotate(150,0,0, -1100, Rotate.X_AXIS),
                    new Rotate(180, 0, 0, -1100, Rotate.Y_AXIS),
                    new Rotate(180,0,0, -1100, Rotate.Z_AXIS));

            ((Group)getRoot()).getChildren().add(fleetCarrierDeck);

            SimpleDoubleProperty selector = new SimpleDoubleProperty(0.0);
            final Timeline timeline = new Timeline(60,
                    new KeyFrame(Duration.seconds(1.4),
                            new KeyValue(selector, 1.0, Interpolator.SPLINE(0, 0.2, 0,1))));

            AnimationTimer timer = new AnimationTimer() {
                @Override
                public void handle(long now) {
                    fleetCarrierDeck.getTransforms().clear();
                    // z = ORIGIN_Z - 3.3 * s * ORIGIN_Z + 100: s = 0 gives 1700, s = 0.5 gives
                    // -940, s = 1 gives -3580. The X rotation tilts from 150 to 180 degrees over
                    // the flight.
                    fleetCarrierDeck.getTransforms().addAll(new Translate(0, 300, ORIGIN_Z - selector.get() * 3.3 * ORIGIN_Z + 100),
                            new Rotate(150 + selector.get() * 30.0,0,0, -1100, Rotate.X_AXIS),
                            new Rotate(180, 0, 0, -1100, Rotate.Y_AXIS),
                            new Rotate(180,0, 0, -1100, Rotate.Z_AXIS));
                    if(selector.get() == 1.0) {
                        stop();
                        timeline.stop();
                    }
                }
            };
            timer.start();
            timeline.play();
        }

    }

    /**
     * Only the model state changes; the model added on the docking request stays in the root.
     */
    public void handleDockingGrantedInScene() {
        String msg = "Docking granted on landing pad " + MECmdr.landingPad + " at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDockingGranted();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDockingGranted();
        }
    }

    /**
     * MECmdr.reason is inserted as is; after the model state is set, both models are removed from
     * the root.
     */
    public void handleDockingDeniedInScene() {
        String msg = "Docking denied because " + MECmdr.reason + " at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDockingDenied();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDockingDenied();
        }

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * Sets the model state, then removes both models, the same as the denied case.
     */
    public void handleDockingCancelledInScene() {
        String msg = "Docking canceled at " + MECmdr.stationName + " (" + MECmdr.stationType + ") with market identifier " + MECmdr.marketID + ".";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDockingCancelled();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDockingCancelled();
        }

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * The journal text is fixed, but stationType is still read to pick which model receives the
     * timeout state, so it must not be null.
     */
    public void handleDockingTimeoutInScene() {
        String msg = "Docking timed out.";

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);

        if(MECmdr.stationType.equals("Coriolis") || MECmdr.stationType.equals("Orbis") || MECmdr.stationType.equals("Ocellus")) {
            stationInterior.setDockingTimeout();
        } else if(MECmdr.stationType.equals("FleetCarrier")){
            fleetCarrierDeck.setDockingTimeout();
        }

        ((Group)getRoot()).getChildren().remove(stationInterior);
        ((Group)getRoot()).getChildren().remove(fleetCarrierDeck);
    }

    /**
     * playerControlled only picks the wording; coordinates and the nearest destination are printed
     * unformatted.
     */
    public void handleTouchdownInScene() {
        String msg = "";

        if(MECmdr.playerControlled) {
            msg += "You landed with your ship at coordinates lat: " + MECmdr.latitude + " long: " + MECmdr.longitude + " near: " + MECmdr.nearestDestinationLocalized + ".";
        } else {
            msg += "Your ship landed at coordinates lat: " + MECmdr.latitude + " long: " + MECmdr.longitude + " near: " + MECmdr.nearestDestinationLocalized + ".";
        }

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);
    }

    /**
     * Mirrors handleTouchdownInScene with take-off wording; only the journal changes.
     */
    public void handleLiftoffInScene() {
        String msg = "";

        if(MECmdr.playerControlled) {
            msg += "You took off with your ship at coordinates lat: " + MECmdr.latitude + " long: " + MECmdr.longitude + " near: " + MECmdr.nearestDestinationLocalized + ".";
        } else {
            msg += "Your ship took off at coordinates lat: " + MECmdr.latitude + " long: " + MECmdr.longitude + " near: " + MECmdr.nearestDestinationLocalized + ".";
        }

        journalView.addMessage(0, formatEDTS(MECmdr.timestamp) + " > ", msg, 100, 5);
    }

    public void handleMessageInScene(String source, ArrayList<String> text) {
        // An empty list writes nothing, so neither the comms panel nor the shared comms list
        // changes.
        if(text.size() > 0) {
            commsView.addMessage(0, "++ " + getEDTime() + " ++", "", 300, 0);
            commsView.addMessage(0, "", "++ INCOMING TRANSMISSION ++", 200, 2);
            commsView.addMessage(0, "", "++ DECRYPTING ++", 500, 2);
            commsView.addMessage(0, "", "++ SOURCE " + source + " ++", 300, 2);
            commsView.addMessage(0, "", "", 0, 0);

            // The header added to comms uses the short time, while the panel shows the full
            // timestamp from getEDTime.
            comms.add(source + "  [" + getEDTimeShort() + "]");

            // Each line goes both to the panel and to the shared comms list, in order, after the
            // header.
            for(int i = 0; i < text.size(); i++) {
                commsView.addMessage(0, "> ", text.get(i), 100, 38);

                comms.add(text.get(i));
            }

            commsView.addMessage(0, "", "", 0, 0);
            commsView.addMessage(0, "", "++ END OF TRANSMISSION ++", 500, 2);
            commsView.addMessage(0, "", "", 0, 0);
            commsView.addMessage(0, "", "", 500, 0);
        }
    }

    /**
     * Called on the FX thread through handleMENewSession; session state lives in MESession, not in
     * this scene.
     */
    private void handleNewSessionInScene(JSONObject data) {
        MESession.initMESession(data);
    }

    private void handleUpdateSessionInScene(JSONObject data) {
        MESession.updateMESession(data);
    }

    /**
     * Prints a fixed multi-line text banner to standard output; it touches no scene or shared
     * state and can be called without an instance.
     */
    public static void printCopyrightNoticeAndDisclaimer() {
        System.out.println("\n" +
                "/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    hq.example                                                              *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Pat Placeholder (Pseudonym of X.Y.00)                        *\n" +
                "*      E-mail:  pat.holder@mail.example                                      *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Pat Placeholder.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Pat Placeholder and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Pat Placeholder. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Pat Placeholder.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Pat Placeholder.           *\n" +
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
                "*    Copyright (c) Pat Placeholder - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");

    }
}
