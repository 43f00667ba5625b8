/*
 * Lists coupon card groups, each row a CardTypeView showing the name, icon and count. Clicking a
 * row reports its current adapter position and the card to the listener.
 */
package com.brironia.app.setting.global.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.econetwork.bean.MallConponCard;
import com.brironia.app.setting.R;
import com.brironia.app.setting.global.view.CardTypeView;

import language.LanguageHelper;

import java.util.List;

public class CardBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fetched once at construction. The given default is used when the key has no translation.
     */
    private String countUnit = LanguageHelper.getStringWithDefault("cardBag_sheet_unit", "张");

    /**
     * The reference is stored directly and stays null until setCards is called, which gives a
     * count of 0.
     */
    private List<MallConponCard> cards;

    public interface OnCardClickListener {
        void onCardClick(int position, MallConponCard card);
    }

    private OnCardClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MallConponCard card = cards.get(position);
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        cardViewHolder.bind(card, countUnit);

        if (clickListener != null) {
            // The click listener is attached only when one was set before this row was bound.
            holder.itemView.setOnClickListener(v ->  onCardClicked(holder, card, v));
        }
    }

    private void onCardClicked(RecyclerView.ViewHolder holder, MallConponCard card, View v) {
        clickListener.onCardClick(holder.getAdapterPosition(), card);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_card_type, parent, false);
        return new CardViewHolder(view);
    }

    public void setCards(List<MallConponCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setOnCardClickListener(OnCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        private CardTypeView cardTypeView;
        public CardViewHolder(View itemView) {
            super(itemView);
            this.cardTypeView = itemView.findViewById(R.id.cardTypeView);
        }

        public void bind(MallConponCard card, String countUnit) {
            cardTypeView.setText(card.getCardName());
            cardTypeView.setIcon(card.getCardIconUrl());
            // A positive count gets the unit appended, so 3 shows as "3" followed by the unit.
            // Zero or a negative count is cleared to an empty string, because reused holders would
            // otherwise show an old count.
            if(card.getGroupCount() > 0) {
                cardTypeView.setCount(card.getGroupCount() + countUnit);
            } else {
                cardTypeView.setCount("");
            }
        }
    }

}
