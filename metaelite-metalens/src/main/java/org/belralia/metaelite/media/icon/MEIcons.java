/*
 * Loads the application's PNG icons from the classpath into static JavaFX Image fields, then wraps
 * them in METhemedImage objects that other code can read and that can later be given new colors.
 * loadIcons fills every Image field first and only then builds each themed wrapper from those
 * images. It therefore has to run before any field here is read and before recolorIcons, which
 * passes one dark and one mid color to every wrapper. All state is static and shared across the
 * whole process; calling loadIcons again replaces every field with newly created objects. A
 * separate method prints a fixed text banner to standard output.
 */
package org.belralia.metaelite.media.icon;

import javafx.scene.image.Image;
import javafx.scene.paint.Color;

/**
 * Exposes only static members, so callers use the fields directly through the class and no
 * instance is ever needed.
 */
public class MEIcons
{
    /**
     * Raw decoded images, each null until loadIcons assigns it. Most names come in pairs in which
     * the Sel variant is the alternate picture for the same icon. ae, aeFull, aeInv, aeNot and
     * aeLogo have no Sel partner. aeInv and aeNot are reachable directly here and also through
     * aeTI.
     */
    public static Image ae, aeFull, aeInv, aeNot,
            aeLogo,
            MEWinME, MEWinMESel,
            MEWinDiscord, MEWinDiscordSel,
            MEWinKofi, MEWinKofiSel,
            MEWinMin, MEWinMinSel,
            MEWinMax, MEWinMaxSel,
            MEWinCls, MEWinClsSel,
            MEWinRes, MEWinResSel,
            MEWinInf, MEWinInfSel,
            MEWinCfg, MEWinCfgSel,
            MECampAll, MECampAllSel,
            MECampActive, MECampActiveSel,
            MECampInactive, MECampInactiveSel,
            MECampOffered, MECampOfferedSel,
            MEMissAll, MEMissAllSel,
            MEMissActive, MEMissActiveSel,
            MEMissInactive, MEMissInactiveSel,
            MEMissOffered, MEMissOfferedSel,
            MEMissCompleted, MEMissCompletedSel,
            MEMissFailed, MEMissFailedSel,
            MEMissUrgentActive, MEMissUrgentActiveSel,
            MEMissUrgentInactive, MEMissUrgentInactiveSel,
            MEMissExpired, MEMissExpiredSel,
            MECheckSucc, MECheckSuccSel,
            MECheckFail, MECheckFailSel,
            MECheckComg, MECheckComgSel,
            MECheckCgfl, MECheckCgflSel,
            MECheckReps, MECheckRepsSel,
            MECheckOptn, MECheckOptnSel;

    /**
     * Themed wrappers built from the raw images above, one line per wrapper; recolorIcons calls
     * update on each of these 35 fields. A TIS field wraps the same base image as its TI
     * counterpart but without the Sel image. This only exists for MEMissActive, MEMissCompleted,
     * MEMissFailed and MEMissExpired.
     */
    public static METhemedImage aeTI, aeFullTI,
            aeLogoTI,
            MEWinMETI,
            MEWinDiscordTI,
            MEWinKofiTI,
            MEWinMinTI,
            MEWinMaxTI,
            MEWinClsTI,
            MEWinResTI,
            MEWinInfTI,
            MEWinCfgTI,
            MECampAllTI,
            MECampActiveTI,
            MECampInactiveTI,
            MECampOfferedTI,
            MEMissAllTI,
            MEMissActiveTI,
            MEMissActiveTIS,
            MEMissInactiveTI,
            MEMissOfferedTI,
            MEMissCompletedTI,
            MEMissCompletedTIS,
            MEMissFailedTI,
            MEMissFailedTIS,
            MEMissUrgentActiveTI,
            MEMissUrgentInactiveTI,
            MEMissExpiredTI,
            MEMissExpiredTIS,
            MECheckSuccTI,
            MECheckFailTI,
            MECheckComgTI,
            MECheckCgflTI,
            MECheckRepsTI,
            MECheckOptnTI;

    /**
     * Must run before any icon field is used. Because the last constructor argument turns
     * background loading off, each image is loaded synchronously. When a line finishes, its Image
     * is ready to be handed to a wrapper constructor further down without waiting for a background
     * load. The work runs in source order, so a failure part way through leaves every later field
     * null.
     */
    public static void loadIcons()
    {
        // Paths are absolute from the classpath root. getResource returns null for a file it
        // cannot find, so toExternalForm then throws NullPointerException and loadIcons stops at
        // that line. The 256 by 256 pair is a bounding box: with preserveRatio true, a 512 by 256
        // source would be held as 256 by 128. smooth true selects the better filtering algorithm
        // when the image is scaled.
        ae = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/ae.png").toExternalForm(), 256, 256, true, true, false);
        aeFull = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aef.png").toExternalForm(), 256, 256, true, true, false);
        // aeInv and aeNot never get a wrapper of their own; they only feed the three-image aeTI
        // built after all loads.
        aeInv = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aei.png").toExternalForm(), 256, 256, true, true, false);
        aeNot = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aen.png").toExternalForm(), 256, 256, true, true, false);
        // aeLogo, like aeFull, has no Sel file and ends up wrapped on its own.
        aeLogo = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/aet.png").toExternalForm(), 256, 256, true, true, false);
        // From here each icon loads a base file and a matching _sel file, and the two are kept as
        // a pair for one two-image wrapper below.
        MEWinME = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_me.png").toExternalForm(), 256, 256, true, true, false);
        MEWinMESel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_me_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinDiscord = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_discord.png").toExternalForm(), 256, 256, true, true, false);
        MEWinDiscordSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_discord_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinKofi = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_kofi.png").toExternalForm(), 256, 256, true, true, false);
        MEWinKofiSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_kofi_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinMin = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_min.png").toExternalForm(), 256, 256, true, true, false);
        MEWinMinSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_min_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinMax = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_max.png").toExternalForm(), 256, 256, true, true, false);
        MEWinMaxSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_max_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinCls = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_close.png").toExternalForm(), 256, 256, true, true, false);
        MEWinClsSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_close_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinRes = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_resize.png").toExternalForm(), 256, 256, true, true, false);
        MEWinResSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_resize_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinInf = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_info.png").toExternalForm(), 256, 256, true, true, false);
        MEWinInfSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_info_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEWinCfg = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_config.png").toExternalForm(), 256, 256, true, true, false);
        MEWinCfgSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/win_config_sel.png").toExternalForm(), 256, 256, true, true, false);
        // The MECamp group follows the same base and _sel pattern at the same 256 size as the
        // window icons.
        MECampAll = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_all.png").toExternalForm(), 256, 256, true, true, false);
        MECampAllSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_all_sel.png").toExternalForm(), 256, 256, true, true, false);
        MECampActive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_active.png").toExternalForm(), 256, 256, true, true, false);
        MECampActiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_active_sel.png").toExternalForm(), 256, 256, true, true, false);
        MECampInactive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_inactive.png").toExternalForm(), 256, 256, true, true, false);
        MECampInactiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_inactive_sel.png").toExternalForm(), 256, 256, true, true, false);
        MECampOffered = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_offered.png").toExternalForm(), 256, 256, true, true, false);
        MECampOfferedSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/camp_offered_sel.png").toExternalForm(), 256, 256, true, true, false);
        // The MEMiss group is the largest set of pairs; four of its base images are reused a
        // second time by the single-image TIS wrappers.
        MEMissAll = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_all.png").toExternalForm(), 256, 256, true, true, false);
        MEMissAllSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_all_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissActive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_active.png").toExternalForm(), 256, 256, true, true, false);
        MEMissActiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_active_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissInactive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_inactive.png").toExternalForm(), 256, 256, true, true, false);
        MEMissInactiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_inactive_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissOffered = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_offered.png").toExternalForm(), 256, 256, true, true, false);
        MEMissOfferedSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_offered_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissCompleted = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_completed.png").toExternalForm(), 256, 256, true, true, false);
        MEMissCompletedSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_completed_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissFailed = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_failed.png").toExternalForm(), 256, 256, true, true, false);
        MEMissFailedSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_failed_sel.png").toExternalForm(), 256, 256, true, true, false);
        // The urgent variants get only TI wrappers, with no TIS versions, unlike the active,
        // completed, failed and expired images.
        MEMissUrgentActive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_urgent_active.png").toExternalForm(), 256, 256, true, true, false);
        MEMissUrgentActiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_urgent_active_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissUrgentInactive = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_urgent_inactive.png").toExternalForm(), 256, 256, true, true, false);
        MEMissUrgentInactiveSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_urgent_inactive_sel.png").toExternalForm(), 256, 256, true, true, false);
        MEMissExpired = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_expired.png").toExternalForm(), 256, 256, true, true, false);
        MEMissExpiredSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/miss_expired_sel.png").toExternalForm(), 256, 256, true, true, false);
        // Check icons request an 80 by 80 box instead of 256, so they are decoded smaller. For
        // example, a 256 by 256 source file is held as an 80 by 80 image, and anything showing it
        // larger works from those reduced pixels.
        MECheckSucc = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_succ.png").toExternalForm(), 80, 80, true, true, false);
        MECheckSuccSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_succ_sel.png").toExternalForm(), 80, 80, true, true, false);
        MECheckFail = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_fail.png").toExternalForm(), 80, 80, true, true, false);
        MECheckFailSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_fail_sel.png").toExternalForm(), 80, 80, true, true, false);
        MECheckComg = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_comg.png").toExternalForm(), 80, 80, true, true, false);
        MECheckComgSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_comg_sel.png").toExternalForm(), 80, 80, true, true, false);
        MECheckCgfl = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_cgfl.png").toExternalForm(), 80, 80, true, true, false);
        MECheckCgflSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_cgfl_sel.png").toExternalForm(), 80, 80, true, true, false);
        MECheckReps = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_reps.png").toExternalForm(), 80, 80, true, true, false);
        MECheckRepsSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_reps_sel.png").toExternalForm(), 80, 80, true, true, false);
        MECheckOptn = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_optn.png").toExternalForm(), 80, 80, true, true, false);
        MECheckOptnSel = new Image(MEIcons.class.getResource("/org/belralia/metaelite/media/icon/check_optn_sel.png").toExternalForm(), 80, 80, true, true, false);
        // Wrappers are built only after every image line above, because each constructor receives
        // the Image objects themselves. Moving these lines above the loads would hand null to the
        // constructors. aeTI is the only wrapper given three images, in the order ae, aeInv,
        // aeNot.
        aeTI = new METhemedImage(ae, aeInv, aeNot);
        // aeFull and aeLogo each become a single-image wrapper, the same constructor form the TIS
        // fields use.
        aeFullTI = new METhemedImage(aeFull);
        aeLogoTI = new METhemedImage(aeLogo);
        // Every two-image wrapper passes the base image first and its Sel image second, a pattern
        // kept through all paired icons below.
        MEWinMETI = new METhemedImage(MEWinME, MEWinMESel);
        MEWinDiscordTI = new METhemedImage(MEWinDiscord, MEWinDiscordSel);
        MEWinKofiTI = new METhemedImage(MEWinKofi, MEWinKofiSel);
        MEWinMinTI = new METhemedImage(MEWinMin, MEWinMinSel);
        MEWinMaxTI = new METhemedImage(MEWinMax, MEWinMaxSel);
        MEWinClsTI = new METhemedImage(MEWinCls, MEWinClsSel);
        MEWinResTI = new METhemedImage(MEWinRes, MEWinResSel);
        MEWinInfTI = new METhemedImage(MEWinInf, MEWinInfSel);
        MEWinCfgTI = new METhemedImage(MEWinCfg, MEWinCfgSel);
        MECampAllTI = new METhemedImage(MECampAll, MECampAllSel);
        MECampActiveTI = new METhemedImage(MECampActive, MECampActiveSel);
        MECampInactiveTI = new METhemedImage(MECampInactive, MECampInactiveSel);
        MECampOfferedTI = new METhemedImage(MECampOffered, MECampOfferedSel);
        MEMissAllTI = new METhemedImage(MEMissAll, MEMissAllSel);
        MEMissActiveTI = new METhemedImage(MEMissActive, MEMissActiveSel);
        // Reuses the MEMissActive Image object already passed to MEMissActiveTI rather than
        // loading the file again, so both wrappers are built on one decoded image.
        MEMissActiveTIS = new METhemedImage(MEMissActive);
        MEMissInactiveTI = new METhemedImage(MEMissInactive, MEMissInactiveSel);
        MEMissOfferedTI = new METhemedImage(MEMissOffered, MEMissOfferedSel);
        MEMissCompletedTI = new METhemedImage(MEMissCompleted, MEMissCompletedSel);
        // Same single-image pattern as MEMissActiveTIS, sharing the MEMissCompleted Image with
        // MEMissCompletedTI.
        MEMissCompletedTIS = new METhemedImage(MEMissCompleted);
        MEMissFailedTI = new METhemedImage(MEMissFailed, MEMissFailedSel);
        MEMissFailedTIS = new METhemedImage(MEMissFailed);
        MEMissUrgentActiveTI = new METhemedImage(MEMissUrgentActive, MEMissUrgentActiveSel);
        MEMissUrgentInactiveTI = new METhemedImage(MEMissUrgentInactive, MEMissUrgentInactiveSel);
        MEMissExpiredTI = new METhemedImage(MEMissExpired, MEMissExpiredSel);
        // Last of the four TIS wrappers; as with the others, recolorIcons updates it separately
        // from MEMissExpiredTI.
        MEMissExpiredTIS = new METhemedImage(MEMissExpired);
        // Check wrappers are built from the 80 by 80 images, so they hold smaller images than
        // every other wrapper.
        MECheckSuccTI = new METhemedImage(MECheckSucc, MECheckSuccSel);
        MECheckFailTI = new METhemedImage(MECheckFail, MECheckFailSel);
        MECheckComgTI = new METhemedImage(MECheckComg, MECheckComgSel);
        MECheckCgflTI = new METhemedImage(MECheckCgfl, MECheckCgflSel);
        MECheckRepsTI = new METhemedImage(MECheckReps, MECheckRepsSel);
        MECheckOptnTI = new METhemedImage(MECheckOptn, MECheckOptnSel);
    }

    /**
     * Passes the same two colors to every wrapper in declaration order and leaves the raw Image
     * fields untouched. If this runs before loadIcons, aeTI is still null and the first call
     * throws NullPointerException. A wrapper added to the fields and to loadIcons but not to this
     * list would not receive the new colors.
     */
    public static void recolorIcons(Color newDark, Color newMid)
    {
        // aeTI receives the colors once, even though it holds three images.
        aeTI.update(newDark, newMid);
        aeFullTI.update(newDark, newMid);
        aeLogoTI.update(newDark, newMid);
        MEWinMETI.update(newDark, newMid);
        MEWinDiscordTI.update(newDark, newMid);
        MEWinKofiTI.update(newDark, newMid);
        MEWinMinTI.update(newDark, newMid);
        MEWinMaxTI.update(newDark, newMid);
        MEWinClsTI.update(newDark, newMid);
        MEWinResTI.update(newDark, newMid);
        MEWinInfTI.update(newDark, newMid);
        MEWinCfgTI.update(newDark, newMid);
        MECampAllTI.update(newDark, newMid);
        MECampActiveTI.update(newDark, newMid);
        MECampInactiveTI.update(newDark, newMid);
        MECampOfferedTI.update(newDark, newMid);
        MEMissAllTI.update(newDark, newMid);
        MEMissActiveTI.update(newDark, newMid);
        // Each TIS wrapper is updated next to its TI counterpart, so both forms of those four
        // icons receive the same pair of colors.
        MEMissActiveTIS.update(newDark, newMid);
        MEMissInactiveTI.update(newDark, newMid);
        MEMissOfferedTI.update(newDark, newMid);
        MEMissCompletedTI.update(newDark, newMid);
        MEMissCompletedTIS.update(newDark, newMid);
        MEMissFailedTI.update(newDark, newMid);
        MEMissFailedTIS.update(newDark, newMid);
        MEMissUrgentActiveTI.update(newDark, newMid);
        MEMissUrgentInactiveTI.update(newDark, newMid);
        MEMissExpiredTI.update(newDark, newMid);
        MEMissExpiredTIS.update(newDark, newMid);
        // The check wrappers are updated last; their order relative to the others only matters if
        // an update call fails part way through the list.
        MECheckSuccTI.update(newDark, newMid);
        MECheckFailTI.update(newDark, newMid);
        MECheckComgTI.update(newDark, newMid);
        MECheckCgflTI.update(newDark, newMid);
        MECheckRepsTI.update(newDark, newMid);
        MECheckOptnTI.update(newDark, newMid);
    }

    /**
     * Prints a fixed multi-line banner to standard output. It reads no icon state, so it works
     * whether or not loadIcons has run.
     */
    public static void printCopyrightNoticeAndDisclaimer()
    {
        // The banner is one string joined from literals with +. The leading newline separates it
        // from earlier console output, and println adds a final newline. Each row is padded with
        // spaces to the same width so the asterisk border lines up in a monospaced console. The
        // quotes around AS IS are escaped so they appear in the output.
        System.out.println("\n" +
                "/************************************************************ AFFILIATION ****\n" +
                "*                                                                            *\n" +
                "*    Starfall.example                                                        *\n" +
                "*                                                                            *\n" +
                "****************************************************************** AUTHOR ****\n" +
                "*                                                                            *\n" +
                "*      Author:  Quentin Arbroke (Pseudonym of Q.A.00)                        *\n" +
                "*      E-mail:  q.arbroke@mail.example                                       *\n" +
                "*                                                                            *\n" +
                "************************************************* PROPRIETARY INFORMATION ****\n" +
                "*                                                                            *\n" +
                "*    All  information  contained  herein is, and remains, the property of    *\n" +
                "*    Quentin Arbroke.  The intellectual and  technical concepts contained    *\n" +
                "*    herein are proprietary to Quentin Arbroke and are protected by trade    *\n" +
                "*    secret or copyright law. Dissemination of this information or repro-    *\n" +
                "*    duction of this material is strictly forbidden  unless prior written    *\n" +
                "*    permission is obtained from Quentin Arbroke. This also includes, but    *\n" +
                "*    is not limited to, all media files used/referenced herein.              *\n" +
                "*                                                                            *\n" +
                "*    No part  of this source code  may be reproduced,  copied,  modified,    *\n" +
                "*    applied or adapted without prior written consent of Quentin Arbroke.    *\n" +
                "*    Commercial use  and  distribution of the source code  is not allowed    *\n" +
                "*    without express and prior written consent of Quentin Arbroke.           *\n" +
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
                "*    Copyright (c) Quentin Arbroke - 2020-2025 - All Rights Reserved         *\n" +
                "*                                                                            *\n" +
                "*****************************************************************************/\n");
    }
}
