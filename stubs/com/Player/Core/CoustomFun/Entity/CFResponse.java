// Stand-in for the vendor SDK's answer of a camera's custom function call.
package com.Player.Core.CoustomFun.Entity;

public class CFResponse {
    /** 0 ok, -1 not connected or refused, -2 unknown function. */
    public int ret;
    public int funcId;
    public byte[] outData;
}
