/*
 * Plain model; its boxed fields stay null wherever the server's row lacks them.
 */
package unnamed;

/**
 * A row of the score log (/api/app/account/score/list): what changed the points, by how much and
 * when (ms).
 */
public class ScoreItem extends ItemModel
{
    public Long id;
    public String info;
    public Integer score;
    public Long time;
}
