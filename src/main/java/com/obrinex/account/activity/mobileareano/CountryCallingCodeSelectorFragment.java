/*
 * Shows country calling codes grouped under letter headers, next to a strip of letters for jumping
 * through the list, and hands the chosen code back to the host activity. onCreate reads the
 * preselected code from the arguments. onViewCreated binds the views and wires the letter strip,
 * and onActivityCreated builds the adapter and starts the load through the presenter. The load
 * callback matches server codes with localized country names, sorts them, and fills both the list
 * and the strip in the same pass. The cancel and save taps are packed into closures for
 * AspectManager, and their run calls cancelAndFinish or saveAndReturnCode.
 */
package com.obrinex.account.activity.mobileareano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.RequestCallback;

import com.obrinex.account.AccountResources;
import com.obrinex.account.presenter.MobileAreaNoPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.econetwork.bean.MobileAreaNoInfo;
import com.obrinex.econetwork.bean.MobileAreaNoInfos;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.ToolAlert;
import com.github.promeg.pinyinhelper.Pinyin;

import com.obrinex.econetwork.retrofit.error.ApiError;
import logging.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CountryCallingCodeSelectorFragment extends Fragment {

    /**
     * newInstance stores the preselected code under this key and onCreate reads it back, so the
     * two must agree.
     */
    private static final String ARGUMENT_CURRENT_CODE_KEY = "CURRENT_CODE";
    private static final String LOG_TAG = "CountryCallingCodes";


    /**
     * These views are assigned only when onViewCreated binds them. Before that and after unbind
     * they are null.
     */
    @BindView(AccountResources.id.actionbar)
    EcoActionBar actionBar;

    @BindView(AccountResources.id.codesRv)
    RecyclerView codesRv;
    @BindView(AccountResources.id.navLl)
    LinearLayout navLl;

    /**
     * This is created in onActivityCreated. The load callback and saveAndReturnCode both read it.
     */
    private CodeAdapter adapter;
    /**
     * This is the code handed in by the caller and used as the first selection. It is null when
     * there are no arguments.
     */
    private String currentCode;
    private MobileAreaNoPresenter presenter;

    /**
     * Adds one letter to the side strip. The tag is set to the letter so scrollToLetter can read
     * it back from the touched child. The callback adds letters in list order, so the strip lines
     * up with the headers.
     */
    private void addLetterHeader(String letter) {
        TextView header = new TextView(getContext());
        header.setText(letter);
        header.setTag(letter);
        header.setTextSize(10);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = getResources().getDimensionPixelSize(AccountResources.dimen.y16);
        header.setPadding(0, padding, 0, padding);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setTextColor(ContextCompat.getColor(getContext(), AccountResources.color.color_005eb8));
        navLl.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Holds a mixed list of LetterHeader and CountryCode items and picks the row type by item
     * class. selectedCode marks at most one code row with the selected icon.
     */
    static class CodeAdapter extends RecyclerView.Adapter {

        /**
         * This stays null until setItems is called, so addItem and addItems need setItems to have
         * run first.
         */
        private List<Object> items;
        private String selectedCode;

        public void addItem(Object item) {
            this.items.add(item);
        }

        @Override
        public int getItemCount() {
            // The null check lets the adapter be attached before any data arrives.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = this.items.get(position);
            if (item instanceof LetterHeader) {
                // Layout ids double as the view type values, and onCreateViewHolder compares
                // against the same ids.
                return AccountResources.layout.item_code_group;
            } else {
                return AccountResources.layout.item_country_calling_code;
            }
        }

        public void addItems(Collection<?> col) {
            this.items.addAll(col);
            this.notifyDataSetChanged();
        }

        public List<Object> getItems() {
            return this.items;
        }

        public String getSelectedCode() {
            return selectedCode;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LetterViewHolder) {
                LetterViewHolder letterViewHolder = ((LetterViewHolder) holder);
                LetterHeader letterHeader = (LetterHeader) this.items.get(position);
                letterViewHolder.nameView.setText(letterHeader.letter);
            } else if (holder instanceof CountryCodeViewHolder) {
                CountryCode code = (CountryCode) this.items.get(position);
                CountryCodeViewHolder codeViewHolder = (CountryCodeViewHolder) holder;
                codeViewHolder.countryNameView.setText(code.countryName);
                codeViewHolder.codeView.setText(code.code);
                // ObjectsCompat.equals handles a null selectedCode, in which case no row shows the
                // icon.
                if (ObjectsCompat.equals(this.selectedCode, code.code)) {
                    codeViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    codeViewHolder.selectedIcon.setVisibility(View.GONE);
                }
                // The listener is set again on every bind. The clicked position is looked up from
                // the holder at click time, so a stale bound position is never used.
                codeViewHolder.itemView.setOnClickListener(v -> {
                    onItemClicked(holder, v);
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == AccountResources.layout.item_code_group) {
                return new LetterViewHolder(LayoutInflater.from(parent.getContext()).inflate(AccountResources.layout.item_code_group, parent, false));
            } else {
                return new CountryCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(AccountResources.layout.item_country_calling_code, parent, false));
            }
        }

        private void onItemClicked(RecyclerView.ViewHolder holder, View v) {
            // A full notifyDataSetChanged rebinds every row, which hides the old row's icon and
            // shows the new one.
            this.selectedCode = ((CountryCode) this.items.get(holder.getAdapterPosition())).code;
            this.notifyDataSetChanged();
        }

        /**
         * The field keeps a reference to the given list, so later changes to that list show up in
         * the adapter.
         */
        public void setItems(List<Object> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        /**
         * This does not notify. onActivityCreated calls it before the adapter is attached and
         * before items exist, so the first bind already reflects it.
         */
        public void setSelectedCode(String code) {
            this.selectedCode = code;
        }

    }

    /**
     * countryName falls back to the code itself when no localized name is found.
     */
    static class CountryCode {
        String countryName;
        String code;
        boolean selected;

        public CountryCode(String countryName, String code) {
            this.countryName = countryName;
            this.code = code;
        }
    }

    /**
     * letter is what the row shows and tag is what scrollToLetter matches. The callback sets both
     * to the same string.
     */
    static class LetterHeader {
        String letter;
        String tag;

        public LetterHeader(String letter, String tag) {
            this.letter = letter;
            this.tag = tag;
        }
    }

    static class LetterViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public LetterViewHolder(View view) {
            super(view);
            nameView = view.findViewById(AccountResources.id.nameTv);
        }
    }

    /**
     * Caches the three child views once per holder, so binding does not search the row each time.
     */
    static class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        TextView countryNameView;
        TextView codeView;
        ImageView selectedIcon;

        public CountryCodeViewHolder(View view) {
            super(view);
            countryNameView = view.findViewById(AccountResources.id.countryNameTv);
            codeView = view.findViewById(AccountResources.id.codeTv);
            selectedIcon = view.findViewById(AccountResources.id.selectedIv);
        }
    }

    /**
     * Finishes the host without calling setResult, so the caller receives RESULT_CANCELED. The
     * null check skips this if the fragment is no longer attached.
     */
    static final void cancelAndFinish(CountryCallingCodeSelectorFragment fragment, View view, JoinPoint joinPoint) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * Saves the adapter's current selection under "mobileAreaNo" in preferences and returns it in
     * the "currentCode" extra with RESULT_OK. If nothing was ever selected, a null code is saved
     * and returned.
     */
    static final void saveAndReturnCode(CountryCallingCodeSelectorFragment fragment, View view, JoinPoint joinPoint) {
        String code = fragment.adapter.getSelectedCode();
        if (fragment.getContext() != null) {
            SpUtils.putString(fragment.getContext(), "mobileAreaNo", code);
        }

        Intent data = new Intent();
        data.putExtra("currentCode", code);
        if (fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
            fragment.getActivity().finish();
        }
    }

    /**
     * The name must be non-empty. A name starting with a Chinese character sorts by that
     * character's pinyin, and any other name sorts by its full text.
     */
    private static String sortKey(String name) {
        if (Pinyin.isChinese(name.charAt(0))) {
            return Pinyin.toPinyin(name.charAt(0));
        }
        return name;
    }

    /**
     * Requests codes through the presenter. On success the list and the letter strip are built
     * together.
     */
    private void loadCountryCodes() {
        this.presenter.fetchMobileAreaNos(new RequestCallback<MobileAreaNoInfos>() {
            @Override
            public void onSuccess(MobileAreaNoInfos o) {
                Map<String, String> areaCodes = new ArrayMap<>();
                String[] areaNoEntries = LanguageManager.getInstance().getAreaCodes(getContext());
                for (String entry : areaNoEntries) {
                    // Each entry has the form "areaCode:countryName"
                    String[] split = entry.split(":");
                    // The key is the text before the first colon and the name is the text after
                    // it. A repeated key keeps the last name.
                    areaCodes.put(split[0], split[1]);
                }

                ArrayList<CountryCode> codes = new ArrayList<>();
                for (MobileAreaNoInfo info : o.getInfoList()) {
                    // The server's area code is the lookup key. A code with no localized entry
                    // gets null here.
                    String countryName = areaCodes.get(info.getAreaCode());
                    String code = info.getMobileAreaNo();
                    // For example "86" becomes "+86", while "+1" is left as it is.
                    if (!code.startsWith("+")) {
                        code = "+" + code;
                    }
                    // With no name the row shows its code twice, sorts by that text and falls
                    // under the "+" header.
                    if (countryName == null) {
                        countryName = code;
                    }
                    codes.add(new CountryCode(countryName, code));
                }
                // Chinese names sharing a first character compare equal. Collections.sort is
                // stable, so those keep the server's order.
                Collections.sort(codes, (o1, o2) -> {
                    return sortKey(o1.countryName).compareTo(sortKey(o2.countryName));
                });

                // Group the codes under letter headers
                List<Object> items = new ArrayList<>();
                String currentLetter = null;
                for (CountryCode code : codes) {
                    String letter;
                    // The header letter is the first letter of the first character's pinyin, or
                    // the name's first character with its case kept.
                    if (Pinyin.isChinese(code.countryName.charAt(0))) {
                        letter = String.valueOf(Pinyin.toPinyin(code.countryName.charAt(0)).charAt(0));
                    } else {
                        letter = code.countryName.substring(0, 1);
                    }
                    // ObjectsCompat.equals copes with currentLetter being null on the first pass,
                    // so the first code always gets a header. A header is added only when the
                    // letter changes from the previous code.
                    if (!ObjectsCompat.equals(letter, currentLetter)) {
                        items.add(new LetterHeader(letter, letter));
                        // The strip entry is added in the same step as the list header, so the two
                        // stay in the same order.
                        addLetterHeader(letter);
                        currentLetter = letter;
                    }
                    items.add(code);
                }
                // Replaces the whole list and redraws it.
                adapter.setItems(items);
            }

            @Override
            public void onFailure(ApiError e) {
                // On failure only a toast appears, and the list and strip stay empty.
                ToolAlert.showToast(getContext(), e.getMessage());
            }

            @Override
            public void refresh(MobileAreaNoInfos mobileAreaNoInfos) {

            }
        });
    }

    /**
     * Passing the code through arguments keeps it when the system recreates the fragment, which a
     * constructor parameter would not.
     */
    public static CountryCallingCodeSelectorFragment newInstance(String currentCode) {
        CountryCallingCodeSelectorFragment fragment = new CountryCallingCodeSelectorFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_CURRENT_CODE_KEY, currentCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the tag set by addLetterHeader and scans the items in order. Each header whose tag
     * matches starts a smooth scroll to its position.
     */
    private void scrollToLetter(View view) {
        String letter = (String) view.getTag();
        LogUtil.debug(LOG_TAG, "notifyTouched +letter=" + letter);
        List<Object> items = adapter.getItems();
        for (int i = 0; i < items.size(); ++i) {
            Object item = items.get(i);
            if (item instanceof LetterHeader) {
                LetterHeader header = (LetterHeader) item;
                if (header.tag.equals(letter)) {
                    codesRv.smoothScrollToPosition(i);
                }
            }
        }
    }

    /**
     * A vertical layout manager whose smooth scrolls end with the target row at the top.
     */
    public static class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

            // A new scroller is made per call because each one carries its own target.
            RecyclerView.SmoothScroller smoothScroller = new AnySnapSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class AnySnapSmoothScroller extends LinearSmoothScroller {

            public AnySnapSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates the direction to the layout manager, which works it out from the first
                // visible position.
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START puts the target's top at the list's top, so the letter header
                // lands at the top edge instead of just coming into view.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }

    /**
     * These are built once in the static initializer, so each click only has to create its
     * JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;


    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CountryCallingCodeSelectorFragment.java", CountryCallingCodeSelectorFragment.class);
        // ajc$tjp_1 describes the save listener lambda and ajc$tjp_0 the cancel listener lambda,
        // matching their use below.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onActivityCreated$1", "com.obrinex.account.activity.mobileareano.CountryCallingCodeSelectorFragment", "android.view.View", "v", "", "void"), 177);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onActivityCreated$0", "com.obrinex.account.activity.mobileareano.CountryCallingCodeSelectorFragment", "android.view.View", "v", "", "void"), 174);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The left action bar button cancels.
        actionBar.setPositionClickListener(EcoActionBar.Position.LEFT, v -> {
            try {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
                AspectManager aspectManager = AspectManager.getInstance();
                Object[] objArr = new Object[]{this, v, makeJP};
                // The closure state holds the fragment, view and JoinPoint in that order.
                // CancelClickClosure.run casts them by index, so the order must match.
                aspectManager.execute(new CancelClickClosure(objArr).linkClosureAndJoinPoint(69648), v);
            } catch (Throwable throwable) {
                // sneakyThrow always throws. Writing throw here lets the lambda end without a
                // return path and passes checked throwables through unwrapped.
                throw sneakyThrow(throwable);
            }
        });
        // The right action bar button saves and returns the selection.
        actionBar.setPositionClickListener(EcoActionBar.Position.RIGHT, v -> {
            try {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, v);
                AspectManager aspectManager = AspectManager.getInstance();
                Object[] objArr = new Object[]{this, v, makeJP};
                aspectManager.execute(new SaveClickClosure(objArr).linkClosureAndJoinPoint(69648), v);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });

        // The presenter has to exist before loadCountryCodes uses it.
        presenter = new MobileAreaNoPresenter(getContext());
        codesRv.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
        codesRv.setHasFixedSize(true);
        this.adapter = new CodeAdapter();
        // The selection is set before the adapter is attached, so the first bind already marks the
        // current code.
        adapter.setSelectedCode(this.currentCode);
        codesRv.setAdapter(this.adapter);
        loadCountryCodes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, currentCode stays null and no row starts selected.
        if (getArguments() != null) {
            currentCode = getArguments().getString(ARGUMENT_CURRENT_CODE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AccountResources.layout.fragment_mobile_area_no_selector, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must run before actionBar or navLl are touched here or in onActivityCreated.
        ButterKnife.bind(this, view);
        actionBar.setTitle(LanguageManager.getInstance().getTranslations().get("iRegister_common_region"));
        actionBar.setLeftText(LanguageManager.getInstance().getTranslations().get("common_cancel"));
        actionBar.setRightText(LanguageManager.getInstance().getTranslations().get("common_save"));

        // Dragging over the letter strip scrolls the list to the letter under the finger.
        navLl.setOnTouchListener(new View.OnTouchListener() {

            View lastChild;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                // While the finger stays on the last letter, the event is consumed without
                // scrolling again, so a drag within one letter scrolls only once.
                if (lastChild != null && (y >= lastChild.getTop() && y <= lastChild.getBottom())) {
                    return true;
                }
                for (int i = 0; i < navLl.getChildCount(); ++i) {
                    View child = navLl.getChildAt(i);
                    // Child top and bottom are relative to navLl, as is event.getY, and both
                    // bounds are inclusive. A y exactly on a shared edge matches both neighbours,
                    // both scroll, and the lower one ends as lastChild.
                    if (y >= child.getTop() && y <= child.getBottom()) {
                        if (lastChild != child) {
                            lastChild = child;
                            scrollToLetter(child);
                        }
                    }
                }

                // Returning true for every event keeps the strip receiving the rest of the
                // gesture's move events.
                return true;
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
