// Cases of ItemBinder that nothing in the program constructs; kept out of the build (see README).
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import java.util.Locale;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obvonor.txtcutter.R;
import java.util.Date;

case 0:
{
    // Case 0 needs an OrderItem and case 1 a MessageItem; any other item type throws
    // ClassCastException at the cast.
    OrderItem orderItem=(OrderItem)item;
    // Only view type 0 is bound in case 0; rows of other types get nothing set here.
    if(viewType==0)
    {
        UnifyOrderActivity activity=(UnifyOrderActivity)host;
        int orderState=UnifyOrderActivity.state;
        TextView tvGoodsInfo=(TextView)holder.getView(R.id.tv_goods_info);
        TextView tvCommentsInfo=(TextView)holder.getView(R.id.tv_comments_info);
        TextView tvDeliverInfo=(TextView)holder.getView(R.id.tv_deliver_info);
        View llPostInfo=holder.getView(R.id.ll_post_info);
        View btnCopyPostCode=holder.getView(R.id.btn_copy_post_code);
        View btnViewLocation=holder.getView(R.id.btn_view_location);
        String iconUrl;
        // An invalid url clears the icon, so a recycled row does not keep another order's picture.
        if(CommonUtils.isValidUrl(orderItem.iconUrl))
        {
            iconUrl=orderItem.iconUrl;
            // ImageLoader.load tags the view and fills it later on the UI thread.
            ImageLoader.load((ImageView)holder.getView(R.id.iv_icon),iconUrl);
            
        }
        else
        {
            ((ImageView)holder.getView(R.id.iv_icon)).setImageBitmap(null);
            
        }
        holder.setTextById(R.id.tv_title,orderItem.title);
        // Fee is stored in cents: 1999 is shown as 19.99. Locale.ENGLISH keeps the decimal point a
        // dot on every device locale.
        holder.setTextById(R.id.tv_fee,TimelineFlags.builderOf(activity.getString(R.string.lib_plugins_rmb)).append(String.format(Locale.ENGLISH,"%.2f",new Object[] {orderItem.fee.intValue()/100.0f})).toString());
        // hbString is built twice: first for the goods line, then, after the reset further down,
        // for the delivery line.
        String hbString="";
        // Strings for the goods line come from the app context held in activity.app.
        Context e=activity.app;
        // bonusAmount and usedScore must not be null, since intValue is called on them directly;
        // discount is null-checked below.
        if(orderItem.bonusAmount.intValue()>0)
        {
            // The bonus is also in cents and formatted with two decimals. Each present part ends
            // with two spaces as a separator.
            hbString=e.getString(R.string.lib_plugins_jgds,new Object[] {e.getString(R.string.lib_plugins_hbfh)+String.format(Locale.ENGLISH,"%.2f",new Object[] {orderItem.bonusAmount.intValue()/100.0})})+"  ";
            
        }
        // Example: bonus 0, usedScore 30, discount 150 and an orderTime give the score text, two
        // spaces, the discount text with 1.5, two spaces, then the formatted time.
        if(orderItem.usedScore.intValue()>0)
        {
            hbString=TimelineFlags.builderOf(hbString).append(e.getString(R.string.lib_plugins_dsjf,orderItem.usedScore)).append("  ").toString();
            
        }
        Integer discount=orderItem.discount;
        if(discount!=null&&discount.intValue()>0){
            // The discount is in cents but printed with the default double format: 150 is shown as
            // "1.5", not "1.50".
            hbString=TimelineFlags.builderOf(hbString).append(e.getString(R.string.lib_plugins_yfdsq,""+((double)orderItem.discount.intValue()/100.0))).append("  ").toString();
            
        }
        if(orderItem.orderTime!=null)
        {
            // The order time comes last and gets no trailing separator.
            hbString=TimelineFlags.builderOf(hbString).append(CommonUtils.formatDate("yyyy-MM-dd HH:mm",orderItem.orderTime)).toString();
            
        }
        if(CommonUtils.isNotEmpty(hbString))
        {
            // Empty text hides the row, so a recycled row never keeps old text.
            tvGoodsInfo.setVisibility(View.VISIBLE);
            tvGoodsInfo.setText(hbString);
            
        }
        else
        {
            tvGoodsInfo.setVisibility(View.GONE);
        }
        // The remark is shown after the label and a colon; an empty remark hides the line.
        if(CommonUtils.isNotEmpty(orderItem.remark))
        {
            tvCommentsInfo.setText(activity.getString(R.string.lib_plugins_bz)+": "+orderItem.remark);
            tvCommentsInfo.setVisibility(View.VISIBLE);
            
        }
        else
        {
            tvCommentsInfo.setVisibility(View.GONE);
        }
        // Reset so the delivery line starts empty and does not carry the goods text.
        hbString="";
        if(CommonUtils.isNotEmpty(orderItem.contactName))
        {
            // Contact name, phone and address are joined with "/"; missing parts are skipped.
            hbString=TimelineFlags.appendAll(new StringBuilder(""),orderItem.contactName,"/");
            
        }
        if(CommonUtils.isNotEmpty(orderItem.contactPhone))
        {
            hbString=TimelineFlags.appendAll(TimelineFlags.builderOf(hbString),orderItem.contactPhone,"/");
            
        }
        if(CommonUtils.isNotEmpty(orderItem.address))
        {
            // The address goes last and gets no separator after it.
            hbString=TimelineFlags.builderOf(hbString).append(orderItem.address).toString();
            
        }
        if(CommonUtils.isNotEmpty(hbString))
        {
            tvDeliverInfo.setVisibility(View.VISIBLE);
            tvDeliverInfo.setText(hbString);
            
        }
        else
        {
            tvDeliverInfo.setVisibility(View.GONE);
        }
        // A non-empty postage info shows the postage block; otherwise the whole block is hidden.
        if(CommonUtils.isNotEmpty(orderItem.getPostageInfo()))
        {
            llPostInfo.setVisibility(View.VISIBLE);
            holder.setTextById(R.id.tv_postage_info,orderItem.getPostageInfo());
            // Listeners are set again on every bind, so a recycled row's buttons act on this row's
            // order.
            btnCopyPostCode.setOnClickListener(new ActionClickListener(17,activity,orderItem));
            // The tracking link button appears only while the remote config flag is not set.
            if(!activity.app.config.getBooleanValue("wx_kd100_disabled"))
            {
                // trackingNumber is appended to the query as it is.
                String url="https://m.kuaidi100.com/result.jsp?nu="+orderItem.trackingNumber;
                btnViewLocation.setVisibility(View.VISIBLE);
                btnViewLocation.setOnClickListener(new ActionClickListener(18,activity,url));
                
            }
            else
            {
                btnViewLocation.setVisibility(View.GONE);
            }
            
        }
        else
        {
            llPostInfo.setVisibility(View.GONE);
        }
        Date date=orderItem.orderTime;
        if(date!=null)
        {
            holder.setTextById(R.id.tv_date,CommonUtils.formatDate("yyyy-MM-dd HH:mm",date));
            
        }
        
        TextView tvStatus=(TextView)holder.getView(R.id.tv_status);
        // Rows are recycled, so the colour is reset on every bind. Only a PAYED status switches it
        // to the success colour.
        tvStatus.setTextColor(activity.getResources().getColor(R.color.lib_plugins_text_vip_deactive));
        // A switch on a null payChannel throws NullPointerException; an unlisted channel leaves
        // iv_payment showing whatever it had before.
        int intValue;switch(orderItem.payChannel){
            case"ALIPAY_APP":
            
            ((ImageView)holder.getView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_alipay);
            
            
            break;
            case"WX_OFFICIAL_ACCOUNT":
            case"WX_MINI_APP":
            case"WECHAT_APP":
            ((ImageView)holder.getView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_weixin);
            
            
            break;
            case"GOOGLE_PLAY":
            ((ImageView)holder.getView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_google);
            
            
            break;
        }
        // Status strings are mapped to 0..8; any other status leaves n at -1, and no status text
        // is set for it.
        int n=-1;
        // A null status also throws here; each listed status maps to one number used by the next
        // switch.
        switch(orderItem.status){
            case"REFUNDING":
            intValue=0;
            
            n=intValue;
            break;
            case"WAITING_PAY":
            intValue=1;
            n=intValue;
            break;
            case"NOT_PAY":
            intValue=2;
            n=intValue;break;
            case"REFUNDED_ALL":
            intValue=3;
            n=intValue;
            break;
            case"REFUNDED":
            intValue=4;
            n=intValue;
            break;
            case"PAYED":
            intValue=5;
            n=intValue;
            break;
            case"PAY_FAILED":
            intValue=6;
            n=intValue;break;
            case"REVOKED":
            intValue=7;
            n=intValue;break;
            case"CLOSED":
            n=8;
            intValue=8;
            
            break;
        }
        // Only n=5 (PAYED) changes the colour away from the reset applied above.
        switch(n)
        {
            case 0:
            {
                holder.setStatusText(R.string.lib_plugins_tkz);
                
            }
            break;
            case 1:
            {
                holder.setStatusText(R.string.lib_plugins_dzf);
                
            }
            break;
            case 2:
            {
                holder.setStatusText(R.string.lib_plugins_wzf);
                
            }
            break;
            case 3:
            {
                holder.setStatusText(R.string.lib_plugins_qetk);
                
            }
            break;
            case 4:
            {
                holder.setStatusText(R.string.lib_plugins_bftk);
                
            }
            break;
            case 5:
            {
                // The colour is set before the text, and only for this status.
                tvStatus.setTextColor(activity.getResources().getColor(R.color.lib_plugins_success));
                holder.setStatusText(R.string.lib_plugins_yzf);
                
            }
            break;
            case 6:
            {
                holder.setStatusText(R.string.lib_plugins_zfcw);
                
            }
            break;
            case 7:
            {
                holder.setStatusText(R.string.lib_plugins_ycx);
                
            }
            break;
            case 8:
            {
                holder.setStatusText(R.string.lib_plugins_ygb);
                
            }
            
            break;
            
        }
        
        
        
    }
    
    
}
break;
case 1:
{
    MessageItem m=(MessageItem)item;
    // The host is cast before the view type is checked, so every row of case 1 needs a
    // UnifyPushMessageActivity host.
    UnifyPushMessageActivity activity=(UnifyPushMessageActivity)host;
    if(viewType==0)
    {
        holder.setTextById(R.id.tv_title,m.title);
        holder.setTextById(R.id.tv_content,m.content);
        // time must not be null; it is read as epoch milliseconds.
        holder.setTextById(R.id.tv_msg_time,CommonUtils.formatTime(new Date(m.time.longValue())));
        ((ImageView)holder.getView(R.id.iv_icon)).setImageResource(R.mipmap.ic_launcher);
        View tvDot=holder.getView(R.id.tv_dot);
        // The dot is visible (0) only for unread messages and gone (8) otherwise.
        int i=8;
        if(m.read){
            i=8;
            
        }
        else
        {
            i=0;
            
        }
        // Set on every bind, so a recycled row never keeps another message's dot.
        tvDot.setVisibility(i);
        if(CommonUtils.isNotEmpty(m.imageUrl))
        {
            // The launcher icon set above stays until the download finishes, and stays for good if
            // the download fails.
            ImageLoader.load((ImageView)holder.getView(R.id.iv_icon),m.imageUrl);
            
        }
        
        
    }
    else if(viewType==1)
    {
        // viewType 1 is the footer row, so its root view is handed to the activity to fill.
        activity.bindFooterView((ViewGroup)holder.rootView);
        
    }
    // Reaching the end of the list loads the next page
    if(position>=activity.items.size()&&activity.hasMore){
        // Only a row at or past activity.items.size(), one after the last message, starts this,
        // and only while hasMore is true.
        activity.loadMore();
        
    }
    
    
}
break;
