/*
 * Only kind 4 acts: it casts target to the VIP page and item to VipItem and selects that plan;
 * every other kind returns without doing anything.
 */
package unnamed;

import android.view.View;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/**
 * View clicks told apart by kind, with the screen, the row and its item. 4: a VIP plan row of
 * the VIP page selects that plan.
 */
public final class ClickHandler implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object view;
    public final Object item;

    public ClickHandler(int kind, Object target, Object view, Object item)
    {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View clicked)
    {
        switch (kind)
        {
            case 4:
                ((UnifyPayVipActivity) target).selectItem((View) view, (VipItem) item);
                break;
        }
    }
}
