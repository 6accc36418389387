/*
 * Shows a list of ApWifiInfo networks and remembers one selected network. The adapter owns its own
 * list, which refresh and addData replace. onBindViewHolder marks a row as selected by comparing
 * SSIDs, shows a lock icon unless the password is empty, and picks one of three signal icons from
 * the RSSI. Row clicks go to an OnItemClickListener set by the caller, which receives the adapter
 * position and can read the item through getList.
 */
package com.velrivik.setupnet.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.setupnet.utils.CommonUtil;
import com.velrivik.tsmart.setupnet.R;
import com.velrivik.tsmart.tcp.entity.ApWifiInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.MyViewHolder> {

    /**
     * The adapter keeps its own list, and callers' lists are copied into it with addAll, so adding
     * or removing elements in a passed list later does not change these rows.
     */
    private List<ApWifiInfo> mList = new ArrayList<>();
    private ApWifiInfo mSelect;
    private OnItemClickListener mOnItemClickListener;

    public void refresh(List<ApWifiInfo> list) {
        // Clears first, so a null or empty argument leaves the list empty, which differs from
        // addData.
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ApWifiInfo> list) {
        // A null or empty list is ignored here and the current rows stay. Otherwise the contents
        // are replaced, not appended.
        if (list != null && !list.isEmpty()) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setSelect(ApWifiInfo select) {
        this.mSelect = select;
        // Selection is matched by SSID text in onBindViewHolder, not by object identity, so a
        // different ApWifiInfo with the same SSID still marks its row.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_item_wifi_list, null);
        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageSelect;
        private TextView mTextSsid;
        private ImageView mImageWifiLock;
        private ImageView mImageWifiSignal;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImageSelect = itemView.findViewById(R.id.image_select);
            mTextSsid = itemView.findViewById(R.id.text_ssid);
            mImageWifiLock = itemView.findViewById(R.id.image_wifi_lock);
            mImageWifiSignal = itemView.findViewById(R.id.image_wifi_signal);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ApWifiInfo wifiInfo = mList.get(position);
        // Both SSIDs must be non-empty before they are compared, so a row with an empty SSID is
        // never marked, even when the selection also has an empty SSID.
        if (mSelect != null && !TextUtils.isEmpty(mSelect.getSsid()) && !TextUtils.isEmpty(wifiInfo.getSsid())
                && wifiInfo.getSsid().equals(mSelect.getSsid())) {
            holder.mImageSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mImageSelect.setVisibility(View.GONE);
        }

        if (wifiInfo.isEmptyPassword()) {
            holder.mImageWifiLock.setVisibility(View.GONE);
        } else {
            holder.mImageWifiLock.setVisibility(View.VISIBLE);
        }

        holder.mTextSsid.setText(CommonUtil.ssidToString(wifiInfo.getSsid()));
        // Signal strength uses three bands: -52 dBm or stronger shows three bars, weaker than -52
        // down to -75 shows two, and anything weaker shows one. For example, an RSSI of -60 fails
        // the first test and passes the second, so it shows add_wifi_2.
        if(wifiInfo.getRssi() >= -52) {
            holder.mImageWifiSignal.setImageResource(R.drawable.add_wifi_3);
        } else if (-52 > wifiInfo.getRssi() && wifiInfo.getRssi() >= -75) {
            holder.mImageWifiSignal.setImageResource(R.drawable.add_wifi_2);
        } else {
            holder.mImageWifiSignal.setImageResource(R.drawable.add_wifi_1);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the backing list itself, so a caller that modifies it changes what the adapter shows
     * without any notify call.
     */
    public List<ApWifiInfo> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
