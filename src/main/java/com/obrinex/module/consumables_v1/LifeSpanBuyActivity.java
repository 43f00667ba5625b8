/*
 * Lists the purchasable consumables passed in by LifeSpanActivity and opens a purchase page for
 * the tapped one. onCreate binds the RecyclerView before loadConsumables reads the consumableInfos
 * extra and attaches a LifeSpanAdapter. Each tap logs the entry's id to analytics and routes to
 * the web view path, passing the entry's url as the url parameter.
 */
package com.obrinex.module.consumables_v1;

import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import java.util.ArrayList;

public class LifeSpanBuyActivity extends BaseModuleActivity {

    private RecyclerView recyclerView;

    private LifeSpanAdapter adapter;

    //跳转到内购网站的标识
    private final String routePath = "app/webViewWithJsBridge";

    private ArrayList<ConsumableInfo> consumables = new ArrayList<>();

    void initViews() {
        setTitleById(R.id.tbv_head, "robotlanid_10178");
        recyclerView = findViewById(R.id.rv_lifeSpan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void loadConsumables() {
        Intent intent = getIntent();
        // Reads the serializable list under the same key LifeSpanActivity writes; a null or empty
        // list makes the activity call finish.
        consumables = (ArrayList<ConsumableInfo>) intent.getSerializableExtra("consumableInfos");

        if (consumables == null || consumables.size() == 0) {
            finish();
        }
        adapter = new LifeSpanAdapter(this, consumables);
        recyclerView.setAdapter(adapter);
        // The position indexes the same list the adapter shows, so the id and url come from the
        // tapped row.
        adapter.setOnItemClickListener(new LifeSpanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayMap map = new ArrayMap();
                map.put("consumables_id", consumables.get(position).getId());
                Analytics.getInstance().trackEventWithParams("ROBOT_SUPPLY_BUY_DETAIL", map);
                Router.INSTANCE.build(LifeSpanBuyActivity.this, routePath)
                        .withString("url", consumables.get(position).getUrl())
                        .navigate();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_lifespan_buy_v1);
        initViews();
        loadConsumables();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    public void title_left(View view) {
        finish();
    }

    public void setTitleById(int id, String id_str) {
        TilteBarView tilteBarView = findViewById(id);
        if (null == tilteBarView) {
            return;
        }
        tilteBarView.setTitle(MultiLangBuilder.getInstance().getString(id_str));
    }

}
