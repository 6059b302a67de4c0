/*
 * Fills list rows for score screens. bindItem casts the item and host to the types for kind, then
 * branches on viewType. Type 0 fills a data row and type 1 hands the root view to the host's
 * bindFooterView. On the batch list only, type 3 shows the user's total score. Any other viewType
 * leaves the holder unchanged.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreBatchActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

import java.util.Date;

/**
 * kind chooses the list type: 2 score batches, any other value the score log. item and host must
 * match that type or the casts fail.
 */
public final class ItemBinder extends FileAdapter
{
    public final int kind;
    /**
     * Cast to a concrete activity type on every bind; it can differ from the context given to
     * FileAdapter.
     */
    public final ScoreBaseActivity host;
public ItemBinder(ScoreBaseActivity activity,ScoreBaseActivity context,int kind)
{
super(context);
this.kind=kind;
host=activity;

}@Override
    public final void bindItem(ViewHolder holder,ItemModel item,int position,int viewType)
{
switch(kind)
{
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
        // These boxed fields are unboxed below, so a null expireTime, used, earned or createTime
        // throws NullPointerException; a null valid counts as valid.
        Long expireTime=m.expireTime;
        Boolean valid=m.valid;
        Integer used=m.used;
        Integer earned=m.earned;
        String preparedString=m.name;
        if(Boolean.FALSE.equals(valid))
        {
            // The lib_plugins_ygq label is used only when points remain and the expiry is past.
            // For example, earned 100, used 40 and an expired time gives that label. Earned 100
            // with used 100 falls to lib_plugins_ysx.
            if(earned.intValue()>used.intValue()&&expireTime.longValue()<System.currentTimeMillis())
            {
                preparedString=BuilderUtils.startBuilder(preparedString,"[").append(activity.getString(R.string.lib_plugins_ygq)).append("]").toString();
                
            }
            else
            {
                preparedString=BuilderUtils.startBuilder(preparedString,"[").append(activity.getString(R.string.lib_plugins_ysx)).append("]").toString();
                
            }
            
            
        }
        tvInfo.setText(preparedString);
        tvDate.setText(activity.getString(R.string.lib_plugins_jfsj,CommonUtils.formatTime(new Date(m.createTime.longValue()))));
        tvExpired.setText(activity.getString(R.string.lib_plugins_gqsj,CommonUtils.formatDate("yyyy-MM-dd",new Date(expireTime.longValue()))));
        
        tvInfo.setTextColor(color);
        tvDate.setTextColor(color);
        tvExpired.setTextColor(color);
        tvEarn.setText(activity.getString(R.string.lib_plugins_dfds,""+earned));
        
        tvEarn.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        tvCost.setText(activity.getString(R.string.lib_plugins_yxhjf,""+used));
        
        tvCost.setTextColor(activity.getResources().getColor(R.color.lib_common_danger));
        // Remaining points are earned minus used; for example, 100 and 40 show 60.
        tvRemaining.setText(activity.getString(R.string.lib_plugins_syds,""+(earned.intValue()-used.intValue())));
        tvRemaining.setTextColor(activity.getResources().getColor(R.color.lib_common_success));
        // This block must stay after the colour calls above because it overrides all six colours
        // for invalid batches.
        if(Boolean.FALSE.equals(valid))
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
        // The header reads the score from the activity's app.userScore, not from item.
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
        
        // Zero and positive scores get an explicit plus and the primary colour, so 5 shows "+5"
        // and 0 shows "+0". Negative scores keep their own minus sign and use the hint colour, so
        // -3 shows "-3".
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
        // Same footer handling as the batch list; this list has no type 3 header.
        activity.bindFooterView((ViewGroup)holder.rootView);
        
    }
    
    
}
break;
}
    }
    
}
