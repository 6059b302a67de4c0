/*
 * Wraps a UserScore; getPushToken reads its pushToken field directly, so the account must not be
 * null.
 */
package model;

import unnamed.UserScore;

/**
 * The signed-in account (AppContainer.userScore) as the push service reads it.
 */
public final class User
{
    public final UserScore account;

    public User(UserScore account)
    {
        this.account = account;
    }

    /**
     * The push token the server holds for the account.
     */
    public String getPushToken()
    {
        return account.pushToken;
    }
}
