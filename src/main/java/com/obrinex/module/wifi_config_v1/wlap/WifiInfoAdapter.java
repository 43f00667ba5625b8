/*
 * Adapter for a RecyclerView that lists scanned Wi-Fi networks, showing each SSID, an open or lock
 * icon graded by signal, and a tick on the selected entry. The caller supplies the list through
 * setScanResults; the adapter keeps that reference and flips its selected flags in place. Tapping
 * an entry's inner layout runs selectItem, which makes it the only selected item and passes its
 * SSID to the owning WlApWifiFragment. A tap on the row view itself goes through onClick to the
 * optional ItemClickListener, with the position stored in the view's tag.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.WifiScanResult;

import java.util.ArrayList;
import java.util.List;

//检测到的可选择的 wifi 列表
public class WifiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements View.OnClickListener {

   private ItemClickListener itemClickListener;

   private List<WifiScanResult> scanResults;

   private WlApWifiFragment fragment;

   public WifiInfoAdapter(WlApWifiFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The position is the one captured when the row was bound. Clearing every flag before setting
    * one keeps at most one item selected, and the full refresh redraws the old tick away.
    */
   private void selectItem(int position, View view) {
      // 单选逻辑：遍历所有item，只有点击的item才是选中
      for (WifiScanResult scanResult : scanResults) {
         scanResult.setSelected(false); // 先全部取消选中
      }
      scanResults.get(position).setSelected(true); // 设置点击的item为选中
      notifyDataSetChanged(); // 刷新RecyclerView
      if (this.fragment != null) {
         this.fragment.setSelectedSsid(scanResults.get(position).getSsid());
      }
   }

   /**
    * Thresholds: above -65 is strong, -74 through -65 (above -75) is medium, -75 and below is
    * weak; e.g. -65 gives the medium icon and -80 the weak one. Any encryption string containing
    * OPEN uses the open icons, anything else the lock icons.
    */
   private void setSignalIcon(String encryption, int signal, ImageView imageView) {
      if (encryption.contains("OPEN")) {
         if (signal > -65) {
            // 开放网络，信号强
            imageView.setImageResource(R.drawable.open_wifi_3);
         } else if (signal <= -65 && signal > -75) {
            // 开放网络，信号中等
            imageView.setImageResource(R.drawable.open_wifi_2);
         } else {
            // 开放网络，信号弱
            imageView.setImageResource(R.drawable.open_wifi_1);
         }
      } else {
         // 加密网络，根据信号强度设置图标
         if (signal > -65) {
            // 加密网络，信号强
            imageView.setImageResource(R.drawable.lock_wifi_3);
         } else if (signal <= -65 && signal > -75) {
            // 加密网络，信号中等
            imageView.setImageResource(R.drawable.lock_wifi_2);
         } else {
            // 加密网络，信号弱
            imageView.setImageResource(R.drawable.lock_wifi_1);
         }
      }
   }

   public void setOnItemClickListener(ItemClickListener onItemClickListener) {
      this.itemClickListener = onItemClickListener;
   }

   @Override
   public int getItemCount() {
      return this.scanResults == null ? 0 : this.scanResults.size();
   }

   public List<WifiScanResult> getScanResults() {
      // A null list yields a fresh empty list that is not stored, so items added to it never reach
      // the adapter.
      return scanResults == null ? new ArrayList<WifiScanResult>() : scanResults;
   }

   public void setScanResults(List<WifiScanResult> scanResults) {
      // The list is kept by reference, not copied, and every row is rebound.
      this.scanResults = scanResults;
      notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
      ViewHolder holder = (ViewHolder) viewHolder;
      WifiScanResult info = this.scanResults.get(i);
      holder.ssidText.setText(info.getSsid());
      if (info.isSelected()) {
         holder.selectedIcon.setVisibility(View.VISIBLE);
      } else {
         holder.selectedIcon.setVisibility(View.GONE);
      }
      this.setSignalIcon(info.getEncryption(), info.getSignal(), holder.wifiIcon);
      final int position = i;
      // Each bind replaces the listener, so a recycled view selects the position it now shows.
      holder.wifiLayout.setOnClickListener(view -> selectItem(position, view));
      // The tag holds the bound position so that onClick can report which row was tapped.
      viewHolder.itemView.setTag(i);
   }

   @Override
   public void onClick(View view) {
      if (this.itemClickListener != null) {
         this.itemClickListener.onItemClick(view, this.scanResults, (Integer) view.getTag());
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_wifi_info_wifi_config_v1, viewGroup, false);
      // The adapter is the one click listener for every row; the inner layout gets its own
      // listener in onBindViewHolder.
      view.setOnClickListener(this);
      return new ViewHolder(view);
   }

   public interface ItemClickListener {
      void onItemClick(View view, List<WifiScanResult> infoList, int i);
   }

   /**
    * wifi 列表
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      // 可选择的wifi 名称
      private TextView ssidText;
      // 已选择wifi 图标
      private ImageView selectedIcon;
      // wifi 图标
      private ImageView wifiIcon;
      // 可选择的 wifi 布局
      private LinearLayout wifiLayout;

      public ViewHolder(View view) {
         super(view);
         this.wifiLayout = view.findViewById(R.id.ll_wifi);
         this.wifiIcon = view.findViewById(R.id.iv_wifi);
         this.ssidText = view.findViewById(R.id.tv_wifi);
         this.selectedIcon = view.findViewById(R.id.iv_selected);
      }
   }
}
