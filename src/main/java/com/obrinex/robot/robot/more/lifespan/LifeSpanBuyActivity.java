/*
 * Shows the consumables for sale that LifeSpanActivity passes under "consumableInfos". A tap
 * reports an analytics event and opens the item's url through the "app/webViewWithJsBridge" route.
 * onCreate runs initViews before initData, because initData gives the adapter to the RecyclerView
 * that initViews finds.
 */
package com.obrinex.robot.robot.more.lifespan;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.route.router.Router;

import java.util.ArrayList;

public class LifeSpanBuyActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LifeSpanAdapter adapter;
    private ArrayList<ConsumableInfo> consumables = new ArrayList<>();

    void initViews() {
        setTitleBarText(R.id.tbv_head, "robotlanid_10178");
        recyclerView = findViewById(R.id.rv_lifeSpan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    @SuppressWarnings("unchecked")
    public void initData() {
        // The extra is read as Serializable and cast unchecked, so the sender must have written an
        // ArrayList of ConsumableInfo.
        consumables = (ArrayList<ConsumableInfo>) getIntent().getSerializableExtra("consumableInfos");
        // finish is requested when the list is missing or empty.
        if (consumables == null || consumables.size() == 0) {
            finish();
        }
        adapter = new LifeSpanAdapter(this, consumables);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LifeSpanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                final ArrayMap<String, String> eventValue = new ArrayMap<>();
                eventValue.put("consumables_id", consumables.get(postion).getId());
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_SUPPLY_BUY_DETAIL", eventValue);
                Router.INSTANCE.build(LifeSpanBuyActivity.this, "app/webViewWithJsBridge")
                        .withString("url", consumables.get(postion).getUrl()).navigate();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_v1_activity_lifespan_buy);
        this.initViews();
        this.initData();
    }

    public void title_left(View v) {
        finish();
    }
}
