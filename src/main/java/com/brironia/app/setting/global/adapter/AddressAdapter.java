/*
 * Lists delivery addresses in rows inflated from item_user_address. setAddresses stores the list
 * reference, appendAddresses grows it, and removeAt and removeById shrink it. Each change sends a
 * matching change notification. The edit icon, the delete label and the whole row each report the
 * holder's current adapter position and item to their listener. The delete and default labels are
 * fetched once, when the adapter is constructed.
 */
package com.brironia.app.setting.global.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.econetwork.bean.UserReceiveInfoItem;
import com.brironia.app.setting.R;

import language.LanguageHelper;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once at construction, so a later language change shows up only in a new adapter.
     */
    private String deleteLabel = LanguageHelper.getString("robot_share_delete");
    private String defaultLabel = LanguageHelper.getString("robotlanid_10326");


    /**
     * Null until setAddresses is called. The caller's list is stored directly, so removals here
     * and changes made by the caller affect the same list.
     */
    private List<UserReceiveInfoItem> addresses;

    public void appendAddresses(List<UserReceiveInfoItem> addresses) {
        if (addresses == null || addresses.size() == 0) {
            return;
        }
        // start is the count before adding. For example, 5 rows plus 3 appended notifies the
        // inserted range 5 to 7. The stored list must already be a mutable list set through
        // setAddresses.
        int start = getItemCount();
        this.addresses.addAll(addresses);
        notifyItemRangeInserted(start, addresses.size());
    }

    private OnItemClickListener itemClickListener;
    private OnEditListener editListener;
    private OnDeleteListener deleteListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UserReceiveInfoItem item = addresses.get(position);
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        addressViewHolder.deleteText.setText(deleteLabel);
        addressViewHolder.defaultText.setText(defaultLabel);
        addressViewHolder.bind(item);
        // A listener takes effect only for rows bound after it was set.
        if (editListener != null) {
            addressViewHolder.editIcon.setOnClickListener(v -> onEditClicked(addressViewHolder, item, v));
        }

        if (deleteListener != null) {
            addressViewHolder.deleteText.setOnClickListener(v -> onDeleteClicked(addressViewHolder, item, v));
        }
        if (itemClickListener != null) {
            addressViewHolder.rootView.setOnClickListener(v -> onItemClicked(addressViewHolder, item, v));
        }
    }

    private void onEditClicked(AddressViewHolder addressViewHolder, UserReceiveInfoItem item, View v) {
        // getAdapterPosition gives the row's position at click time rather than at bind time, so
        // the index stays right after earlier removals. It returns NO_POSITION when the holder is
        // no longer bound.
        editListener.onEdit(addressViewHolder.getAdapterPosition(), item);
    }

    private void onDeleteClicked(AddressViewHolder addressViewHolder, UserReceiveInfoItem item, View v) {
        deleteListener.onDelete(addressViewHolder.getAdapterPosition(), item);
    }

    private void onItemClicked(AddressViewHolder addressViewHolder, UserReceiveInfoItem item, View v) {
        itemClickListener.onItemClick(addressViewHolder.getAdapterPosition(), item);
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_user_address, parent, false);
        return new AddressViewHolder(view);
    }

    public void removeAt(int position) {
        // position must be within range, and the stored list must support remove.
        addresses.remove(position);
        notifyItemRemoved(position);
    }

    public void removeById(String id) {
        if (id == null || addresses == null) {
            return;
        }

        // A linear search finds the first matching receive id. For ids [a, b, c], removeById("b")
        // calls removeAt(1); when nothing matches, the list stays unchanged.
        int index = -1;
        for (int i = 0, size = addresses.size(); i < size; i++) {
            String aid = addresses.get(i).getReceiveId();
            if (id.equals(aid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            removeAt(index);
        }
    }

    public void setAddresses(List<UserReceiveInfoItem> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.editListener = onEditListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView nameText;
        TextView mobileText;
        TextView addressText;
        TextView defaultText;
        TextView deleteText;
        ImageView editIcon;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.rootView);
            this.nameText = itemView.findViewById(R.id.nameTv);
            this.mobileText = itemView.findViewById(R.id.mobileTv);
            this.addressText = itemView.findViewById(R.id.addressTv);
            this.defaultText = itemView.findViewById(R.id.defaultTv);
            this.editIcon = itemView.findViewById(R.id.editIv);
            this.deleteText = itemView.findViewById(R.id.deleteTv);

        }

        public void bind(UserReceiveInfoItem item) {
            nameText.setText(item.getReceiverName());
            mobileText.setText(item.getReceiverMobile());
            // Visibility is set in both branches because holders are reused, and a recycled row
            // could otherwise keep the previous item's label.
            if (item.isDefault()) {
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
            }
            // Spaces are stripped from the region text, which is then joined to the street address
            // with no separator. For example, "Prov City Area" and "No. 5" become "ProvCityAreaNo.
            // 5".
            final String addressFormat = item.getPcaInfo().replace(" ", "") + item.getAddress();
            addressText.setText(addressFormat);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, UserReceiveInfoItem address);
    }

    public interface OnEditListener {
        void onEdit(int position, UserReceiveInfoItem address);
    }

    public interface OnDeleteListener {
        void onDelete(int position, UserReceiveInfoItem address);
    }

}
