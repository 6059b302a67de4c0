/*
 * Plain list-row model with boxed fields, so any value the server leaves out stays null; readers
 * must check before unboxing.
 */
package unnamed;

/**
 * A points batch (/api/app/account/score/batch): points earned and used, when earned and when
 * they expire (ms); valid false for an expired or cancelled batch.
 */
public class ScoreBatchItem extends ItemModel
{
    public Long id;
    public String name;
    public Integer earned;
    public Integer used;
    public Long createTime;
    public Long expireTime;
    public Boolean valid;
}
