/*
 * Feeds back-end replies to one shared MEScene through handleMEMsg, as MEServerIF would hand them
 * over, and checks the static state they leave in ME, MEScene.comms and MESession. Each reply is
 * sent and then followed by an empty FX task, so the work the handler queued has run before the
 * assertions read anything. session builds one small session that a test can send as new and then
 * send again as an update with other done and state values. Two tests point MEServerIF at a local
 * socket back-end that fails every post, to check that a failed post is retried and that a stop
 * and start keeps a single post chain.
 */
package org.belralia.metaelite;

import static org.belralia.metaelite.FxTestKit.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.paint.Color;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.belralia.metaelite.data.MEMission;
import org.belralia.metaelite.data.MENotification;
import org.belralia.metaelite.data.MESession;
import org.belralia.metaelite.data.METask;
import org.belralia.metaelite.server.MEServerIF;

/**
 * Back-end replies as MEServerIF hands them to the scene: one JSON object a line.
 */
class MEHandlerTest {

    /**
     * Built once for the whole class, so static state such as comms and the MESession maps carries
     * over between tests unless a test resets it.
     */
    static MEScene scene;

    @BeforeAll
    static void setUp() throws Exception {
        FxTestKit.start();
        // The scene is a JavaFX node, so it is built on the FX thread.
        scene = fx(() -> new MEScene(800, 600, Color.BLACK));
    }

    /** The handlers hand their work to the FX thread; this waits until it has run. */
    static void reply(String json) throws Exception {
        // Every apostrophe becomes a double quote, so test JSON written with single quotes cannot
        // hold a literal apostrophe. The carriage return ends the reply, matching the
        // one-object-a-line form.
        scene.handleMEMsg(json.replace('\'', '"') + "\r");
        // Platform.runLater runs tasks in the order they were queued, so this empty task finishes
        // only after everything the handler queued before it.
        fx(() -> null);
    }

    @Test
    void versionReplyTellsUpToDateOrGivesTheUpdateUrl() throws Exception {
        // A version reply without verExeURL leaves verUTD at 0. Adding the URL sets verUTD to 1
        // and copies the URL into verURL.
        reply("{'type':'version'}");
        assertEquals(0, ME.verUTD);
        reply("{'type':'version','verExeURL':'https://localhost/MetaLens-update.exe'}");
        assertEquals(1, ME.verUTD);
        assertEquals("https://localhost/MetaLens-update.exe", ME.verURL);
    }

    @Test
    void systemReplyReachesTheComms() throws Exception {
        // comms is static and shared, so it is cleared to make the count exact.
        MEScene.comms.clear();
        reply("{'type':'system','source':'Union','data':[{'text':'Welcome back.'},{'text':'Two campaigns wait.'}]}");
        // Two data texts plus one header line that starts with the source name give 3 entries.
        assertEquals(3, MEScene.comms.size());
        assertTrue(MEScene.comms.get(0).startsWith("Union  ["));
        assertEquals(List.of("Welcome back.", "Two campaigns wait."), MEScene.comms.subList(1, 3));
    }

    @Test
    void newSessionFillsItAndAnUpdateMovesTaskAndMission() throws Exception {
        // First send: task 4 has done 0 and mission 3 has state 1. Maps are keyed by the integer
        // ids given as string keys.
        reply(session(0, 1));
        assertEquals("Ann Lee", MESession.allNpcs.get(1).getName());
        assertEquals(300, MESession.allNpcs.get(1).getRewards());
        assertEquals("Survey", MESession.allCampaigns.get(2).getTitle());
        MEMission mission = MESession.allCampaigns.get(2).getMissions().get(3);
        METask task = mission.getTasks().get(4);
        assertEquals(MESession.allNpcs.get(1), mission.getNPC());
        assertEquals(task, MESession.allTasks.get(4));
        assertEquals(List.of("StarSystem"), MESession.allTriggers.get("FSDJump").getEventKeys());
        assertEquals(List.of("MEShip"), MESession.allTriggers.get("FSDJump").getStateKeys());
        assertEquals("Pilot", MESession.allBadges.get(0).getTitle());

        // Same ids, now with done 1 and state 2. The mission and task objects held above must
        // change in place, and state 2 reads back as Inactive.
        reply(session(1, 2).replace("meSessNew", "meSessUpd"));
        assertEquals(1, task.getDone());
        assertEquals("Inactive", mission.getStatus());
        // The progress on the task also adds a notification.
        assertTrue(MESession.notifications.stream().anyMatch(n -> n.getMsg().startsWith("Progressed Task 'Jumps'")));
    }

    @Test
    void updateLeavingOutAMissionDropsItFromItsCampaign() throws Exception {
        reply(session(0, 1));
        // As the back-end sends a campaign that is no longer active: without its missions.
        JSONObject upd = new JSONObject(session(0, 1).replace('\'', '"')).put("type", "meSessUpd");
        // Campaign 2 gets state 2 and an empty miss object.
        upd.getJSONObject("data").getJSONObject("camp").getJSONObject("2").put("st", 2).put("miss", new JSONObject());
        reply(upd.toString());
        // The mission must leave both the global map and its campaign's own map.
        assertFalse(MESession.allMissions.containsKey(3));
        assertFalse(MESession.allCampaigns.get(2).getMissions().containsKey(3));
    }

    @Test
    void newNotificationsStayAsGivenWhenMoreArrive() throws Exception {
        reply(session(0, 1));
        // The list handed out here must not grow with later updates, so its last item stays the
        // campaign message from the first session.
        List<MENotification> given = MESession.getNewNotifications(true);
        reply(session(1, 2).replace("meSessNew", "meSessUpd"));
        assertEquals("Added Campaign 'Survey'", given.getLast().getMsg());
    }

    @Test
    void failedPostIsSentAgainOnTheNextRound() throws Exception {
        // Copy-on-write, because the accept thread adds sockets while the FX thread reads the size
        // inside waitFor.
        List<Socket> posts = new CopyOnWriteArrayList<>();
        try (ServerSocket backEnd = backEnd(posts, false)) {
            // Port 0 let the OS pick a free port, so the URL is built from the port actually
            // bound.
            MEServerIF.initMEServerIF(scene, "https://127.0.0.1:" + backEnd.getLocalPort() + "/mesrv/mesrv.php");
            MEServerIF.addMessage("{\"event\":\"MEUpdate\"}");
            // A second accepted connection shows that the message was posted again after the first
            // connection was dropped.
            assertTrue(FxTestKit.waitFor(() -> posts.size() >= 2, 5000));
        } finally {
            // Stopped on the FX thread in finally, so no post chain keeps running into later
            // tests.
            fx(() -> { MEServerIF.stopTask(); return null; });
        }
    }

    @Test
    void stopAndStartWhileAPostIsOutKeepOneChain() throws Exception {
        List<Socket> posts = new CopyOnWriteArrayList<>();
        // With hold set, the first post stays open and unanswered, so it is still out during the
        // stop and start.
        try (ServerSocket backEnd = backEnd(posts, true)) {
            MEServerIF.initMEServerIF(scene, "https://127.0.0.1:" + backEnd.getLocalPort() + "/mesrv/mesrv.php");
            MEServerIF.addMessage("{\"event\":\"MEUpdate\"}");
            assertTrue(FxTestKit.waitFor(() -> posts.size() == 1, 5000));
            // Stop and start run as one FX task, while the first post is still pending.
            fx(() -> { MEServerIF.stopTask(); MEServerIF.startTask(); return null; });
            Thread.sleep(1000);
            // After a second there is still one connection, so the restart did not begin a second
            // chain beside the pending post.
            assertEquals(1, posts.size());
        } finally {
            // Closing the held sockets ends the pending post before the chain is stopped.
            for (Socket post : posts) {
                post.close();
            }
            fx(() -> { MEServerIF.stopTask(); return null; });
        }
    }

    /** A back-end that takes each post's connection and fails it: drops it at once, or holds it unanswered. */
    static ServerSocket backEnd(List<Socket> posts, boolean hold) throws IOException {
        // Port 0 takes any free port. The backlog is 50, and only the loopback address is bound.
        ServerSocket backEnd = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The accept loop ends when accept throws after the try-with-resources in the test closes
        // the server socket.
        Thread.ofVirtual().start(() -> {
            try {
                while (true) {
                    Socket post = backEnd.accept();
                    posts.add(post);
                    if (!hold) {
                        post.close();
                    }
                }
            } catch (IOException closed) {
            }
        });
        return backEnd;
    }

    /** One NPC, campaign 2 with mission 3 (state st) and its task 4 (done/2), a trigger and a badge. */
    static String session(int done, int st) {
        // The same icon path serves the NPC, the campaign and the badge images.
        String ph = "'ph':'org/belralia/metaelite/media/icon/ae.png'";
        // The ids link the parts together: task 4 names mission 3, and mission 3 names campaign 2
        // and NPC 1. trig maps an event to its key names, and rwrd maps an NPC id to its reward.
        return "{'type':'meSessNew','data':{"
                + "'npc':{'1':{'id':'1'," + ph + ",'fn':'Ann','sn':'','ln':'Lee','nn':'','ti':'T','sy':'Sol','pl':'','st':'','sb':'s','lb':'l'}},"
                + "'rwrd':{'1':300},"
                + "'camp':{'2':{'id':'2'," + ph + ",'ti':'Survey','sd':'s','ld':'l','ta':'t','un':'','to':1,'do':0,'st':1,"
                + "'miss':{'3':{'id':'3','ci':'2','ni':'1','qt':'q','ti':'Outbound','sd':'s','ld':'l','oi':'1','do':0,'to':1,'st':" + st + ",'fa':0,"
                + "'task':{'4':{'id':'4','mi':'3','ti':'Jumps','sd':'s','re':'150','oi':'0','op':'f','do':" + done + ",'to':2,'rp':1,'fa':'f','cg':0}}}}}},"
                + "'trig':{'FSDJump':['StarSystem','MEShip']},"
                + "'bdgs':[{'id':'5'," + ph + ",'ti':'Pilot','sd':'s','ld':'l'}]}}";
    }
}
