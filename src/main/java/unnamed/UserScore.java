/*
 * Plain mutable fields with no logic beyond one getter.
 */
package unnamed;

/**
 * The signed-in account as the server gives it: points, VIP state and avatar.
 */
public class UserScore
{
    public long accountId;
    public String token;
    public String nickname;
    public String avatarUrl;
    public boolean vip;
    public int score;
    /**
     * points is boxed and starts at 0, so it stays non-null until something assigns null; score is
     * a separate int.
     */
    public Integer points = 0;
    public int rewardAdScore;
    public int checkInScore;
    public boolean checkedIn;
    public String pushToken;

    public String getAvatarUrl()
    {
        return avatarUrl;
    }
}
