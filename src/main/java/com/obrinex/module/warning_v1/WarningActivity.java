/*
 * Shows the robot's warnings as one error's detail, a redirect to the consumables page, or a list
 * of mixed errors and consumable alerts. onCreate either opens the detail at once for an error
 * code passed in the intent, or asks a WarningPresenter, with this activity as listener, to load
 * errors and lifespans. The onLoading, onWarnings and onError callbacks drive a shared loading
 * dialog and the choice of fragment. Module options parsed in onModuleLoaded supply a title and
 * lifespan keys.
 */
package com.obrinex.module.warning_v1;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class WarningActivity extends BaseModuleActivity implements WarningCallback {

  protected LoadingDialog2 loadingDialog;

  /**
   * Lifespan keys from the module options' items array; when empty, onCreate loads every lifespan
   * instead.
   */
  private List<String> items = new ArrayList();
  private String title;
  private String consumVerCode; //耗材组件版本号


  public WarningActivity() {

  }

  /**
   * Chooses the screen from count and element types: empty closes the activity, a single Integer
   * error code opens its detail, a single String routes to the consumables page, and two or more
   * entries go to the list. A single element of any other type shows nothing. For example [3,
   * "HEPA_DUE"] yields the list.
   */
  private void showWarnings(ArrayList<Object> result) {
    if (result.isEmpty()) {
      this.finish();
      return;
    } else if (result.size() == 1) {
      Object obj = result.get(0);
      if (obj instanceof Integer) {
        showDetail(String.valueOf(result.get(0)));
      } else if (obj instanceof String) {
        this.finish();
        // Only the exact string "2" from the consum_vercode extra selects consumables_v2; null or
        // any other value uses the plain route.
        if ("2".equals(consumVerCode)) {
          Router.INSTANCE.build(WarningActivity.this, "platform")
              .withString("route_name", "consumables_v2").navigate();
        }else {
          Router.INSTANCE.build(WarningActivity.this, "platform")
              .withString("route_name", "consumables").navigate();
        }
      }

      return;
    }
    ArrayList<Object> datas = new ArrayList<>();
    datas.addAll(result);
    WarningListFragment fragment = new WarningListFragment(datas);
    FragmentManager fragmentManager = this.getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.container, fragment)
        .commit();
  }

  public void showDetail(String errorCode) {
    WarningDetailFragment warningDetailFragment = new WarningDetailFragment();
    Bundle b = new Bundle();
    b.putString(WarningDetailFragment.EXTRA_DEVICE_ERROR, errorCode);
    warningDetailFragment.setArguments(b);

    FragmentManager fragmentManager = this.getFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // The back stack entry added here is what onBackPressed counts to decide whether to pop or
    // close.
    transaction.addToBackStack("WarningDetail");
    transaction.add(R.id.container, warningDetailFragment).commit();
  }

  @Override
  public void onWarnings(ArrayList<Object> list) {
    dismissLoading();
    showWarnings(list);

  }

  @Override
  public void onRobotInfo(RobotInfoObject robotInfo) {

  }

  /**
   * The failing API name is ignored; every error ends in the same timeout dialog, whose button
   * closes the activity.
   */
  @Override
  public void onError(final String apiStr) {
    dismissLoading();
    showTimeoutDialog();
  }

  @Override
  public void onBackPressed() {
    // With more than one entry, only the top is popped; with exactly one, it is popped, the
    // activity finished and default handling also runs; with none, only default handling runs.
    int count = getFragmentManager().getBackStackEntryCount();
    if (count > 1) {
      getFragmentManager().popBackStack();
      return;
    } else if (count == 1) {
      getFragmentManager().popBackStack();
      finish();
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.warning_activity_v1);
    // An error code in the intent skips all loading and opens its detail directly, so
    // consumVerCode stays unset.
    String errorCode = getIntent().getStringExtra(WarningDetailFragment.EXTRA_DEVICE_ERROR);
    if (!TextUtils.isEmpty(errorCode)) {
      showDetail(errorCode);
      return;
    }

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      consumVerCode = bundle.getString("consum_vercode");
    }

    WarningPresenter presenter = new WarningPresenter();
    presenter.setListener(this);
    presenter.loadErrors();
    if (items == null || items.size() == 0) {
      presenter.loadLifeSpan();
    } else {
      presenter.loadLifeSpanByKeys(items);
    }
  }


  public void title_left(View view) {
    finish();
  }

  @Override
  public void onLoading() {
    showLoading();
  }

  protected void showLoading() {
    if (isFinishing()) {
      return;
    }
    if (null == loadingDialog) {
      loadingDialog = new LoadingDialog2(this);
    }
    // Back can cancel the dialog but touches outside it cannot; show is skipped when it is already
    // visible.
    loadingDialog.setCancelable(true);
    loadingDialog.setCanceledOnTouchOutside(false);
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * Returns null without showing anything while finishing; otherwise the shown dialog, with text
   * looked up by key.
   */
  protected RobotDialog showTimeoutDialog() {
    RobotDialog robotDialog = null;
    if (!isFinishing()) {
      robotDialog = new RobotDialog(this);
      robotDialog.setHtmlContent(
          MultiLangBuilder.getInstance().getString("hint_timeout_request"),
          Gravity.CENTER);
      robotDialog
          .setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"),
              new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                  finish();
                }
              });
      robotDialog.show();
    }
    return robotDialog;
  }

  @Override
  protected void onModuleLoaded() {
    super.onModuleLoaded();
    Module module = this.module;
    if(module == null) return;
    String options = module.getOptions();
    if (TextUtils.isEmpty(options)) {
      return;
    }
    // The options string has to parse to a JSON object carrying an items array; title is optional,
    // and each array element is read as a string.
    JsonParser jsonParser = new JsonParser();
    JsonObject json = jsonParser.parse(options).getAsJsonObject();
    if (json.has("title")) {
      title = json.get("title").getAsString();
    }
    JsonArray array = json.get("items").getAsJsonArray();
    for (JsonElement je : array) {
      items.add(je.getAsString());
    }
  }

  @Override
  protected BaseModuleLauncher createLauncher() {
    return ModuleLauncher.getInstance();
  }

  protected void dismissLoading() {
    if (isFinishing()) {
      return;
    }
    if (null == loadingDialog) {
      return;
    }
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

}
