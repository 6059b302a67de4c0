/*
 * Plain holder of an account's numeric id and its token string.
 */
package unnamed;

public class UserAccount
{
    public long id;
    public String token;
}
