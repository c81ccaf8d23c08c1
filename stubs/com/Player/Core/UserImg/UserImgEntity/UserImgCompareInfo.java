// Stand-in for the vendor SDK's face comparison result that comes with a snapshot (none from these cameras).
package com.Player.Core.UserImg.UserImgEntity;

public class UserImgCompareInfo {
    public String name;
    public float similarity;
}
