/*
 * Shows consumable wear in a RecyclerView with two kinds of row, chosen by each ListItem's type.
 * Type 0 rows show a LifeSpan as a percent, a progress bar, remaining hours, an icon and warning
 * actions. Type 1 rows show a ConsumableInfo icon and name. The caller supplies the item list and
 * an optional click listener, and every tap is reported back as the bound position plus the id of
 * the tapped view. Percentages come from computePercent, and each LifeSpan's type string is
 * matched against the Consumable values to pick its localized name, warning texts and warning
 * threshold.
 */
package com.obrinex.module.consumables_v2;


import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

public class LifeSpanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = "LifeSpanAdapter";

    private List<String> names;

    protected Context context;

    /**
     * Rows to show. It must be set through setItems or the two-argument constructor before the
     * RecyclerView asks for the count. Each item's data must be a LifeSpan for type 0 or a
     * ConsumableInfo for type 1, because binding casts it without checking.
     */
    protected ArrayList<ListItem> items;

    /**
     * Optional. Every click handler reads it and checks it for null at click time, so it can be
     * set or replaced after rows are bound.
     */
    protected OnItemClickListener onItemClickListener;

    /**
     * Holder for type 0 rows; it looks up each child view once so that binding does not search the
     * view tree again.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {

        LinearLayout updateBuyLayout;

        ImageView iconView;

        ImageView arrowView;

        NoPaddingTextView unitView;

        TextView descView;

        TextView updateView;

        TextView buyView;

        TextView nameView;

        NoPaddingTextView percentView;

        ProgressBar progressBar;

        LinearLayout mainView;

        public CommonViewHolder(View view) {
            super(view);
            this.updateBuyLayout = view.findViewById(AppResources.id.update_buy_lay);
            this.iconView = view.findViewById(AppResources.id.img);
            this.arrowView = view.findViewById(AppResources.id.img_arrow);
            this.unitView = view.findViewById(AppResources.id.tv_unit);
            this.descView = view.findViewById(AppResources.id.tv_cdesc);
            this.updateView = view.findViewById(AppResources.id.has_update);
            this.buyView = view.findViewById(AppResources.id.tv_buy);
            this.nameView = view.findViewById(AppResources.id.tv_cname);
            this.percentView = view.findViewById(AppResources.id.tv_left_percent);
            this.progressBar = view.findViewById(AppResources.id.pg_side_brush);
            this.mainView = view.findViewById(AppResources.id.item_main_view);
        }
    }

    /**
     * Holder for type 1 rows; consumableView is the area that takes taps.
     */
    class ConsumableViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        TextView nameView;

        View consumableView;

        public ConsumableViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(AppResources.id.iv_lifespan);
            this.nameView = view.findViewById(AppResources.id.tv_lifespan);
            this.consumableView = view.findViewById(AppResources.id.ll_consumable);
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was bound; viewId tells which
         * child was tapped, such as the main row, the buy text or the update text.
         */
        void onItemClick(int position, int viewId);
    }

    public LifeSpanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Turns left over total into a whole percent from 0 to 100, and a zero total counts as full.
     * The value is clamped, and any positive remainder below 1 is raised to 1, so a part with time
     * left never reads 0; the result is then rounded up. Examples: total 300 and left 150 give 50;
     * left 2 gives 0.67, raised to 1; left 299 gives 99.67, rounded up to 100; left -5 gives 0.
     */
    public static int computePercent(int total, int left) {
        double d;
        if (total == 0) {
            d = 100.0d;
        } else {
            d = (left * 100.0d) / total;
        }
        double max = d >= 100.0d ? 100.0d : d <= 0.0d ? 0.0d : Math.max(1.0d, d);
        return (int) Math.ceil(max);
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        ArrayList<ListItem> arrayList = this.items;
        // An empty or missing list yields -1; otherwise the item's own type picks the holder in
        // onCreateViewHolder.
        return (arrayList == null || arrayList.size() == 0) ? -1 : this.items.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(ArrayList<ListItem> arrayList) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String timeOutText;
        String expiredText;
        // A null entry returns early, leaving the row, including its tag, as it was last bound.
        ListItem listItem = this.items.get(position);
        if (listItem == null) {
            return;
        }
        if (viewHolder instanceof CommonViewHolder) {
            LifeSpan lifeSpan = (LifeSpan) listItem.getData();
            if (lifeSpan == null) {
                return;
            }
            int total = lifeSpan.getTotal();
            int left = lifeSpan.getLeft();
            int computePercent = computePercent(total, left);
            CommonViewHolder commonViewHolder = (CommonViewHolder) viewHolder;
            // Only the number is set here; the unit sign is a separate view, and its color is set
            // together with the percent color below.
            commonViewHolder.percentView.setText("" + computePercent);
            // Remaining hours are left divided by 60, clamped at zero and rounded up for display;
            // for example, left 90 gives 1.5, shown as 2.
            float hoursLeft = (left * 1.0f) / 60.0f;
            if (hoursLeft < 0.0f) {
                hoursLeft = 0.0f;
            }
            String timeRemaining = MultiLangBuilder.getLoader().getString("time_remaning");
            // The localized template marks its number with [Integer]. Replacing that with %d lets
            // String.format insert the hours, and the localized word for hours is then appended.
            commonViewHolder.descView.setText(String.format(timeRemaining.replace("[Integer]", "%d"), Integer.valueOf((int) Math.ceil(hoursLeft))) + MultiLangBuilder.getLoader().getString("hours"));
            Consumable[] values = Consumable.values();
            int length = values.length;
            // Defaults used when no Consumable matches: an empty name, empty texts and a warning
            // threshold of 5 percent.
            String name = "";
            int warnValue = 5;
            int index = 0;
            // Linear search for the first Consumable whose protocol type equals the LifeSpan type,
            // ignoring case. On a match, its localized name, time-out text, expired text and
            // threshold replace the defaults. Without a match, both texts end up as the empty
            // name.
            while (true) {
                if (index >= length) {
                    timeOutText = name;
                    expiredText = timeOutText;
                    break;
                }
                Consumable consumable = values[index];
                if (lifeSpan.getType().equalsIgnoreCase(consumable.getProtType())) {
                    name = MultiLangBuilder.getLoader().getString(consumable.getCname());
                    timeOutText = MultiLangBuilder.getLoader().getString(consumable.getTimeOut());
                    expiredText = MultiLangBuilder.getLoader().getString(consumable.getExpired());
                    warnValue = consumable.getWarnValue();
                    break;
                }
                index++;
            }
            // At or below the threshold the row switches to the warning style and shows the update
            // and buy actions; with the default threshold of 5, a percent of 5 warns and 6 does
            // not.
            if (computePercent <= warnValue) {
                // The View.INVISIBLE used below keeps the space.
                commonViewHolder.updateBuyLayout.setVisibility(View.VISIBLE);
                commonViewHolder.unitView.setTextColor(this.context.getResources().getColor(AppResources.color.color_e40046));
                commonViewHolder.percentView.setTextColor(this.context.getResources().getColor(AppResources.color.color_e40046));
                commonViewHolder.progressBar.setProgressDrawable(this.context.getResources().getDrawable(AppResources.drawable.lifespan_progress_warning));
                // A spent part shows the expired text in place of the remaining hours. Otherwise
                // the time-out text replaces the hours only when it is non-empty, so a type with
                // no match keeps the hours text.
                if (computePercent <= 0) {
                    commonViewHolder.descView.setText(expiredText);
                } else if (!TextUtils.isEmpty(timeOutText)) {
                    commonViewHolder.descView.setText(timeOutText);
                }
            } else {
                // GONE removes the action area entirely. The colors and drawable are reset because
                // a recycled holder may still carry the warning style from an earlier row.
                commonViewHolder.updateBuyLayout.setVisibility(View.GONE);
                commonViewHolder.unitView.setTextColor(this.context.getResources().getColor(AppResources.color.color_005eb8));
                commonViewHolder.percentView.setTextColor(this.context.getResources().getColor(AppResources.color.color_005eb8));
                commonViewHolder.progressBar.setProgressDrawable(this.context.getResources().getDrawable(AppResources.drawable.lifespan_progress_normal));
            }
            if (lifeSpan.hasMoreArrow()) {
                commonViewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.arrowView.setVisibility(View.INVISIBLE);
            }
            if (lifeSpan.hasBuyUrl()) {
                commonViewHolder.buyView.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.buyView.setVisibility(View.INVISIBLE);
            }
            // The bar uses the same clamped percent as the label, so the two always agree.
            commonViewHolder.progressBar.setProgress(computePercent);
            commonViewHolder.updateView.setText(MultiLangBuilder.getLoader().getString("lang_200703_134637_fVxe"));
            // CARE rows get a different update label; this check is case-sensitive, unlike the
            // name lookup above.
            if (Consumable.CARE.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.updateView.setText(MultiLangBuilder.getLoader().getString("lang_200703_134637_X7XL"));
            }
            commonViewHolder.buyView.setText(MultiLangBuilder.getLoader().getString("lang_220125_160033_EM9O"));
            commonViewHolder.nameView.setText(name);
            // Cancelling any Glide request on the icon first stops a recycled row from later
            // receiving an image that was loaded for a different item.
            if (TextUtils.isEmpty(lifeSpan.getIconImgUrl())) {
                try {
                    Glide.with(this.context).clear(commonViewHolder.iconView);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // A remote icon takes priority; otherwise a bundled drawable is chosen by exact type.
            // CARE rows also hide the buy text, overriding the hasBuyUrl choice made above.
            if (!TextUtils.isEmpty(lifeSpan.getIconImgUrl())) {
                try {
                    Glide.with(this.context).load(lifeSpan.getIconImgUrl()).into(((CommonViewHolder) viewHolder).iconView);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else if (Consumable.SIDE.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_sidebrush_v1);
            } else if (Consumable.BRUSH.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_rollbrush_v1);
            } else if (Consumable.HEAP.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_hepa_v1);
            } else if (Consumable.WBHEAP.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_hepa_v1);
            } else if (Consumable.CARE.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_maintain_v1);
                commonViewHolder.updateView.setText(MultiLangBuilder.getLoader().getString("lang_200703_134637_X7XL"));
                commonViewHolder.buyView.setVisibility(View.INVISIBLE);
            } else if (Consumable.ROUNDMOP.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_roundmop_v1);
            } else if (Consumable.DMODULE.getProtType().equals(lifeSpan.getType())) {
                commonViewHolder.iconView.setImageResource(AppResources.drawable.public_capsule_v1);
            }
            // The three listeners capture position at bind time and differ only in the view id
            // they pass on.
            commonViewHolder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    OnItemClickListener onItemClickListener = LifeSpanAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
            commonViewHolder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    OnItemClickListener onItemClickListener = LifeSpanAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
            commonViewHolder.updateView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    OnItemClickListener onItemClickListener = LifeSpanAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
        } else if (viewHolder instanceof ConsumableViewHolder) {
            ConsumableInfo consumableInfo = (ConsumableInfo) listItem.getData();
            if (consumableInfo == null) {
                return;
            }
            try {
                // Glide failures are only logged, so the name below is still set.
                Glide.with(this.context).load(consumableInfo.getIcon()).into(((ConsumableViewHolder) viewHolder).iconView);
            } catch (Exception e2) {
                ErrorLogger.log(e2);
            }
            ((ConsumableViewHolder) viewHolder).nameView.setText(consumableInfo.getName());
            ((ConsumableViewHolder) viewHolder).consumableView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    OnItemClickListener onItemClickListener = LifeSpanAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
        }
        // Tagging the row with its position lets code that holds only the item view find which
        // entry it shows.
        viewHolder.itemView.setTag(Integer.valueOf(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 inflates the life-span row and type 1 inflates the consumable row. Both are
        // inflated without attaching, so the RecyclerView can add them itself.
        if (viewType == 0) {
            return new CommonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.common_cus_item_v2, viewGroup, false));
        }
        if (viewType != 1) {
            return null;
        }
        return new ConsumableViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.consum_cus_item_v2, viewGroup, false));
    }

    /**
     * Sets the items at construction, so no setItems call is needed before the first layout.
     */
    public LifeSpanAdapter(Context context, ArrayList<ListItem> arrayList) {
        this.context = context;
        this.items = arrayList;
    }
}
