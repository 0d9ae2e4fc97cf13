/*
 * Keeps the current player, ship, location and status as static fields, fills them from journal
 * lines and status snapshots, and returns them by key. handleEDLog parses one JSON line, picks a
 * branch by its event name and copies the keys that event carries into matching fields. For
 * several events it also passes the line to meDigest, and for Commander, Location and FSDJump it
 * returns a message list obtained from meDigest. Location and FSDJump also derive distances,
 * angles, a region and grid indices from StarPos, and they start a fresh per-system record that
 * later per-body events fill. handleEDStatus overwrites the status fields, and retrieveValue, the
 * rank and flag getters and the JavaFX labels read this shared state. meDigest must be assigned
 * before lines are handled, and per-body events need a Location or FSDJump earlier in the stream.
 */
package org.belralia.metaelite.data;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Label;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belralia.metaelite.ME;
import org.belralia.metaelite.journal.MEDigest;
import org.belralia.metaelite.media.data.MERegionMap;

public class MECmdr {

	/**
	 * Holds the exploration events seen in the current system: the last NavBeaconScan,
	 * FSSDiscoveryScan and FSSAllBodiesFound objects, plus five lists in which each event sits at
	 * the index equal to its BodyID. A record cannot be changed, so handleEDLog replaces one
	 * single-event slot by building a new record that reuses every other component, including the
	 * same list objects. The lists themselves are filled in place. Each Location or FSDJump
	 * creates a new record with empty lists.
	 */
	private static record SystemDescription (JSONObject navBeaconScan, JSONObject fssDiscoveryScan, JSONObject fssFSSAllBodiesFound, List<JSONObject> scans, List<JSONObject> fssBodySignals, List<JSONObject> fssSignalDiscovered, List<JSONObject> saaSignals, List<JSONObject> saaScanComplete) {}

	/**
	 * Rank names are indexed by the integer stored from the Rank event, for example rankCombat 0
	 * gives "Harmless" and 8 gives "Elite". Each of the six skill tables has 14 entries, so
	 * getRank*String finds a name only for stored values 0 to 13.
	 */
	public static final String[] COMBAT_RANKS = {"Harmless", "Mostly Harmless", "Novice", "Competent", "Expert", "Master", "Dangerous", "Deadly", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	public static final String[] TRADE_RANKS = {"Penniless", "Mostly Pennliess", "Peddler", "Dealer", "Merchant", "Broker", "Entrepreneur", "Tycoon", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	public static final String[] EXPLORE_RANKS = {"Aimless", "Mostly Aimless", "Scout", "Surveyor", "Trailblazer", "Pathfinder", "Ranger", "Pioneer", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	public static final String[] SOLDIER_RANKS = {"Defenceless", "Mostly Defenceless", "Rookie", "Soldier", "Gunslinger", "Warrior", "Gladiator", "Deadeye", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	public static final String[] EXOBIOLOGIST_RANKS = {"Directionless", "Mostly Directionless", "Compiler", "Collector", "Cataloguer", "Taxonomist", "Ecologist", "Geneticist", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	public static final String[] CQC_RANKS = {"Helpless", "Mostly Helpless", "Amateur", "Semi Professional", "Professional", "Champion", "Hero", "Legend", "Elite", "Elite I", "Elite II", "Elite III", "Elite IV", "Elite V"};
	/**
	 * The two faction tables have 15 entries with "None" at index 0, so rankFederation and
	 * rankEmpire map for values 0 to 14.
	 */
	public static final String[] FEDERATION_RANKS = {"None", "Recruit", "Cadet", "Midshipman", "Petty Officer", "Chief Petty Officer", "Warrant Officer", "Ensign", "Lieutenant", "Lt. Commander", "Post Commander", "Post Captain", "Rear Admiral", "Vice Admiral", "Admiral"};
	public static final String[] EMPIRE_RANKS = {"None", "Outsider", "Serf", "Master", "Squire", "Knight", "Lord", "Baron", "Viscount", "Count", "Earl", "Marquis", "Duke", "Prince", "King"};

  public static Long newSession = 0L;
  /**
   * On every line that parses as a JSON object, handleEDLog overwrites these two and uses null
   * when the key is absent. They therefore describe the last parsed line, unlike most fields
   * below, which keep older values.
   */
  public static String timestamp;
  public static String event;

  /**
   * createMELogin adds authKey to the login message only when it is non-null. fID is taken from
   * the Commander and LoadGame events and is the first argument of every meDigest call in
   * handleEDLog.
   */
  public static String authKey = null;
  public static String fID = null;
  
  /**
   * Game and session details, filled mainly by LoadGame, with commander also set by the Commander
   * event. Like most fields here they start as null and keep their last value, because an event
   * that lacks a key leaves the field untouched.
   */
  public static String commander = null;
  public static Boolean horizons = null;
  public static Boolean odyssey = null;
  public static String gameMode = null;
  public static String group = null;
  
  public static String language = null;
  public static String gameVersion = null;
  public static String build = null;
  public static Boolean startLanded = null;
  public static Boolean startDead = null;
  
  /**
   * Situation flags copied from Location, Docked, the supercruise events and similar events. A
   * null Boolean means that no event carrying that key has been read yet.
   */
  public static Boolean docked = null;
  public static Boolean onFoot = null;
  public static Boolean taxi = null;
  public static Boolean inSRV = null;
  public static Boolean multiCrew = null;
  public static Boolean wanted = null;
  public static Boolean activeFine = null;

  /**
   * onStation and onPlanet come from Touchdown, Liftoff, Disembark and Embark; srv comes only from
   * Disembark and Embark.
   */
  public static Boolean onStation = null;
  public static Boolean onPlanet = null;
  public static Boolean srv = null;

  /**
   * id is read from Disembark and Embark, and crew only from Embark.
   */
  public static Integer id = null;
  public static JSONArray crew = null;

  /**
   * Credits and loan, read only from LoadGame.
   */
  public static Long credits = null;
  public static Long loan = null;

  /**
   * Rank indices from the Rank event; the getRank*String methods use them directly as indexes into
   * the *_RANKS tables.
   */
  public static Integer rankCombat = null;
  public static Integer rankTrade = null;
  public static Integer rankExplore = null;
  public static Integer rankSoldier = null;
  public static Integer rankExobiologist = null;
  public static Integer rankEmpire = null;
  public static Integer rankFederation = null;
  public static Integer rankCQC = null;

  /**
   * Progress values from the Progress event, stored as read; nothing in this class converts them.
   */
  public static Integer progressCombat = null;
  public static Integer progressTrade = null;
  public static Integer progressExplore = null;
  public static Integer progressSoldier = null;
  public static Integer progressExobiologist = null;
  public static Integer progressEmpire = null;
  public static Integer progressFederation = null;
  public static Integer progressCQC = null;
  
  /**
   * Ship and fuel state. LoadGame sets the ship, its name, ident and fuel; FSDJump updates
   * jumpDist, fuelUsed, fuelLevel and boostUsed; StartJump sets jumpType and starClass; Docked
   * sets cockpitBreach.
   */
  public static String ship = null;
  public static String shipLocalised = null;
  public static Integer shipID = null;
  public static String shipName = null;
  public static String shipIdent = null;
  public static Double fuelLevel = null;
  public static Double fuelCapacity = null;
  public static Double fuelUsed = null;
  public static Double jumpDist = null;
  public static String jumpType = null;
  public static String starClass = null;
  public static Integer boostUsed = null;
  public static Boolean cockpitBreach = null;

  /**
   * Current system identity, overwritten by every event that carries StarSystem or SystemAddress.
   * systemAddress is also the second key passed to meDigest for per-system messages and lists.
   */
  public static String starSystem = null;
  public static Long systemAddress = null;
  /**
   * Values that setStarPos derives from the StarPos array of Location or FSDJump: the raw
   * coordinates; the distance to the origin, the distance within the x-z plane and the height off
   * that plane; two angles; distances to four fixed points; the offset used for the grid indices;
   * and the region name. They stay null until the first such event.
   */
  public static Double[] starPos = null;
  public static Double starPosDXYZ = null;
  public static Double starPosDXZ = null;
  public static Double starPosHXZ = null;
  public static Double starPosLon = null;
  public static Double starPosLat = null;
  public static Double starPosDXYZSagA = null;
  public static Double starPosDXYZCol = null;
  public static Double starPosDXYZBeaP = null;
	public static Double starPosDXYZMEHQ = null;
	public static Double[] starPosGalC = null;
	public static Integer starSegmIdx = null;
	public static Integer starRingIdx = null;
	public static String starRegion = null;

  /**
   * System politics, factions and powerplay values copied from Location and FSDJump; thargoidWar
   * is read only from FSDJump.
   */
  public static String systemAllegiance = null;
  public static String systemEconomy = null;
  public static String systemEconomyLocalized = null;
  public static String systemSecondEconomy = null;
  public static String systemSecondEconomyLocalized = null;
  public static String systemGovernment = null;
  public static String systemGovernmentLocalized = null;
  public static String systemSecurity = null;
  public static String systemSecurityLocalized = null;
  public static Long population = null;
  public static JSONArray factions = null;
  public static JSONObject systemFaction = null;
  public static JSONArray conflicts = null;
  public static JSONObject thargoidWar = null;

  /**
   * Null until the first Location or FSDJump creates a fresh empty record. A per-body event that
   * arrives earlier throws on the null, and the outer catch in handleEDLog drops the rest of that
   * line.
   */
  public static SystemDescription systemDescription = null;

  /**
   * Per-system scan counters. Location and FSDJump reset them to null, FSSDiscoveryScan and
   * NavBeaconScan set them, and each Scan adds one to scanCount.
   */
  public static Double progress = null;
  public static Integer bodyCount = null;
  public static Integer nonBodyCount = null;
  public static Integer scanCount = null;

  /**
   * Main star facts, taken from the Scan whose DistanceFromArrivalLS is exactly 0 and cleared on
   * every Location or FSDJump.
   */
  public static Integer mainStarBodyID = null;
  public static String mainStarType = null;
  public static Integer mainStarSubclass = null;


  /**
   * Location, the supercruise exit, landing and embark events set this static bodyID. The per-body
   * branches of handleEDLog declare a local bodyID that hides it, so Scan and signal events never
   * change this field.
   */
  public static String body = null;
  public static Integer bodyID = null;
  public static String bodyType = null;

  /**
   * Powerplay state copied from Location and FSDJump.
   */
  public static JSONArray powers = null;
  public static String controllingPower = null;
  public static String powerplayState = null;
  public static Double powerplayStateControlProgress = null;
  public static Integer powerplayStateReinforcement = null;
  public static Integer powerplayStateUndermining = null;
  public static JSONArray powerplayConflictProgress = null;

  /**
   * Station details, with Docked filling the most keys. The Docking* events and Undocked refresh
   * the name, type and marketID. SupercruiseEntry clears marketID, and SupercruiseDestinationDrop
   * and ColonisationConstructionDepot replace it. landingPad comes from DockingGranted, reason
   * from DockingDenied, and landingPads from Docked and DockingRequested.
   */
  public static String stationName = null;
  public static String stationNameLocalized = null;
  public static String stationType = null;
  public static Long marketID = null;
  public static JSONObject stationFaction = null;
  public static String stationGovernment = null;
  public static String stationGovernmentLocalized = null;
  public static String stationAllegiance = null;
  public static JSONArray stationServices = null;
  public static String stationEconomy = null;
  public static String stationEconomyLocalized = null;
  public static JSONArray stationEconomies = null;
  public static Double distFromStarLS = null;
  public static Integer landingPad = null;
  public static String reason = null;
  public static JSONObject landingPads = null;
  public static String stationState = null;
  
  /**
   * Drop target details from SupercruiseDestinationDrop. SupercruiseEntry clears both this group
   * and the USS group below.
   */
  public static String type = null;
  public static String typeLocalized = null;
  public static Integer threat = null;

  /**
   * Read only from USSDrop.
   */
  public static String typeUSS = null;
  public static String typeUSSLocalized = null;
  public static Integer threatUSS = null;

  /**
   * Surface position and nearest destination from Touchdown and Liftoff; latitude and longitude
   * are also read from Location.
   */
  public static Double longitude = null;
  public static Double latitude = null;
  public static String nearestDestination = null;
  public static String nearestDestinationLocalized = null;
  public static Boolean playerControlled = null;

	/**
	 * Construction depot progress and required resources from ColonisationConstructionDepot.
	 * Unlike most branches, that branch sets these to null when a key is missing.
	 */
	public static Double constrProgr = null;
	public static JSONArray resourcesReq = null;

  /**
   * Receives forwarded lines and supplies message lists. It must be assigned before handleEDLog
   * reaches a branch that calls it; otherwise the call throws, and the outer catch ends the
   * handling of that line, with fields already copied kept.
   */
  public static MEDigest meDigest = null;

	/**
	 * Latest status snapshot, completely overwritten by each handleEDStatus call, which sets a
	 * field to null when its key is missing. statusFlags and statusFlags2 are bit sets that the
	 * isStatus* methods read.
	 */
	public static Integer statusFlags;
	public static Integer statusFlags2;
	public static JSONArray statusPips;
	public static Integer statusFireGroup;
	public static Integer statusGuiFocus;
	public static JSONObject statusFuel;
	public static Double statusCargo;
	public static String statusLegalState;
	public static String statusBodyName;
	public static Double statusLatitude;
	public static Double statusLongitude;
	public static Double statusAltitude;
  public static Double statusHeading;
	public static Double statusPlanetRadius;
	public static Double statusGravity;
	public static Double statusTemperature;
	public static Double statusOxygen;
	public static Double statusHealth;
	public static String statusSelectedWeapon;
	public static String statusSelectedWeaponLocalised;
	public static Long statusBalance;
	public static JSONObject statusDestination;

    //Commander info
    private static Label commanderName;
    /**
     * Labels created by the init* methods and kept so that createMELogin can refresh them. Each
     * stays null until its init* call has run.
     */
    private static Label frontierID;
    private static Label authenticationKey;
	private static Label commanderNameTB;

	/**
	 * Parses one journal line and updates the shared fields for the events it knows; an unknown
	 * event changes only timestamp and event. Each key is read in its own try block, so a missing
	 * or mistyped key keeps the previous value while the rest of the event is still read. An outer
	 * try covers the whole body, so invalid JSON or any other uncaught error stops the work and
	 * returns the list as it stood. The result is the meDigest list for Commander, Location and
	 * FSDJump, and an empty list for every other event.
	 */
	public static List<String> handleEDLog(String log) {
		List<String> toInsert = new ArrayList<>();
		try {
			// Throws on text that is not a JSON object; the outer catch then returns the empty
			// list with no field changed.
			JSONObject obj = new JSONObject(log);
			try {timestamp = obj.getString("timestamp");} catch (Exception e) {timestamp = null;}
			try {event = obj.getString("event");} catch (Exception e) {event = null;}
			// A line with no event key only resets timestamp and event.
			if (event != null)
      {
				if (event.equals("Commander"))
				{
					try {fID = obj.getString("FID");} catch (Exception e) {;}
					try {commander = obj.getString("Name");} catch (Exception e) {;}
					// The list is requested with the fID that was just read, so when this line
					// carries FID it matches this line's commander.
					toInsert = meDigest.getMESttMessages(fID);
				} else if (event.equals("Rank"))
        {
					// A missing key keeps the old rank instead of clearing it.
					try {rankCombat = obj.getInt("Combat");} catch (Exception e) {;}
					try {rankTrade = obj.getInt("Trade");} catch (Exception e) {;}
					try {rankExplore = obj.getInt("Explore");} catch (Exception e) {;}
					try {rankSoldier = obj.getInt("Soldier");} catch (Exception e) {;}
					try {rankExobiologist = obj.getInt("Exobiologist");} catch (Exception e) {;}
					try {rankEmpire = obj.getInt("Empire");} catch (Exception e) {;}
					try {rankFederation = obj.getInt("Federation");} catch (Exception e) {;}
          try {rankCQC = obj.getInt("CQC");} catch (Exception e) {;}
        } else if (event.equals("Progress"))
        {
					// Same rule as for ranks: a key absent from this Progress line leaves the
					// earlier value in place.
					try {progressCombat = obj.getInt("Combat");} catch (Exception e) {;}
					try {progressTrade = obj.getInt("Trade");} catch (Exception e) {;}
					try {progressExplore = obj.getInt("Explore");} catch (Exception e) {;}
					try {progressSoldier = obj.getInt("Soldier");} catch (Exception e) {;}
					try {progressExobiologist = obj.getInt("Exobiologist");} catch (Exception e) {;}
					try {progressEmpire = obj.getInt("Empire");} catch (Exception e) {;}
					try {progressFederation = obj.getInt("Federation");} catch (Exception e) {;}
          try {progressCQC = obj.getInt("CQC");} catch (Exception e) {;}
        } else if (event.equals("LoadGame"))
        {
					// The keys language, gameversion and build are read in lower case as spelled
					// here, and org.json key lookups are case-sensitive.
					try {fID = obj.getString("FID");} catch (Exception e) {;}
					try {commander = obj.getString("Commander");} catch (Exception e) {;}
					try {horizons = obj.getBoolean("Horizons");} catch (Exception e) {;}
					try {odyssey = obj.getBoolean("Odyssey");} catch (Exception e) {;}
					try {ship = obj.getString("Ship");} catch (Exception e) {;}
          try {shipLocalised = obj.getString("Ship_Localised");} catch (Exception e) {;}
					try {shipID = obj.getInt("ShipID");} catch (Exception e) {;}
					try {shipName = obj.getString("ShipName");} catch (Exception e) {;}
					try {shipIdent = obj.getString("ShipIdent");} catch (Exception e) {;}
					try {fuelLevel = obj.getDouble("FuelLevel");} catch (Exception e) {;}
					try {fuelCapacity = obj.getDouble("FuelCapacity");} catch (Exception e) {;}
          try {gameMode = obj.getString("GameMode");} catch (Exception e) {;}
					try {credits = obj.getLong("Credits");} catch (Exception e) {;}
					try {loan = obj.getLong("Loan");} catch (Exception e) {;}
					try {language = obj.getString("language");} catch (Exception e) {;}
					try {gameVersion = obj.getString("gameversion");} catch (Exception e) {;}
					try {build = obj.getString("build");} catch (Exception e) {;}
					try {group = obj.getString("Group");} catch (Exception e) {;}
					try {startLanded = obj.getBoolean("StartLanded");} catch (Exception e) {;}
					try {startDead = obj.getBoolean("StartDead");} catch (Exception e) {;}
        } else if (event.equals("Location")) {
          // Location carries both system and station keys. A key absent here, for example
          // StationName when not docked, keeps the value left by an earlier event.
          try {distFromStarLS = obj.getDouble("DistFromStarLS");} catch (Exception e) {;}
          try {docked = obj.getBoolean("Docked");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {wanted = obj.getBoolean("Wanted");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          // If StarPos is missing or has fewer than three numbers, setStarPos throws before it
          // assigns anything, so every derived position field keeps the previous system's values.
          try {setStarPos(obj);} catch (Exception e) {;}
          try {systemAllegiance = obj.getString("SystemAllegiance");} catch (Exception e) {;}
          try {systemEconomy = obj.getString("SystemEconomy");} catch (Exception e) {;}
          try {systemEconomyLocalized = obj.getString("SystemEconomy_Localised");} catch (Exception e) {;}
          try {systemSecondEconomy = obj.getString("SystemSecondEconomy");} catch (Exception e) {;}
          try {systemSecondEconomyLocalized = obj.getString("SystemSecondEconomy_Localised");} catch (Exception e) {;}
          try {systemGovernment = obj.getString("SystemGovernment");} catch (Exception e) {;}
          try {systemGovernmentLocalized = obj.getString("SystemGovernment_Localised");} catch (Exception e) {;}
          try {systemSecurity = obj.getString("SystemSecurity");} catch (Exception e) {;}
          try {systemSecurityLocalized = obj.getString("SystemSecurity_Localised");} catch (Exception e) {;}
          try {population = obj.getLong("Population");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {bodyType = obj.getString("BodyType");} catch (Exception e) {;}
          try {factions = obj.getJSONArray("Factions");} catch (Exception e) {;}
          try {systemFaction = obj.getJSONObject("SystemFaction");} catch (Exception e) {;}
          try {powers = obj.getJSONArray("Powers");} catch (Exception e) {;}
          try {controllingPower = obj.getString("ControllingPower");} catch (Exception e) {;}
          try {powerplayState = obj.getString("PowerplayState");} catch (Exception e) {;}
          try {powerplayStateControlProgress = obj.getDouble("PowerplayStateControlProgress");} catch (Exception e) {;}
          try {powerplayStateReinforcement = obj.getInt("PowerplayStateReinforcement");} catch (Exception e) {;}
          try {powerplayStateUndermining = obj.getInt("PowerplayStateUndermining");} catch (Exception e) {;}
          try {powerplayConflictProgress = obj.getJSONArray("PowerplayConflictProgress");} catch (Exception e) {;}
          try {conflicts = obj.getJSONArray("Conflicts");} catch (Exception e) {;}
          try {onFoot = obj.getBoolean("OnFoot");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationFaction = obj.getJSONObject("StationFaction");} catch (Exception e) {;}
          try {stationGovernment = obj.getString("StationGovernment");} catch (Exception e) {;}
          try {stationGovernmentLocalized = obj.getString("StationGovernment_Localised");} catch (Exception e) {;}
          try {stationServices = obj.getJSONArray("StationServices");} catch (Exception e) {;}
          try {stationEconomy = obj.getString("StationEconomy");} catch (Exception e) {;}
          try {stationEconomyLocalized = obj.getString("StationEconomy_Localised");} catch (Exception e) {;}
          try {stationEconomies = obj.getJSONArray("StationEconomies");} catch (Exception e) {;}
          try {latitude = obj.getDouble("Latitude");} catch (Exception e) {;}
          try {longitude = obj.getDouble("Longitude");} catch (Exception e) {;}
          try {inSRV = obj.getBoolean("InSRV");} catch (Exception e) {;}
          try {stationAllegiance = obj.getString("StationAllegiance");} catch (Exception e) {;}

          // Entering a system clears the scan counters and the main star, and starts a new
          // SystemDescription with five empty lists, so per-body events from the previous system
          // are not mixed into this one.
          progress = null;
          bodyCount = null;
          scanCount = null;
          nonBodyCount = null;
          mainStarBodyID = null;
          mainStarType = null;
          mainStarSubclass = null;
          // Five separate lists are needed because the per-body branches write into them in place
          // by index.
          systemDescription = new SystemDescription(null, null, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
          // The list is fetched with the systemAddress just read, and before this line is added to
          // meDigest.
          toInsert = meDigest.getMESMMessages(fID, systemAddress);
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("SupercruiseEntry"))
        {
          // Supercruise entry refreshes the system keys but not StarPos, so the derived position
          // fields stay as the last Location or FSDJump left them.
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {wanted = obj.getBoolean("Wanted");} catch (Exception e) {;}
          // Clears the market and both drop target groups, so after the next drop they describe
          // only that drop.
          marketID = null;
          type = null;
          typeLocalized = null;
          threat = null;
          typeUSS = null;
          typeUSSLocalized = null;
          threatUSS = null;
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("SupercruiseExit"))
        {
          // Only the body keys and the system identity are refreshed; station fields keep their
          // earlier values.
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {bodyType = obj.getString("BodyType");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("SupercruiseDestinationDrop"))
        {
          // Fills the drop target fields that SupercruiseEntry cleared.
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {type = obj.getString("Type");} catch (Exception e) {;}
          try {typeLocalized = obj.getString("Type_Localised");} catch (Exception e) {;}
          try {threat = obj.getInt("Threat");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("USSDrop"))
        {
          // Fills the USS group that SupercruiseEntry cleared.
          try {typeUSS = obj.getString("USSType");} catch (Exception e) {;}
          try {typeUSSLocalized = obj.getString("USSType_Localised");} catch (Exception e) {;}
          try {threatUSS = obj.getInt("USSThreat");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("StartJump"))
        {
          // Overwrites starSystem and systemAddress with this event's values but leaves the scan
          // state and star position alone; only Location and FSDJump reset those.
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {jumpType = obj.getString("JumpType");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {starClass = obj.getString("StarClass");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("FSDJump"))
        {
          // Reads the same system keys as Location, plus jump distance, fuel, ThargoidWar and
          // BoostUsed, but no station or surface keys, so station fields keep the values they had
          // before the jump.
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {wanted = obj.getBoolean("Wanted");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          // Same StarPos handling as in Location: on failure, the previous system's derived values
          // remain.
          try {setStarPos(obj);} catch (Exception e) {;}
          try {systemAllegiance = obj.getString("SystemAllegiance");} catch (Exception e) {;}
          try {systemEconomy = obj.getString("SystemEconomy");} catch (Exception e) {;}
          try {systemEconomyLocalized = obj.getString("SystemEconomy_Localised");} catch (Exception e) {;}
          try {systemSecondEconomy = obj.getString("SystemSecondEconomy");} catch (Exception e) {;}
          try {systemSecondEconomyLocalized = obj.getString("SystemSecondEconomy_Localised");} catch (Exception e) {;}
          try {systemGovernment = obj.getString("SystemGovernment");} catch (Exception e) {;}
          try {systemGovernmentLocalized = obj.getString("SystemGovernment_Localised");} catch (Exception e) {;}
          try {systemSecurity = obj.getString("SystemSecurity");} catch (Exception e) {;}
          try {systemSecurityLocalized = obj.getString("SystemSecurity_Localised");} catch (Exception e) {;}
          try {population = obj.getLong("Population");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {bodyType = obj.getString("BodyType");} catch (Exception e) {;}
          // jumpDist, fuelUsed and boostUsed are set only here and keep the last jump's values
          // until the next FSDJump that carries them.
          try {jumpDist = obj.getDouble("JumpDist");} catch (Exception e) {;}
          try {fuelUsed = obj.getDouble("FuelUsed");} catch (Exception e) {;}
          try {fuelLevel = obj.getDouble("FuelLevel");} catch (Exception e) {;}
          try {factions = obj.getJSONArray("Factions");} catch (Exception e) {;}
          try {systemFaction = obj.getJSONObject("SystemFaction");} catch (Exception e) {;}
          try {powers = obj.getJSONArray("Powers");} catch (Exception e) {;}
          try {controllingPower = obj.getString("ControllingPower");} catch (Exception e) {;}
          try {powerplayState = obj.getString("PowerplayState");} catch (Exception e) {;}
          try {powerplayStateControlProgress = obj.getDouble("PowerplayStateControlProgress");} catch (Exception e) {;}
          try {powerplayStateReinforcement = obj.getInt("PowerplayStateReinforcement");} catch (Exception e) {;}
          try {powerplayStateUndermining = obj.getInt("PowerplayStateUndermining");} catch (Exception e) {;}
          try {powerplayConflictProgress = obj.getJSONArray("PowerplayConflictProgress");} catch (Exception e) {;}
          try {conflicts = obj.getJSONArray("Conflicts");} catch (Exception e) {;}
          try {thargoidWar = obj.getJSONObject("ThargoidWar");} catch (Exception e) {;}
          try {boostUsed = obj.getInt("BoostUsed");} catch (Exception e) {;}

          // Same reset as in Location, so the scan counters and the per-body lists restart for the
          // system just reached.
          progress = null;
          bodyCount = null;
          scanCount = null;
          nonBodyCount = null;
          mainStarBodyID = null;
          mainStarType = null;
          mainStarSubclass = null;
          systemDescription = new SystemDescription(null, null, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
          // As in Location, the list is fetched for the new systemAddress before this line is
          // added.
          toInsert = meDigest.getMESMMessages(fID, systemAddress);
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("Docked"))
        {
          // Docked refreshes the station group and the system identity; landingPad and reason are
          // not touched.
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationFaction = obj.getJSONObject("StationFaction");} catch (Exception e) {;}
          try {stationGovernment = obj.getString("StationGovernment");} catch (Exception e) {;}
          try {stationGovernmentLocalized = obj.getString("StationGovernment_Localised");} catch (Exception e) {;}
          try {stationServices = obj.getJSONArray("StationServices");} catch (Exception e) {;}
          try {stationEconomy = obj.getString("StationEconomy");} catch (Exception e) {;}
          try {stationEconomyLocalized = obj.getString("StationEconomy_Localised");} catch (Exception e) {;}
          try {stationEconomies = obj.getJSONArray("StationEconomies");} catch (Exception e) {;}
          try {distFromStarLS = obj.getDouble("DistFromStarLS");} catch (Exception e) {;}
          // landingPads is also set by DockingRequested, so it holds whichever of the two events
          // came last.
          try {landingPads = obj.getJSONObject("LandingPads");} catch (Exception e) {;}
          try {wanted = obj.getBoolean("Wanted");} catch (Exception e) {;}
          try {activeFine = obj.getBoolean("ActiveFine");} catch (Exception e) {;}
          try {stationAllegiance = obj.getString("StationAllegiance");} catch (Exception e) {;}
          try {cockpitBreach = obj.getBoolean("CockpitBreach");} catch (Exception e) {;}
          try {stationState = obj.getString("StationState");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("Undocked"))
        {
          // Only the keys present in Undocked are refreshed; stationName and the other station
          // fields keep their values after undocking.
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
				} else if (event.equals("DockingRequested"))
        {
          // The five docking request events update station fields only and, unlike the events
          // around them, pass nothing to meDigest.
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {landingPads = obj.getJSONObject("LandingPads");} catch (Exception e) {;}
        } else if (event.equals("DockingGranted"))
        {
          // The pad number stays set after docking or a later denial; only another DockingGranted
          // replaces it.
          try {landingPad = obj.getInt("LandingPad");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
        } else if (event.equals("DockingDenied"))
        {
          // The denial reason is kept until the next DockingDenied; a granted request does not
          // clear it.
          try {reason = obj.getString("Reason");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
        } else if (event.equals("DockingCancelled"))
        {
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
        } else if (event.equals("DockingTimeout"))
        {
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationNameLocalized = obj.getString("StationName_Localised");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
        } else if (event.equals("Touchdown"))
        {
          // Touchdown and Liftoff read the same keys; latitude and longitude here overwrite those
          // from Location.
          try {playerControlled = obj.getBoolean("PlayerControlled");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {onStation = obj.getBoolean("OnStation");} catch (Exception e) {;}
          try {onPlanet = obj.getBoolean("OnPlanet");} catch (Exception e) {;}
          try {latitude = obj.getDouble("Latitude");} catch (Exception e) {;}
          try {longitude = obj.getDouble("Longitude");} catch (Exception e) {;}
          // The nearest destination keeps its last value after a line without the key, for example
          // after leaving the surface.
          try {nearestDestination = obj.getString("NearestDestination");} catch (Exception e) {;}
          try {nearestDestinationLocalized = obj.getString("NearestDestination_Localised");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("Liftoff"))
        {
          try {playerControlled = obj.getBoolean("PlayerControlled");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {onStation = obj.getBoolean("OnStation");} catch (Exception e) {;}
          try {onPlanet = obj.getBoolean("OnPlanet");} catch (Exception e) {;}
          try {latitude = obj.getDouble("Latitude");} catch (Exception e) {;}
          try {longitude = obj.getDouble("Longitude");} catch (Exception e) {;}
          try {nearestDestination = obj.getString("NearestDestination");} catch (Exception e) {;}
          try {nearestDestinationLocalized = obj.getString("NearestDestination_Localised");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("Disembark"))
        {
          // Disembark and Embark read the same keys, except that only Embark reads Crew.
          try {srv = obj.getBoolean("SRV");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          // id holds the ID key from the latest Disembark or Embark.
          try {id = obj.getInt("ID");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {onStation = obj.getBoolean("OnStation");} catch (Exception e) {;}
          try {onPlanet = obj.getBoolean("OnPlanet");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("Embark"))
        {
          try {srv = obj.getBoolean("SRV");} catch (Exception e) {;}
          try {taxi = obj.getBoolean("Taxi");} catch (Exception e) {;}
          try {multiCrew = obj.getBoolean("Multicrew");} catch (Exception e) {;}
          try {id = obj.getInt("ID");} catch (Exception e) {;}
          try {starSystem = obj.getString("StarSystem");} catch (Exception e) {;}
          try {systemAddress = obj.getLong("SystemAddress");} catch (Exception e) {;}
          try {body = obj.getString("Body");} catch (Exception e) {;}
          try {bodyID = obj.getInt("BodyID");} catch (Exception e) {;}
          try {onStation = obj.getBoolean("OnStation");} catch (Exception e) {;}
          try {onPlanet = obj.getBoolean("OnPlanet");} catch (Exception e) {;}
          try {stationName = obj.getString("StationName");} catch (Exception e) {;}
          try {stationType = obj.getString("StationType");} catch (Exception e) {;}
          try {marketID = obj.getLong("MarketID");} catch (Exception e) {;}
          // A missing Crew key keeps the crew array from an earlier Embark.
          try {crew = obj.getJSONArray("Crew");} catch (Exception e) {;}
          meDigest.addMessageStt(fID, log, obj);
        } else if (event.equals("NavBeaconScan"))
        {
          // bodyCount is set before systemDescription is read. If no Location or FSDJump has run
          // yet, bodyCount is still updated, while the record update throws and the line is not
          // forwarded.
          try {bodyCount = obj.getInt("BodyCount");} catch (Exception e) {bodyCount = null;}
          // Puts this event in the navBeaconScan slot and keeps every other component, including
          // the same list objects.
          systemDescription = new SystemDescription(obj, systemDescription.fssDiscoveryScan, systemDescription.fssFSSAllBodiesFound, systemDescription.scans, systemDescription.fssBodySignals, systemDescription.fssSignalDiscovered, systemDescription.saaSignals, systemDescription.saaScanComplete);
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("FSSDiscoveryScan"))
        {
          // Unlike most branches, a missing key here sets the field to null rather than keeping a
          // stale count.
          try {progress = obj.getDouble("Progress");} catch (Exception e) {progress = null;}
          try {bodyCount = obj.getInt("BodyCount");} catch (Exception e) {bodyCount = null;}
          // Estimated number of scanned bodies: bodyCount times progress, truncated. For BodyCount
          // 12 and Progress 0.5 it is 6; for 7 and 0.3 the product 2.1 gives 2. If either value is
          // null, unboxing throws and scanCount becomes null.
          try {scanCount = (int) (bodyCount * progress);} catch (Exception e) {scanCount = null;}
          // nonBodyCount is reset to null on Location and FSDJump and is set only here.
          try {nonBodyCount = obj.getInt("NonBodyCount");} catch (Exception e) {nonBodyCount = null;}
          // Keeps the beacon and all-bodies slots and the lists, and puts this event in the
          // fssDiscoveryScan slot.
          systemDescription = new SystemDescription(systemDescription.navBeaconScan, obj, systemDescription.fssFSSAllBodiesFound, systemDescription.scans, systemDescription.fssBodySignals, systemDescription.fssSignalDiscovered, systemDescription.saaSignals, systemDescription.saaScanComplete);
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("FSSAllBodiesFound"))
        {
          // Marks the all-bodies slot and leaves every count unchanged.
          systemDescription = new SystemDescription(systemDescription.navBeaconScan, systemDescription.fssDiscoveryScan, obj, systemDescription.scans, systemDescription.fssBodySignals, systemDescription.fssSignalDiscovered, systemDescription.saaSignals, systemDescription.saaScanComplete);
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("Scan"))
        {
          // Counts one more scanned body, capped at bodyCount: with bodyCount 12 and scanCount 12
          // the sum 13 is cut back to 12. If either value is null, unboxing throws and scanCount
          // is set to null. It then stays null through later Scans until FSSDiscoveryScan sets it
          // again.
          try {scanCount += 1; if(scanCount > bodyCount) scanCount = bodyCount;} catch (Exception e) {scanCount = null;}
          // The body at distance 0 is taken as the main star. These reads are not guarded, so a
          // zero-distance Scan without BodyID, StarType or Subclass throws to the outer catch, and
          // the Scan is neither stored nor forwarded.
          if (obj.has("DistanceFromArrivalLS") && (obj.getDouble("DistanceFromArrivalLS") == 0))
          {
            // mainStarBodyID is cleared on each system change and set only here.
            mainStarBodyID = obj.getInt("BodyID");
            mainStarType = obj.getString("StarType");
            mainStarSubclass = obj.getInt("Subclass");
          }

					// A local bodyID that hides the static field; -1 marks an event that has no
					// BodyID.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					// An event without a BodyID is appended at the end, where a later event
					// carrying that index can overwrite it.
					if(bodyID == -1) systemDescription.scans.add(obj);
					else if(bodyID >= systemDescription.scans.size()) {
						// Pads the list with nulls so the event lands at index BodyID. If the list
						// has 2 entries and BodyID is 5, three nulls fill indices 2 to 4 and the
						// event goes to index 5. A BodyID already inside the list replaces that
						// entry, so a repeated scan of a body keeps only the latest.
						int gap = bodyID - systemDescription.scans.size();
						for(int i = 0; i < gap; ++i) systemDescription.scans.add(null);
						systemDescription.scans.add(obj);
					}
					else systemDescription.scans.set(bodyID, obj);
          // The Scan is forwarded after it is stored, using the current systemAddress as the
          // per-system key.
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("FSSBodySignals"))
        {
					// Same BodyID-indexed placement as for Scan, into the fssBodySignals list.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					if(bodyID == -1) systemDescription.fssBodySignals.add(obj);
					else if(bodyID >= systemDescription.fssBodySignals.size()) {
						int gap = bodyID - systemDescription.fssBodySignals.size();
						for(int i = 0; i < gap; ++i) systemDescription.fssBodySignals.add(null);
						systemDescription.fssBodySignals.add(obj);
					}
					else systemDescription.fssBodySignals.set(bodyID, obj);
          // Forwarded with the current systemAddress like the other per-body events.
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("FSSSignalDiscovered"))
        {
					// Same placement into fssSignalDiscovered. This branch passes nothing to
					// meDigest.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					if(bodyID == -1) systemDescription.fssSignalDiscovered.add(obj);
					else if(bodyID >= systemDescription.fssSignalDiscovered.size()) {
						int gap = bodyID - systemDescription.fssSignalDiscovered.size();
						for(int i = 0; i < gap; ++i) systemDescription.fssSignalDiscovered.add(null);
						// With the padding above, this add puts the event exactly at index BodyID.
						systemDescription.fssSignalDiscovered.add(obj);
					}
					else systemDescription.fssSignalDiscovered.set(bodyID, obj);
				} else if (event.equals("SAASignalsFound"))
        {
					// Same placement into saaSignals, keyed by BodyID.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					if(bodyID == -1) systemDescription.saaSignals.add(obj);
					else if(bodyID >= systemDescription.saaSignals.size()) {
						int gap = bodyID - systemDescription.saaSignals.size();
						for(int i = 0; i < gap; ++i) systemDescription.saaSignals.add(null);
						systemDescription.saaSignals.add(obj);
					}
					else systemDescription.saaSignals.set(bodyID, obj);
          // Forwarded to meDigest after storing, as for Scan.
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("SAAScanComplete"))
        {
					// Same placement into saaScanComplete, keyed by BodyID.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					if(bodyID == -1) systemDescription.saaScanComplete.add(obj);
					else if(bodyID >= systemDescription.saaScanComplete.size()) {
						int gap = bodyID - systemDescription.saaScanComplete.size();
						for(int i = 0; i < gap; ++i) systemDescription.saaScanComplete.add(null);
						systemDescription.saaScanComplete.add(obj);
					}
					else systemDescription.saaScanComplete.set(bodyID, obj);
          // Forwarded to meDigest after storing, as for Scan.
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if (event.equals("ScanBaryCentre"))
        {
					// Barycentre scans share the scans list with body Scans, so a barycentre and a
					// body with the same BodyID use the same slot and the later one wins. They do
					// not change scanCount or the main star.
					int bodyID = -1; try {bodyID = obj.getInt("BodyID");} catch (Exception e) {bodyID = -1;}
					if(bodyID == -1) systemDescription.scans.add(obj);
					else if(bodyID >= systemDescription.scans.size()) {
						int gap = bodyID - systemDescription.scans.size();
						for(int i = 0; i < gap; ++i) systemDescription.scans.add(null);
						systemDescription.scans.add(obj);
					}
					else systemDescription.scans.set(bodyID, obj);
          meDigest.addMessageSM(fID, systemAddress, log, obj);
        } else if(event.equals("ColonisationConstructionDepot")) {
					// Any of the three values missing from the line becomes null instead of
					// keeping its older value.
					try {marketID = obj.getLong("MarketID");} catch (Exception e) {marketID = null;}
					try {constrProgr = obj.getDouble("ConstructionProgress");} catch (Exception e) {constrProgr = null;}
					try {resourcesReq = obj.getJSONArray("ResourcesRequired");} catch (Exception e) {resourcesReq = null;}
				}
      }
		} catch (Exception e) {;}
		// Either the initial empty list or the list a Commander, Location or FSDJump branch got
		// from meDigest.
		return toInsert;
  }

  /**
   * Copies a status object into the status* fields. Every field is overwritten, with null for a
   * missing or mistyped key, so after the call they describe only this snapshot. The returned list
   * is always empty.
   */
  public static List<String> handleEDStatus(JSONObject status) {
    List<String> toInsert = new ArrayList<>();
    // Flags and Flags2 are read as int, and the isStatus* methods test their bits; null makes
    // every such test false.
    try {statusFlags = status.getInt("Flags");} catch (Exception e) {statusFlags = null;}
    try {statusFlags2 = status.getInt("Flags2");} catch (Exception e) {statusFlags2 = null;}
    try {statusPips = status.getJSONArray("Pips");} catch (Exception e) {statusPips = null;}
    try {statusFireGroup = status.getInt("FireGroup");} catch (Exception e) {statusFireGroup = null;}
    try {statusGuiFocus = status.getInt("GuiFocus");} catch (Exception e) {statusGuiFocus = null;}
    try {statusFuel = status.getJSONObject("Fuel");} catch (Exception e) {statusFuel = null;}
    try {statusCargo = status.getDouble("Cargo");} catch (Exception e) {statusCargo = null;}
    try {statusLegalState = status.getString("LegalState");} catch (Exception e) {statusLegalState = null;}
    try {statusBodyName = status.getString("BodyName");} catch (Exception e) {statusBodyName = null;}
    try {statusLatitude = status.getDouble("Latitude");} catch (Exception e) {statusLatitude = null;}
    try {statusLongitude = status.getDouble("Longitude");} catch (Exception e) {statusLongitude = null;}
    try {statusAltitude = status.getDouble("Altitude");} catch (Exception e) {statusAltitude = null;}
    try {statusHeading = status.getDouble("Heading");} catch (Exception e) {statusHeading = null;}
    try {statusPlanetRadius = status.getDouble("PlanetRadius");} catch (Exception e) {statusPlanetRadius = null;}
    try {statusGravity = status.getDouble("Gravity");} catch (Exception e) {statusGravity = null;}
    try {statusTemperature = status.getDouble("Temperature");} catch (Exception e) {statusTemperature = null;}
    try {statusOxygen = status.getDouble("Oxygen");} catch (Exception e) {statusOxygen = null;}
    try {statusHealth = status.getDouble("Health");} catch (Exception e) {statusHealth = null;}
    try {statusSelectedWeapon = status.getString("SelectedWeapon");} catch (Exception e) {statusSelectedWeapon = null;}
    try {statusSelectedWeaponLocalised = status.getString("SelectedWeapon_Localised");} catch (Exception e) {statusSelectedWeaponLocalised = null;}
    try {statusBalance = status.getLong("Balance");} catch (Exception e) {statusBalance = null;}
    try {statusDestination = status.getJSONObject("Destination");} catch (Exception e) {statusDestination = null;}
    return toInsert;
  }


	/**
	 * Stores the three StarPos coordinates and derives the distance from the origin, the distance
	 * within the x-z plane, the absolute height and two angles as seen from the origin. It then
	 * sets the region, the fixed-point distances and the grid indices. If StarPos is missing or
	 * has fewer than three numbers, it throws before any field changes.
	 */
	private static void setStarPos(JSONObject obj) {
    JSONArray starPosJSONArray = obj.getJSONArray("StarPos");
    double x = starPosJSONArray.getDouble(0);
		double y = starPosJSONArray.getDouble(1);
		double z = starPosJSONArray.getDouble(2);
    starPos = new Double[3];
    starPos[0] = x;
    starPos[1] = y;
    starPos[2] = z;

		// Example: StarPos (3, 4, 0) gives d = 5, dxz = 3 and a height of 4.
		double d = starPosDXYZ = Math.sqrt(x * x + y * y + z * z);
		double dxz = starPosDXZ = Math.sqrt(x * x + z * z);
		starPosHXZ = Math.abs(y);
		// Longitude and latitude of the system as seen from the origin, in degrees
		double l = 0; double b = 0;
    // At the origin the angles have no meaning, and asin(y / d) would divide by zero, so both are
    // set to 0.
    if(x == 0 && y == 0 && z == 0) {
      starPosLon = 0.0;
      starPosLat = 0.0;
    } else {
			// Worked longitudes: a position along +z gives 0. x = 1, z = 0 gives atan2 = pi / 2,
			// so -90, which is shifted to 270. x = -1, z = 0 gives 90. Latitude is the angle above
			// the x-z plane, for example 90 for a position straight along +y, and 0 when y is 0.
			l = -180.0 / Math.PI * Math.atan2(x, z); if(l < 0) l = 360 + l;
			b = 180.0 / Math.PI * Math.asin(y / d);
      starPosLon = l;
      starPosLat = b;
    }

		// The region, the distances and the grid indices all use the raw coordinates, not the
		// angles.
		MECmdr.setStarRegion(x, y, z);
		MECmdr.setStarDistances(x, y, z);
		MECmdr.setStarCoordinates(x, y, z);
	}

	/**
	 * Stores whatever name MERegionMap returns for these coordinates.
	 */
	private static void setStarRegion(double x, double y, double z) {
		starRegion = MERegionMap.findRegion(x, y, z);
	}

	/**
	 * Computes the straight-line distance from the system to each of four fixed points with the
	 * same dx, dy, dz Euclidean formula. For example, a system placed exactly at the sagA point
	 * gets 0 for starPosDXYZSagA.
	 */
	private static void setStarDistances(double x, double y, double z) {
		double sagAX = 25.21875, sagAY = -20.90625, sagAZ = 25899.96875;
		double dx = sagAX - x;
		double dy = sagAY - y;
		double dz = sagAZ - z;
		starPosDXYZSagA = Math.sqrt(dx*dx + dy*dy + dz*dz);

		double colX = -9530.50000, colY = -910.28125, colZ = 19808.12500;
		dx = colX - x;
		dy = colY - y;
		dz = colZ - z;
		starPosDXYZCol = Math.sqrt(dx*dx + dy*dy + dz*dz);

		double BeaPX = -1111.56250, BeaPY = -134.21875, BeaPZ = 65269.75000;
		dx = BeaPX - x;
		dy = BeaPY - y;
		dz = BeaPZ - z;
		starPosDXYZBeaP = Math.sqrt(dx*dx + dy*dy + dz*dz);

		double MEHQX = 552.34375, MEHQY = -341.96875, MEHQZ = -1096.50000;
		dx = MEHQX - x;
		dy = MEHQY - y;
		dz = MEHQZ - z;
		starPosDXYZMEHQ = Math.sqrt(dx*dx + dy*dy + dz*dz);
	}

	/**
	 * Places the system on a polar grid centred on the sagA point. The x-z length of the offset
	 * picks one of 30 rings, each 50000 / 30, about 1666.67, wide. Its angle picks one of 93 equal
	 * segments of 2 pi / 93, about 0.0676 rad. The height offset is stored in starPosGalC[1] but
	 * not used for the indices.
	 */
	private static void setStarCoordinates(double x, double y, double z) {
		final int NUM_SEGMENTS = 93;
    final int NUM_RINGS = 30;
    final double MAX_RADIUS = 50000.0;

		// The offset is the fixed point minus the system, so it points from the system toward that
		// point, and its x and y carry the opposite sign to a position measured from the centre.
		starPosGalC = new Double[3];
    starPosGalC[0] = 25.21875 - x;
    starPosGalC[1] = -20.90625 - y;
    starPosGalC[2] = 25899.96875 - z;

    // Worked case for a system at the origin: the offset is (25.21875, -20.90625, 25899.96875) and
    // the radius is about 25899.98. That gives a ring of 25899.98 / 1666.67, about 15.5, so 15.
    // Theta is about 1.5698 rad, and 1.5698 / 0.0676 is about 23.2, so segment 23.
    double radius = Math.hypot(starPosGalC[0], starPosGalC[2]);

    // atan2(z, x) measures from the +x axis, unlike the longitude in setStarPos, which uses
    // atan2(x, z).
    double theta = Math.atan2(starPosGalC[2], starPosGalC[0]);
    if (theta < 0) theta += 2 * Math.PI; // Normalize to [0, 2π)

    double segmentAngle = 2 * Math.PI / NUM_SEGMENTS;
    double ringWidth = MAX_RADIUS / NUM_RINGS;

    // Determine indices
    starSegmIdx = (int)(theta / segmentAngle);
    // The cast truncates toward zero; both quotients are non-negative here, so it acts as a floor.
    // theta stays below 2 pi, so the segment index stays within 0 to 92.
    starRingIdx = (int)(radius / ringWidth);

    // Clamp to the outermost ring if radius >= MAX_RADIUS
    if(starRingIdx >= NUM_RINGS) starRingIdx = NUM_RINGS - 1;
	}

  /**
   * Builds the login JSON: event MELogin, then AuthKey, FID and Commander only when they are
   * known, then three values read from ME. Each known value also refreshes its label if that label
   * has been created. Returns the compact JSON text; a value that is not known is left out rather
   * than sent as null.
   */
  public static String createMELogin() {
    JSONObject obj = new JSONObject();
    obj.put("event", "MELogin");
    if(authKey != null) {
      obj.put("AuthKey", authKey);
      // The label gets a fixed prompt, never the key itself.
      if(authenticationKey != null) updateAuthenticationKey();
	}

    if(fID != null) {
      obj.put("FID", fID);
      // The null check skips the refresh until initFrontierID has created the label.
      if(frontierID != null) updateFrontierID();
	}
    if(commander != null) {
      obj.put("Commander", commander);
      // Both commander labels are refreshed, each only if its init method has run.
      if(commanderName != null) updateCommander();
      
      obj.put("Commander", commander);
		if(commanderNameTB != null) updateCommanderTB();
	}
    // These three entries are always present.
    obj.put("Developer", ME.developer);
    obj.put("Acceptance", ME.acceptance);
    obj.put("Source", ME.source);
    return obj.toString();
  }

  /**
   * Looks up one state value by key name and returns it boxed, or null for an unknown key. A known
   * field that has not been set also yields null, so null alone does not tell the two apart. The
   * keys that index an array or read a JSON member, such as MEStarPosX, MEStarPosXGal,
   * MESystemFaction and MEStationFaction, use the container directly and throw if no position or
   * faction has been read yet. The MEIsStatus* keys return false, not null, while no status has
   * been read.
   */
  public static Object retrieveValue(String key) {
	if(key.equals("MEHorizons")) return horizons;
	else if(key.equals("MEOdyssey")) return odyssey;
	else if(key.equals("MEGameMode")) return gameMode;
	else if(key.equals("MEGroup")) return group;
	else if(key.equals("MELanguage")) return language;
	else if(key.equals("MEGameVersion")) return gameVersion;
	else if(key.equals("MEBuild")) return build;
	else if(key.equals("MEDocked")) return docked;
	else if(key.equals("MEOnFoot")) return onFoot;
	else if(key.equals("METaxi")) return taxi;
	else if(key.equals("MEInSRV")) return inSRV;
	else if(key.equals("MEMultiCrew")) return multiCrew;
	else if(key.equals("MEWanted")) return wanted;
	else if(key.equals("MEActiveFine")) return activeFine;

	else if(key.equals("MEOnStation")) return onStation;
	else if(key.equals("MEOnPlanet")) return onPlanet;
	else if(key.equals("MESrv")) return srv;
	else if(key.equals("MEId")) return id;
	else if(key.equals("MECrew")) return crew;
	else if(key.equals("MECredits")) return credits;
	else if(key.equals("MELoan")) return loan;
	else if(key.equals("MECombat")) return rankCombat;
	else if(key.equals("METrade")) return rankTrade;
	else if(key.equals("MEExplore")) return rankExplore;
	else if(key.equals("MESoldier")) return rankSoldier;
	else if(key.equals("MEExobiologist")) return rankExobiologist;
	else if(key.equals("MEEmpire")) return rankEmpire;
	else if(key.equals("MEFederation")) return rankFederation;
	else if(key.equals("MEShip")) return ship;

	else if(key.equals("MEJumpDist")) return jumpDist;
	else if(key.equals("MEJumpType")) return jumpType;
	else if(key.equals("MEStarClass")) return starClass;

	else if(key.equals("MEStarSystem")) return starSystem;
	else if(key.equals("MESystemAddress")) return systemAddress;
	else if(key.equals("MEStarPosX")) return starPos[0];
	else if(key.equals("MEStarPosY")) return starPos[1];
	else if(key.equals("MEStarPosZ")) return starPos[2];

	else if(key.equals("MEStarPosXYZ")) return starPosDXYZ;
	else if(key.equals("MEStarPosXY")) return starPosDXZ;
	else if(key.equals("MEStarPosZ")) return starPosHXZ;

	else if(key.equals("MEStarPosLon")) return starPosLon;
	else if(key.equals("MEStarPosLat")) return starPosLat;
	else if(key.equals("MEStarPosXYZGal")) return starPosDXYZSagA;
	else if(key.equals("MEStarPosXYZCol")) return starPosDXYZCol;
	else if(key.equals("MEStarPosXYZBea")) return starPosDXYZBeaP;
	else if(key.equals("MEStarPosXYZMEHQ")) return starPosDXYZMEHQ;

	else if(key.equals("MEStarPosXGal")) return starPosGalC[0];
	else if(key.equals("MEStarPosYGal")) return starPosGalC[1];
	else if(key.equals("MEStarPosZGal")) return starPosGalC[2];
	else if(key.equals("MEStarPosSIdx")) return starSegmIdx;
	else if(key.equals("MEStarPosRIdx")) return starRingIdx;
	else if(key.equals("MEStarPosRegion")) return starRegion;

	else if(key.equals("MESystemAllegiance")) return systemAllegiance;
	else if(key.equals("MESystemEconomy")) return systemEconomy;
	else if(key.equals("MESystemSecondEconomy")) return systemSecondEconomy;
	else if(key.equals("MESystemGovernment")) return systemGovernment;
	else if(key.equals("MESystemSecurity")) return systemSecurity;
	else if(key.equals("MEPopulation")) return population;
	else if(key.equals("MESystemFaction")) return systemFaction.getString("Name");

	else if(key.equals("MEBody")) return body;
	else if(key.equals("MEBodyID")) return bodyID;
	else if(key.equals("MEBodyType")) return bodyType;

	else if(key.equals("MEStationName")) return stationName;
	else if(key.equals("MEStationType")) return stationType;
	else if(key.equals("MEMarketID")) return marketID;
	else if(key.equals("MEStationFaction")) return stationFaction.getString("Name");
	else if(key.equals("MEStationGovernment")) return stationGovernment;
	else if(key.equals("MEStationAllegiance")) return stationAllegiance;
	else if(key.equals("MEStationEconomy")) return stationEconomy;

	else if(key.equals("MEDistFromStarLS")) return distFromStarLS;
	else if(key.equals("MELongitude")) return longitude;
	else if(key.equals("MELatitude")) return latitude;
	else if(key.equals("MENearestDestination")) return nearestDestination;
	else if(key.equals("MEPlayerControlled")) return playerControlled;

	else if(key.equals("MEMainStarType")) return mainStarType;
	else if(key.equals("MEMainStarSubclass")) return mainStarSubclass;

	else if(key.equals("MESystemDescription")) return systemDescription;
	else if(key.equals("MESystemScans")) return getSystemScans();

	else if(key.equals("MEIsStatusDocked")) return isStatusDocked();
	else if(key.equals("MEIsStatusLanded")) return isStatusLanded();
	else if(key.equals("MEIsStatusLandingGearDown")) return isStatusLandingGearDown();
	else if(key.equals("MEIsStatusShieldsUp")) return isStatusShieldsUp();
	else if(key.equals("MEIsStatusSupercruise")) return isStatusSupercruise();
	else if(key.equals("MEIsStatusFlightAssistOff")) return isStatusFlightAssistOff();
	else if(key.equals("MEIsStatusHardpointsDeployed")) return isStatusHardpointsDeployed();
	else if(key.equals("MEIsStatusInWing")) return isStatusInWing();
	else if(key.equals("MEIsStatusLightsOn")) return isStatusLightsOn();
	else if(key.equals("MEIsStatusCargoScoopDeployed")) return isStatusCargoScoopDeployed();
	else if(key.equals("MEIsStatusSilentRunning")) return isStatusSilentRunning();
	else if(key.equals("MEIsStatusScoopingFuel")) return isStatusScoopingFuel();
	else if(key.equals("MEIsStatusSRVHandbrake")) return isStatusSRVHandbrake();
	else if(key.equals("MEIsStatusSRVTurretView")) return isStatusSRVTurretView();
	else if(key.equals("MEIsStatusSRVTurretRetracted")) return isStatusSRVTurretRetracted();
	else if(key.equals("MEIsStatusSRVDriveAssist")) return isStatusSRVDriveAssist();
	else if(key.equals("MEIsStatusFSDMassLocked")) return isStatusFSDMassLocked();
	else if(key.equals("MEIsStatusFSDCharging")) return isStatusFSDCharging();
	else if(key.equals("MEIsStatusFSDCooldown")) return isStatusFSDCooldown();
	else if(key.equals("MEIsStatusLowFuel")) return isStatusLowFuel();
	else if(key.equals("MEIsStatusOverHeating")) return isStatusOverHeating();
	else if(key.equals("MEIsStatusHasLatLong")) return isStatusHasLatLong();
	else if(key.equals("MEIsStatusIsInDanger")) return isStatusIsInDanger();
	else if(key.equals("MEIsStatusBeingInterdicted")) return isStatusBeingInterdicted();
	else if(key.equals("MEIsStatusInMainShip")) return isStatusInMainShip();
	else if(key.equals("MEIsStatusInFighter")) return isStatusInFighter();
	else if(key.equals("MEIsStatusInSRV")) return isStatusInSRV();
	else if(key.equals("MEIsStatusAnalysisMode")) return isStatusAnalysisMode();
	else if(key.equals("MEIsStatusNightVision")) return isStatusNightVision();
	else if(key.equals("MEIsStatusAltitudeFromAverageRadius")) return isStatusAltitudeFromAverageRadius();
	else if(key.equals("MEIsStatusFSDJump")) return isStatusFSDJump();
	else if(key.equals("MEIsStatusSRVHighBeam")) return isStatusSRVHighBeam();

	else if(key.equals("MEIsStatusInTaxi")) return isStatusInTaxi();
	else if(key.equals("MEIsStatusInMulticrew")) return isStatusInMulticrew();
	else if(key.equals("MEIsStatusOnFootInStation")) return isStatusOnFootInStation();
	else if(key.equals("MEIsStatusOnFootOnPlanet")) return isStatusOnFootOnPlanet();
	else if(key.equals("MEIsStatusAimDownSight")) return isStatusAimDownSight();
	else if(key.equals("MEIsStatusLowOxygen")) return isStatusLowOxygen();
	else if(key.equals("MEIsStatusLowHealth")) return isStatusLowHealth();
	else if(key.equals("MEIsStatusCold")) return isStatusCold();
	else if(key.equals("MEIsStatusHot")) return isStatusHot();
	else if(key.equals("MEIsStatusVeryCold")) return isStatusVeryCold();
	else if(key.equals("MEIsStatusVeryHot")) return isStatusVeryHot();
	else if(key.equals("MEIsStatusGlideMode")) return isStatusGlideMode();
	else if(key.equals("MEIsStatusOnFootInHangar")) return isStatusOnFootInHangar();
	else if(key.equals("MEIsStatusOnFootSocialSpace")) return isStatusOnFootSocialSpace();
	else if(key.equals("MEIsStatusOnFootExterior")) return isStatusOnFootExterior();
	else if(key.equals("MEIsStatusBreathableAtmosphere")) return isStatusBreathableAtmosphere();
	else if(key.equals("MEIsStatusTelepresenceMulticrew")) return isStatusTelepresenceMulticrew();
	else if(key.equals("MEIsStatusPhysicialMulticrew")) return isStatusPhysicalMulticrew();
	else if(key.equals("MEIsStatusFSDHyperdriveCharging")) return isStatusFSDHyperdriveCharging();

	else return null;
}

/**
 * Returns the BodyID-indexed scans as a new JSONArray built from the list, or an empty JSONArray
 * before any system record exists.
 */
private static JSONArray getSystemScans() {
	if(systemDescription != null && systemDescription.scans != null) return new JSONArray(systemDescription.scans);
	else return new JSONArray();
}

  /**
   * Maps the stored rank index to its name, or returns an empty string when no Rank event has set
   * it. For example, rankCombat 3 returns "Competent".
   */
  public static String getRankCombatString() {
    if(rankCombat != null) return COMBAT_RANKS[rankCombat];
    else return "";
  }

  /**
   * Same lookup in TRADE_RANKS; for example, rankTrade 4 returns "Merchant".
   */
  public static String getRankTradeString() {
    if(rankTrade != null) return TRADE_RANKS[rankTrade];
    else return "";
  }

  /**
   * Same lookup in EXPLORE_RANKS; for example, rankExplore 5 returns "Pathfinder".
   */
  public static String getRankExploreString() {
    if(rankExplore != null) return EXPLORE_RANKS[rankExplore];
    else return "";
  }

  /**
   * Same lookup in SOLDIER_RANKS; for example, rankSoldier 2 returns "Rookie".
   */
  public static String getRankSoldierString() {
    if(rankSoldier != null) return SOLDIER_RANKS[rankSoldier];
    else return "";
  }

  /**
   * Same lookup in EXOBIOLOGIST_RANKS; for example, rankExobiologist 6 returns "Ecologist".
   */
  public static String getRankExobiologistString() {
    if(rankExobiologist != null) return EXOBIOLOGIST_RANKS[rankExobiologist];
    else return "";
  }

  /**
   * Uses the 15-entry EMPIRE_RANKS table, where 0 is "None"; for example, rankEmpire 5 returns
   * "Knight".
   */
  public static String getRankEmpireString() {
    if(rankEmpire != null) return EMPIRE_RANKS[rankEmpire];
    else return "";
  }

  /**
   * Uses the 15-entry FEDERATION_RANKS table, where 0 is "None"; for example, rankFederation 8
   * returns "Lieutenant".
   */
  public static String getRankFederationString() {
    if(rankFederation != null) return FEDERATION_RANKS[rankFederation];
    else return "";
  }

  /**
   * Same lookup in CQC_RANKS; for example, rankCQC 9 returns "Elite I".
   */
  public static String getRankCQCString() {
    if(rankCQC != null) return CQC_RANKS[rankCQC];
    else return "";
  }


  /**
   * With mainStarType "K" and subclass 3 this returns "K (3)". String concatenation turns a null
   * subclass into "K (null)". Before a zero-distance Scan in the current system it returns
   * "Unknown".
   */
  public static String getMainStarString() {
    if(mainStarType != null) return mainStarType + " (" + mainStarSubclass + ")";
    else return "Unknown";
  }


  /**
   * Tests bit 0 of statusFlags; every isStatus* method returns false while no status has been
   * read. Example: Flags 16777224 = 2^24 + 8 sets bits 3 and 24, so isStatusShieldsUp and
   * isStatusInMainShip are true and this method returns false.
   */
  public static boolean isStatusDocked() {
    if(statusFlags != null && (statusFlags & (1 << 0)) != 0) return true;
    else return false;
  }

  /**
   * Bit 1, value 2. Flags 3 would make both this and isStatusDocked true, since each bit is tested
   * on its own.
   */
  public static boolean isStatusLanded() {
    if(statusFlags != null && (statusFlags & (1 << 1)) != 0) return true;
    else return false;
  }

  public static boolean isStatusLandingGearDown() {
    if(statusFlags != null && (statusFlags & (1 << 2)) != 0) return true;
    else return false;
  }

  public static boolean isStatusShieldsUp() {
    if(statusFlags != null && (statusFlags & (1 << 3)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSupercruise() {
    if(statusFlags != null && (statusFlags & (1 << 4)) != 0) return true;
    else return false;
  }

  public static boolean isStatusFlightAssistOff() {
    if(statusFlags != null && (statusFlags & (1 << 5)) != 0) return true;
    else return false;
  }

  public static boolean isStatusHardpointsDeployed() {
    if(statusFlags != null && (statusFlags & (1 << 6)) != 0) return true;
    else return false;
  }

  public static boolean isStatusInWing() {
    if(statusFlags != null && (statusFlags & (1 << 7)) != 0) return true;
    else return false;
  }

  public static boolean isStatusLightsOn() {
    if(statusFlags != null && (statusFlags & (1 << 8)) != 0) return true;
    else return false;
  }

  public static boolean isStatusCargoScoopDeployed() {
    if(statusFlags != null && (statusFlags & (1 << 9)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSilentRunning() {
    if(statusFlags != null && (statusFlags & (1 << 10)) != 0) return true;
    else return false;
  }

  public static boolean isStatusScoopingFuel() {
    if(statusFlags != null && (statusFlags & (1 << 11)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSRVHandbrake() {
    if(statusFlags != null && (statusFlags & (1 << 12)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSRVTurretView() {
    if(statusFlags != null && (statusFlags & (1 << 13)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSRVTurretRetracted() {
    if(statusFlags != null && (statusFlags & (1 << 14)) != 0) return true;
    else return false;
  }

  public static boolean isStatusSRVDriveAssist() {
    if(statusFlags != null && (statusFlags & (1 << 15)) != 0) return true;
    else return false;
  }

  /**
   * Bit 16, value 65536; the Flags bits are independent, so any number of these methods can be
   * true at once.
   */
  public static boolean isStatusFSDMassLocked() {
    if(statusFlags != null && (statusFlags & (1 << 16)) != 0) return true;
    else return false;
  }

  public static boolean isStatusFSDCharging() {
    if(statusFlags != null && (statusFlags & (1 << 17)) != 0) return true;
    else return false;
  }

  public static boolean isStatusFSDCooldown() {
    if(statusFlags != null && (statusFlags & (1 << 18)) != 0) return true;
    else return false;
  }

  public static boolean isStatusLowFuel() {
    if(statusFlags != null && (statusFlags & (1 << 19)) != 0) return true;
    else return false;
  }

  public static boolean isStatusOverHeating() {
    if(statusFlags != null && (statusFlags & (1 << 20)) != 0) return true;
    else return false;
  }

  public static boolean isStatusHasLatLong() {
    if(statusFlags != null && (statusFlags & (1 << 21)) != 0) return true;
    else return false;
  }

  public static boolean isStatusIsInDanger() {
    if(statusFlags != null && (statusFlags & (1 << 22)) != 0) return true;
    else return false;
  }

  public static boolean isStatusBeingInterdicted() {
    if(statusFlags != null && (statusFlags & (1 << 23)) != 0) return true;
    else return false;
  }

  public static boolean isStatusInMainShip() {
    if(statusFlags != null && (statusFlags & (1 << 24)) != 0) return true;
    else return false;
  }

  public static boolean isStatusInFighter() {
    if(statusFlags != null && (statusFlags & (1 << 25)) != 0) return true;
    else return false;
  }

  public static boolean isStatusInSRV() {
    if(statusFlags != null && (statusFlags & (1 << 26)) != 0) return true;
    else return false;
  }

  public static boolean isStatusAnalysisMode() {
    if(statusFlags != null && (statusFlags & (1 << 27)) != 0) return true;
    else return false;
  }

  public static boolean isStatusNightVision() {
    if(statusFlags != null && (statusFlags & (1 << 28)) != 0) return true;
    else return false;
  }

  public static boolean isStatusAltitudeFromAverageRadius() {
    if(statusFlags != null && (statusFlags & (1 << 29)) != 0) return true;
    else return false;
  }

  /**
   * Bit 30, value 1073741824, the highest bit below the sign bit.
   */
  public static boolean isStatusFSDJump() {
    if(statusFlags != null && (statusFlags & (1 << 30)) != 0) return true;
    else return false;
  }

  /**
   * 1 << 31 is the int sign bit, so this is true exactly when statusFlags is negative; the & test
   * handles it like any other bit.
   */
  public static boolean isStatusSRVHighBeam() {
    if(statusFlags != null && (statusFlags & (1 << 31)) != 0) return true;
    else return false;
  }

  /**
   * The Flags2 tests start at bit 1, value 2; no method here reads bit 0 of Flags2.
   */
  public static boolean isStatusInTaxi() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 1)) != 0) return true;
    else return false;
  }

  public static boolean isStatusInMulticrew() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 2)) != 0) return true;
    else return false;
  }

  public static boolean isStatusOnFootInStation() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 3)) != 0) return true;
    else return false;
  }

  public static boolean isStatusOnFootOnPlanet() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 4)) != 0) return true;
    else return false;
  }

  public static boolean isStatusAimDownSight() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 5)) != 0) return true;
    else return false;
  }

  public static boolean isStatusLowOxygen() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 6)) != 0) return true;
    else return false;
  }

  public static boolean isStatusLowHealth() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 7)) != 0) return true;
    else return false;
  }

  public static boolean isStatusCold() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 8)) != 0) return true;
    else return false;
  }

  public static boolean isStatusHot() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 9)) != 0) return true;
    else return false;
  }

  public static boolean isStatusVeryCold() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 10)) != 0) return true;
    else return false;
  }

  public static boolean isStatusVeryHot() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 11)) != 0) return true;
    else return false;
  }

  public static boolean isStatusGlideMode() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 12)) != 0) return true;
    else return false;
  }

  public static boolean isStatusOnFootInHangar() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 13)) != 0) return true;
    else return false;
  }

  public static boolean isStatusOnFootSocialSpace() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 14)) != 0) return true;
    else return false;
  }

	public static boolean isStatusOnFootExterior() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 15)) != 0) return true;
    else return false;
  }

  public static boolean isStatusBreathableAtmosphere() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 16)) != 0) return true;
    else return false;
  }

  public static boolean isStatusTelepresenceMulticrew() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 17)) != 0) return true;
    else return false;
  }

  public static boolean isStatusPhysicalMulticrew() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 18)) != 0) return true;
    else return false;
  }

  /**
   * Bit 19 of Flags2, value 524288, the highest Flags2 bit read here.
   */
  public static boolean isStatusFSDHyperdriveCharging() {
    if(statusFlags2 != null && (statusFlags2 & (1 << 19)) != 0) return true;
    else return false;
  }

	/**
	 * True when either Flags2 bit 3 or bit 4 is set, for example Flags2 16 gives true through bit
	 * 4.
	 */
	public static boolean isStatusOnFoot() {
		if(isStatusOnFootInStation() || isStatusOnFootOnPlanet()) return true;
		else return false;
	}

    /**
     * Creates the label, fills it with the current commander and keeps it so createMELogin can
     * refresh it. A second call replaces the kept label with a new one.
     */
    public static Label initCommander() {
        commanderName = new Label();
        updateCommander();
        return commanderName;
    }

    /**
     * Throws if initCommander has not run yet; createMELogin checks for null before calling it.
     */
    public static void updateCommander() {
		commanderName.setText(commander);
	}

    /**
     * Same pattern as initCommander, for fID.
     */
    public static Label initFrontierID() {
        frontierID = new Label();
        updateFrontierID();
        return frontierID;
    }

    public static void updateFrontierID() {
		frontierID.setText(fID);
	}

    /**
     * Same pattern as initCommander, but the label text does not depend on authKey.
     */
    public static Label initAuthenticationKey() {
        authenticationKey = new Label();
        updateAuthenticationKey();
        return authenticationKey;
    }

    /**
     * Sets a fixed prompt; the key value is never placed on the label.
     */
    public static void updateAuthenticationKey() {
        authenticationKey.setText("Click to copy to Clipboard.");
    }

		/**
		 * Same pattern as initCommander, with its own stored label, so both commander labels can
		 * be refreshed independently.
		 */
		public static Label initCommanderTB() {
	    commanderNameTB = new Label();
	    updateCommanderTB();
	    return commanderNameTB;
	}

	/**
	 * Throws if initCommanderTB has not run yet; createMELogin checks for null first.
	 */
	public static void updateCommanderTB() {
			commanderNameTB.setText(commander);
	}


	/**
	 * Writes a fixed multi-line affiliation, ownership and disclaimer notice to standard output;
	 * it reads no state.
	 */
	public static void printCopyrightNoticeAndDisclaimer() {
    System.out.println("\n/************************************************************ AFFILIATION ****\n*                                                                            *\n*    me.example                                                              *\n*                                                                            *\n****************************************************************** AUTHOR ****\n*                                                                            *\n*      Author:  Pat Q. Exemplar (Pseudonym of X.Y.00)                        *\n*      E-mail:  maintainer@mail.example                                      *\n*                                                                            *\n************************************************* PROPRIETARY INFORMATION ****\n*                                                                            *\n*    All  information  contained  herein is, and remains, the property of    *\n*    Pat Q. Exemplar.  The intellectual and  technical concepts contained    *\n*    herein are proprietary to Pat Q. Exemplar and are protected by trade    *\n*    secret or copyright law. Dissemination of this information or repro-    *\n*    duction of this material is strictly forbidden  unless prior written    *\n*    permission is obtained from Pat Q. Exemplar. This also includes, but    *\n*    is not limited to, all media files used/referenced herein.              *\n*                                                                            *\n*    No part  of this source code  may be reproduced,  copied,  modified,    *\n*    applied or adapted without prior written consent of Pat Q. Exemplar.    *\n*    Commercial use  and  distribution of the source code  is not allowed    *\n*    without express and prior written consent of Pat Q. Exemplar.           *\n*                                                                            *\n************************************************************** DISCLAIMER ****\n*                                                                            *\n*    THIS CODE AND INFORMATION ARE PROVIDED  \"AS IS\"  WITHOUT WARRANTY OF    *\n*    ANY KIND, EITHER  EXPRESSED OR IMPLIED, INCLUDING BUT NOT LIMITED TO    *\n*    THE IMPLIED WARRANTIES  OF MERCHANTABILITY  AND / OR  FITNESS  FOR A    *\n*    PARTICULAR PURPOSE.                                                     *\n*                                                                            *\n******************************************************** COPYRIGHT NOTICE ****\n*                                                                            *\n*    Copyright (c) Pat Q. Exemplar - 2020-2025 - All Rights Reserved         *\n*                                                                            *\n*****************************************************************************/\n");
  }
}
