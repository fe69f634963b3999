// Stand-in for the game SDK's signed-in user.
package com.obratix.android.uo.model;

public class User {
    public String userID;
    public String channelToken;
    public String channelUID;
    public String sessionid;
}
