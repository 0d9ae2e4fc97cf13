/*
 * Holds one trigger: an event name plus the event fields and state keys that
 * MESession.conformEvent copies into its reduced event. The constructor keeps the lists it is
 * given rather than copies, and the getters return them directly.
 */
package org.belralia.metaelite.data;

import java.util.ArrayList;

public class METrigger
{
    private   String            event;
    ArrayList<String> eventKeys;
    ArrayList<String> stateKeys;
    
    public METrigger(String event, ArrayList<String> eventKeys, ArrayList<String> stateKeys)
    {
        this.event     = event;
        this.eventKeys = eventKeys;
        this.stateKeys = stateKeys;
    }
    
    public String getEvent()
    {
        return event;
    }
    
    public ArrayList<String> getEventKeys()
    {
        return eventKeys;
    }
    
    public ArrayList<String> getStateKeys()
    {
        return stateKeys;
    }
}
