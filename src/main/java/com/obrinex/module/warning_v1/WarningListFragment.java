/*
 * Shows a list of warnings in a vertical RecyclerView under a title bar whose text is looked up
 * through MultiLangBuilder by the key "alarm_msg". The list given to the second constructor is the
 * same reference later handed to WarningListAdapter, so the adapter sees whatever that list holds.
 * The no-argument constructor leaves the list empty. onCreateView inflates the layout and then
 * calls initViews, which looks up the title bar and the RecyclerView by id.
 */
package com.obrinex.module.warning_v1;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.view.DividerItemDecoration;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class WarningListFragment extends Fragment {

    private RecyclerView recyclerView;
    private WarningListAdapter adapter;

    private ArrayList<Object> warningList = new ArrayList<>();

    private static final int requestCode = 2849;

    public WarningListFragment() {
    }

    /**
     * Must run on the freshly inflated tree, since every view here is found inside it.
     */
    private void initViews(View view) {

        setTitleBarText(view, R.id.tbv_head, "alarm_msg");

        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 30, getResources().getColor(R.color.color_f3f5f9)));

        adapter = new WarningListAdapter(warningList, getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns without doing anything when the id is not in the layout, so a layout without this
     * title bar still works.
     */
    public void setTitleBarText(View parent, int id, String mKey){
        TilteBarView view = parent.findViewById(id);
        if (view == null){
            return;
        }
        view.setTitle(MultiLangBuilder.getInstance().getString(mKey));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.warning_list_v1, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("ValidFragment")
    public WarningListFragment(ArrayList<Object> objs){
        // Replaces the default empty list; initViews later passes this same reference to the
        // adapter.
        this.warningList = objs;
    }
}
