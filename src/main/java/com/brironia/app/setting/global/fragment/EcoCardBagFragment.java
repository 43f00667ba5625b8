/*
 * Shows the user's cards in a vertical list. On each resume the cards load through the presenter
 * and go to the adapter. Their types then go, in one comma-joined request, for per-type group
 * counts, which are written onto the matching cards before the list is redrawn. Tapping a card
 * turns its click action and URI into a jump action for the native jump helper. Views are bound in
 * onViewCreated and cleared in onDestroyView; both load callbacks share the card and count fields.
 */
package com.brironia.app.setting.global.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrinex.account.utils.Localizer;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.econetwork.bean.CardGroupCount;
import com.obrinex.econetwork.bean.MallConponCard;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.utils.ToolAlert;
import com.brironia.app.setting.R;
import com.brironia.app.setting.global.adapter.CardBagAdapter;
import com.brironia.app.setting.global.presenter.CardPresenter;

import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;
import language.LanguageHelper;

import java.util.List;

public class EcoCardBagFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Set by the generated view binding when bound and set back to null on unbind.
     */
    @BindView(9151)
    EcoActionBar actionBar;

    @BindView(9495)
    RecyclerView cardsRv;

    private CardPresenter presenter;
    /**
     * Latest list from loadCoupons; fetchCardGroups builds its type string from it and
     * applyGroupCounts mutates its items in place.
     */
    private List<MallConponCard> cards;
    private CardBagAdapter adapter;
    /**
     * Latest counts from loadCardGroups, matched to cards by card type.
     */
    private List<CardGroupCount> cardGroups;

    private void bindCards() {
        adapter.setCards(cards);
    }

    private void updateTitle() {
        actionBar.setTitle(LanguageHelper.getStringOrDefault("sidebar_cardBag_button", "我的卡包"));
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds a fresh jump action from only the card's click action and URI; the jump helper
     * decides the destination.
     */
    private void openCard(int i, MallConponCard card) {
        JumpAction action = new JumpAction();
        action.setClickAction(card.getClickAction());
        action.setClickURL(card.getClickUri());
        NativeJumpUtil.jump(getContext(), action);
    }

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static EcoCardBagFragment newInstance() {
        Bundle args = new Bundle();
        EcoCardBagFragment fragment = new EcoCardBagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CardPresenter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_bag, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls actionBar and cardsRv, so code that runs after this must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the cards and then their
        // counts.
        presenter.loadCoupons(new ResultCallback<List<MallConponCard>>() {
            @Override
            public void onError(ApiError error) {
                ToolAlert.showToast(getContext(), ErrorMessages.getMessage(error));
            }

            @Override
            public void onSuccess(List<MallConponCard> result) {
                // The new list is bound first, then counts are fetched for it; counts from an
                // earlier load are not carried over to these new card objects.
                cards = result;
                bindCards();
                // Update card group counts
                fetchCardGroups();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything below touches actionBar or cardsRv, which stay null until
        // bound.
        unbinder = ButterKnife.bind(this, view);
        // The title is set through the localizer callback rather than directly, so it follows the
        // localized strings.
        Localizer.localizeWithCallback(this, view, () -> updateTitle());
        // Action bar
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, v -> onBackClicked(v));
        // recycler view + adapter
        cardsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardBagAdapter();
        cardsRv.setAdapter(adapter);
        adapter.setOnCardClickListener((i, card) -> openCard( i, card));
    }

    private void fetchCardGroups() {
        // Needed because with no cards the builder stays empty and deleteCharAt(-1) below would
        // throw.
        if (cards == null || cards.size() == 0) return;
        // Example: cards of types A, B, A give "A,B,A," and then "A,B,A" after the trim;
        // duplicates are sent as they are.
        StringBuilder builder = new StringBuilder();
        for (MallConponCard card : cards) {
                builder.append(card.getCardType()).append(',');
        }
        // Drops the trailing comma left by the loop.
        builder.deleteCharAt(builder.length() - 1);
        presenter.loadCardGroups(builder.toString(), new ResultCallback<List<CardGroupCount>>() {
            @Override
            public void onError(ApiError error) {
                ToolAlert.showToast(getContext(), ErrorMessages.getMessage(error));
            }

            @Override
            public void onSuccess(List<CardGroupCount> result) {
                cardGroups = result;
                applyGroupCounts();
            }
        });
    }

    private void applyGroupCounts() {
        // Either list may still be empty here, for example when counts return for an older card
        // list or with no entries.
        if (cards == null || cards.size() == 0) return;
        if (cardGroups == null || cardGroups.size() == 0) return;
        // For each card, the first group with an equal type sets its count; a card with no
        // matching group keeps whatever count it had.
        for (MallConponCard card : cards) {
            for (CardGroupCount cardGroup : cardGroups) {
                if (card.getCardType().equals(cardGroup.getCardBagType())) {
                    card.setGroupCount(cardGroup.getCount());
                    break;
                }
            }
        }
        // A full refresh is needed because only fields inside the existing items changed, not the
        // list the adapter holds.
        adapter.notifyDataSetChanged();
    }
}
