package com.garrolix.libs.android.plugins.pay;

import java.util.List;

import unnamed.CartManager;

/**
 * The VIP products of the other versions' screens: the goods CartManager holds.
 */
public final class PayManager
{
    public static final PayManager instance = new PayManager();

    public static PayManager getInstance()
    {
        return instance;
    }

    public List getProducts()
    {
        return CartManager.getInstance().getItems();
    }
}
