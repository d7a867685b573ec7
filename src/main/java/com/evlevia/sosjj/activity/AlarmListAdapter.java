/*
 * Adapter for the alarm list, with one row per alarm showing its type, creation time, shortened
 * address and a status label coloured by status. Each inflated row keeps a ViewHolder in its tag,
 * so recycled rows skip the view lookups.
 */
package com.evlevia.sosjj.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevia.sosjj.R;
import com.evlevia.sosjj.model.Alarm;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {
    /**
     * The adapter stores the list reference it is given and reads from it on every call.
     */
    List<Alarm.sm_Alarm> modellist;
    Context mContext;

    AlarmListAdapter(Context context, List<Alarm.sm_Alarm> modellist){
        this.mContext = context;
        this.modellist = modellist;
    }
    @Override
    public int getCount() {
        return modellist.size();
    }

    @Override
    public Object getItem(int position) {
        return modellist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Alarm.sm_Alarm alarm = modellist.get(position);
        ViewHolder ho = null;
        // A row is inflated and tagged with a new holder only when there is no recycled view;
        // otherwise the holder stored in the tag is reused.
        if(convertView == null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_content, parent, false);
            ho = new ViewHolder(convertView);
            convertView.setTag(ho);
        }else{
            ho = (ViewHolder) convertView.getTag();

        }

        // This uses the same status mapping as the detail screen, with different labels. An
        // unknown code sets no colour, so a recycled row keeps its previous colour and shows an
        // empty label.
        int s = -1;
        String codeStatus = alarm.getSm_al_Status();
        switch (codeStatus){
            case "0":s = 0;break;
            case "1":s = 1;break;
            case "2":s = 2;break;
            default:s = -1;break;
        }
        String statusName = "";
        switch (s){
            case  0: ho.sm_al_StatusName.setTextColor(0xffff0000);statusName="等待处理";
                break;
            case  1: ho.sm_al_StatusName.setTextColor(Color.parseColor("#36b76f"));statusName="处理中..";
                break;
            case  2: ho.sm_al_StatusName.setTextColor(Color.parseColor("#0188d1"));statusName="处理完毕";
                default:break;
        }
        ho.sm_al_TypeName.setText(alarm.getSm_al_Type() + alarm.getSm_al_TypeName());
        ho.sm_al_CreateTime.setText(alarm.getSm_al_CreateTime().replace("T", " "));
        // Addresses longer than 20 characters are cut to their first 18 characters plus "..". For
        // example, a 25-character address shows 18 + 2 = 20 characters. A null address throws
        // here.
        if(alarm.getSm_al_Address().length() >20){
            ho.sm_al_Address.setText(alarm.getSm_al_Address().substring(0, 18) + "..");
        }else{
            ho.sm_al_Address.setText(alarm.getSm_al_Address());
        }
        ho.sm_al_StatusName.setText(statusName);

        return convertView;
    }

    /**
     * Holds a row's four text views, so findViewById runs only once per inflated row.
     */
    public class ViewHolder{
        TextView sm_al_TypeName;
        TextView sm_al_CreateTime;
        TextView sm_al_Address;
        TextView sm_al_StatusName;

        ViewHolder(View mRowView) {
            sm_al_TypeName = mRowView.findViewById(R.id.sm_al_TypeName);
            sm_al_CreateTime = mRowView.findViewById(R.id.sm_al_CreateTime);
            sm_al_Address = mRowView.findViewById(R.id.sm_al_Address);
            sm_al_StatusName = mRowView.findViewById(R.id.sm_al_StatusName);
        }
    }
}
