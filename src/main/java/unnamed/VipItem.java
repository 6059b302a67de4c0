/*
 * Plain data class. The price, discount and score fields are boxed and may be null, while stock
 * defaults to 0.
 */
package unnamed;

/**
 * A goods item of the server (/api/app/goods/list, /api/app/goods/detail): a points-mall item or
 * a VIP product. Money in cents.
 */
public class VipItem
{
    public long id;
    public String type;
    public String title;
    public String content;
    public String info;
    public String imageUrl;
    public Integer price;
    public Integer discountPrice;
    public Integer discount;
    public Integer score;
    public int stock;
}
