/*
 * One tab of the more menu: a vertical RecyclerView over visibleItems. In onActivityCreated it
 * asks MoreActivity for the group named by its "title" argument. It then attaches the divider,
 * adapter and MoreListViewModel to that one visibleItems list and fills it. refreshItems refills
 * the list from the source and lets the view model refresh, which is how the activity's onResume
 * pushes changes in. Because sourceItems is the activity's own list, items the activity removes
 * drop out on the next fill.
 */
package com.obrinex.module.more_list_v1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoreListTabFragment extends Fragment {

    protected RecyclerView recyclerView;

    protected MoreListViewModel itemHelper;

    protected MoreItemAdapter adapter;

    private ArrayList<MoreListItem> sourceItems = new ArrayList<>();

    protected ArrayList<MoreListItem> visibleItems = new ArrayList<>();

    /**
     * This starts true and nothing in this file changes it, so every source item is shown. When
     * false, null items and the two listed keys are left out.
     */
    private boolean showAllItems = true;

    private void setupRecycler() {

        //添加分隔线
        MoreItemDivider divider = new MoreItemDivider(visibleItems);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MoreItemAdapter(visibleItems);

        recyclerView.setAdapter(adapter);
        //禁用嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        itemHelper = new MoreListViewModel(visibleItems);
        updateVisibleItems();
    }

    private void findRecyclerView() {
        // getView is available here because onCreateView has already returned the inflated layout.
        recyclerView = getView().findViewById(AppResources.id.more_items);
    }

    public void refreshItems() {
        updateVisibleItems();
        itemHelper.refreshItems();
    }

    /**
     * Returns null when the row at that adapter position is not currently laid out.
     */
    public View getItemViewAt(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected void updateVisibleItems (){
        // The list is cleared and refilled in place rather than replaced, because the divider,
        // adapter and view model all hold this instance.
        visibleItems.clear();
        if(!showAllItems){
            for (int index = 0; index < sourceItems.size(); index++) {
                MoreListItem item = sourceItems.get(index);
                if (item == null || item.key.equals("robotlanid_10007")
                        || item.key.equals("wifi_map_name")) {
                    continue;
                }
                visibleItems.add(item);
            }
        }else {
            visibleItems.addAll(sourceItems);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String title = (String) getArguments().get("title");
        // The host must be a MoreActivity. The returned list is the activity's own, not a copy.
        sourceItems = ((MoreActivity) getActivity()).getItemsForTitle(title);
        findRecyclerView();
        setupRecycler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_more_list_tab, container, false);
    }
}
