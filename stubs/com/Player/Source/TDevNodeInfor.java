// Stand-in for the vendor SDK's information on the camera a player is connected to (current stream and channel).
package com.Player.Source;

public class TDevNodeInfor {
    /** 0 main stream, 1 sub stream. */
    public int streamtype;
    public int channel;
}
