package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import java.util.Date;
import java.util.Locale;

/**
 * kind chooses the list type: 0 orders, 1 push messages, 2 score batches, any other value the
 * score log. item and host must match that type or the casts fail.
 */
public final class ItemBinder extends FileAdapter
{
    public final int kind;
    public final ScoreBaseActivity host;
/**
 * Both arguments are the same activity type: one is the adapter's context and the other is kept
 * for callbacks.
 */
public ItemBinder(ScoreBaseActivity activity,ScoreBaseActivity context,int kind)
{
super(context);
this.kind=kind;
host=activity;

}@Override
    public final void bindItem(ViewHolder holder,ItemModel item,int position,int viewType)
{
int kind=this.kind;
ScoreBaseActivity host=this.host;
switch(kind)
{
case 0:
{
    OrderItem orderItem=(OrderItem)item;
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
        if(CommonUtils.isValidUrl(orderItem.iconUrl))
        {
            iconUrl=orderItem.iconUrl;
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
        String hbString="";
        Context e=activity.app;
        if(orderItem.bonusAmount.intValue()>0)
        {
            // The bonus is also in cents and formatted with two decimals. Each present part ends
            // with two spaces as a separator.
            hbString=e.getString(R.string.lib_plugins_jgds,new Object[] {e.getString(R.string.lib_plugins_hbfh)+String.format(Locale.ENGLISH,"%.2f",new Object[] {orderItem.bonusAmount.intValue()/100.0})})+"  ";
            
        }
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
            // Visibility 0 is VISIBLE and 8 is GONE. Empty text hides the row, so a recycled row
            // never keeps old text.
            tvGoodsInfo.setVisibility(0);
            tvGoodsInfo.setText(hbString);
            
        }
        else
        {
            tvGoodsInfo.setVisibility(8);
        }
        if(CommonUtils.isNotEmpty(orderItem.remark))
        {
            tvCommentsInfo.setText(activity.getString(R.string.lib_plugins_bz)+": "+orderItem.remark);
            tvCommentsInfo.setVisibility(0);
            
        }
        else
        {
            tvCommentsInfo.setVisibility(8);
        }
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
            hbString=TimelineFlags.builderOf(hbString).append(orderItem.address).toString();
            
        }
        if(CommonUtils.isNotEmpty(hbString))
        {
            tvDeliverInfo.setVisibility(0);
            tvDeliverInfo.setText(hbString);
            
        }
        else
        {
            tvDeliverInfo.setVisibility(8);
        }
        if(CommonUtils.isNotEmpty(orderItem.getPostageInfo()))
        {
            llPostInfo.setVisibility(0);
            holder.setTextById(R.id.tv_postage_info,orderItem.getPostageInfo());
            btnCopyPostCode.setOnClickListener(new ActionClickListener(17,activity,orderItem));
            // The tracking link button appears only while the remote config flag is not set.
            if(!activity.app.config.getBooleanValue("wx_kd100_disabled"))
            {
                String url="https://m.kuaidi100.com/result.jsp?nu="+orderItem.trackingNumber;
                btnViewLocation.setVisibility(0);
                btnViewLocation.setOnClickListener(new ActionClickListener(18,activity,url));
                
            }
            else
            {
                btnViewLocation.setVisibility(8);
            }
            
        }
        else
        {
            llPostInfo.setVisibility(8);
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
    UnifyPushMessageActivity activity=(UnifyPushMessageActivity)host;
    if(viewType==0)
    {
        holder.setTextById(R.id.tv_title,m.title);
        holder.setTextById(R.id.tv_content,m.content);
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
        tvDot.setVisibility(i);
        if(CommonUtils.isNotEmpty(m.imageUrl))
        {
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
        activity.loadMore();
        
    }
    
    
}
break;
case 2:
{
    ScoreBatchItem m=(ScoreBatchItem)item;
    UnifyScoreBatchActivity activity=(UnifyScoreBatchActivity)host;
    if(viewType==0)
    {
        TextView tvInfo=(TextView)holder.getView(R.id.tv_info);
        TextView tvEarn=(TextView)holder.getView(R.id.tv_earn);
        TextView tvCost=(TextView)holder.getView(R.id.tv_cost);
        TextView tvRemaining=(TextView)holder.getView(R.id.tv_remaining);
        TextView tvDate=(TextView)holder.getView(R.id.tv_date);
        TextView tvExpired=(TextView)holder.getView(R.id.tv_expired);
        int color=activity.getResources().getColor(R.color.lib_common_text_normal);
        String acitivityName=m.name;
        Long expiredDate=m.expireTime;
        Boolean neverExpired=m.valid;
        Integer fixPeriod=m.used;
        Integer totalEarn=m.earned;
        String preparedString=acitivityName;
        // Boolean.FALSE.equals treats a null flag like true, so only an explicit false marks the
        // batch.
        if(Boolean.FALSE.equals(neverExpired))
        {
            // Points earned but not all used and past expiry get the "ygq" label. Every other
            // invalid batch gets the "ysx" label.
            if(totalEarn.intValue()>fixPeriod.intValue()&&expiredDate.longValue()<System.currentTimeMillis())
            {
                preparedString=ImageUtils.builderWith(preparedString,"[").append(activity.getString(R.string.lib_plugins_ygq)).append("]").toString();
                
            }
            else
            {
                preparedString=ImageUtils.builderWith(preparedString,"[").append(activity.getString(R.string.lib_plugins_ysx)).append("]").toString();
                
            }
            
            
        }
        tvInfo.setText(preparedString);
        tvDate.setText(activity.getString(R.string.lib_plugins_jfsj,CommonUtils.formatTime(new Date(m.createTime.longValue()))));
        tvExpired.setText(activity.getString(R.string.lib_plugins_gqsj,CommonUtils.formatDate("yyyy-MM-dd",new Date(expiredDate.longValue()))));
        
        tvInfo.setTextColor(color);
        tvDate.setTextColor(color);
        tvExpired.setTextColor(color);
        tvEarn.setText(activity.getString(R.string.lib_plugins_dfds,""+totalEarn));
        
        tvEarn.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        tvCost.setText(activity.getString(R.string.lib_plugins_yxhjf,""+fixPeriod));
        
        tvCost.setTextColor(activity.getResources().getColor(R.color.lib_common_danger));
        // Remaining points are earned minus used: 100 earned and 30 used shows 70.
        tvRemaining.setText(activity.getString(R.string.lib_plugins_syds,""+(totalEarn.intValue()-fixPeriod.intValue())));
        tvRemaining.setTextColor(activity.getResources().getColor(R.color.lib_common_success));
        // Invalid batches have all six texts dimmed to the hint colour, which overrides the
        // colours set above.
        if(Boolean.FALSE.equals(neverExpired))
        {
            int textHintColor=activity.getResources().getColor(R.color.lib_common_text_hint);
            tvInfo.setTextColor(textHintColor);
            tvEarn.setTextColor(textHintColor);
            tvCost.setTextColor(textHintColor);
            tvRemaining.setTextColor(textHintColor);
            tvDate.setTextColor(textHintColor);
            tvExpired.setTextColor(textHintColor);
            
        }
        
        
    }
    else if(viewType==1)
    {
        activity.bindFooterView((ViewGroup)holder.rootView);
        
    }
    else if(viewType==3)
    {
        // viewType 3 is the header row showing the user's current score total.
        UserScore score=activity.app.userScore;
        ((TextView)holder.getView(R.id.lib_plugins_tv_score)).setText(""+score.score);
        
    }
    
    
}
break;
default:
{
    ScoreItem m=(ScoreItem)item;
    UnifyScoreListActivity activity=(UnifyScoreListActivity)host;
    if(viewType==0)
    {
        String info=m.info;
        Integer score=m.score;
        holder.setTextById(R.id.tv_info,info);
        holder.setTextById(R.id.tv_date,CommonUtils.formatTime(new Date(m.time.longValue())));
        TextView tvScore=(TextView)holder.getView(R.id.tv_score);
        
        // Zero and positive scores get a "+" prefix: 0 is shown as "+0", and -5 as "-5" with the
        // hint colour.
        if(score.intValue()>=0)
        
        {
            tvScore.setText("+"+score);
            tvScore.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            
        }
        else
        {
            tvScore.setText(""+score);
            tvScore.setTextColor(activity.getResources().getColor(R.color.lib_common_text_hint));
            
            
        }
        
        
    }
    else if(viewType==1)
    {
        activity.bindFooterView((ViewGroup)holder.rootView);
        
    }
    
    
}
break;
}
    }
    
}
