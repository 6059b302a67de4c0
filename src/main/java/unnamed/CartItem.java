/*
 * Plain order fields, each copied under its own name into the request parameters by
 * CartManager.placeOrder.
 */
package unnamed;

/**
 * An order to place for one goods item: how it is paid (SCORE, or a pay channel of
 * PaymentsLayout) and where it is delivered.
 */
public class CartItem
{
    public long goodsId;
    public String payType;
    public String name;
    public String cell;
    public String province;
    public String city;
    public String county;
    public String address;
    public String comments;
}
