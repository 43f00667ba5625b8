/*
 * Shows the user's saved delivery addresses in a paged pull-to-refresh list, with add, edit and
 * delete. When created as selectable, tapping a row sends that address back to the host activity
 * as its result. fetchAddresses drives all loading: it moves the page counter, asks the presenter
 * for that page, then replaces or appends the adapter rows, sets the pull mode from the
 * has-next-page flag and toggles the empty view. The add and edit screens open through the router.
 * Their callback objects call back into fetchAddresses, removeAddressById and updateEmptyState.
 */
package com.brironia.app.setting.global.fragment;

import analytics.EventTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.econetwork.bean.UserReceiveInfoItem;
import com.obrinex.econetwork.bean.UserReceiveInfoResponse;
import com.obrinex.route.router.Router;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brironia.app.main.view.PullToRefreshRecyclerView;
import com.brironia.app.setting.R;
import com.brironia.app.setting.global.adapter.AddressAdapter;
import com.brironia.app.setting.global.presenter.MyAddressesPresenter;

import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import language.LanguageHelper;

public class EcoMyAddressesFragment extends Fragment {

    private Unbinder unbinder;
    @BindView(9151)
    EcoActionBar actionBar;

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String KEY_SELECTABLE = "selectable";

    @BindView(10416)
    PullToRefreshRecyclerView refreshLayout;
    /**
     * Created in setupList, so it exists only after onViewCreated has run.
     */
    private AddressAdapter adapter;
    private MyAddressesPresenter presenter;
    /**
     * These three are not bound by the view binding; onViewCreated fills them from the refresh
     * layout and an inflated empty layout.
     */
    RecyclerView recyclerView;
    FrameLayout emptyView;
    TextView emptyText;
    /**
     * 1-based number of the last page requested; fetchAddresses moves it and rolls it back on
     * failure.
     */
    private int page = 1;
    /**
     * Read from arguments in onCreate; decides in setupList whether row taps return a result.
     */
    private boolean selectable = false;

    private void setupList() {
        // recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);

        // The divider is added only when the drawable resolves; otherwise rows have no divider.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dv_h_space);
        if (drawable != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),  DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Lets rows built on SwipeItemLayout react to swipe gestures inside the list.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter.setOnEditListener((pos, addrItem) -> onEditClicked(pos, addrItem));
        adapter.setOnDeleteListener((pos, addrItem) -> onDeleteClicked(pos, addrItem));
        // Edit and delete are always wired; the row tap listener is set only in selectable mode.
        if (!selectable) {
            return;
        }
        adapter.setOnItemClickListener((pos, addrItem) -> returnSelectedAddress(pos, addrItem));
    }

    private void onEditClicked(int pos, UserReceiveInfoItem item) {
        EventTracker.from(getContext()).event("MYADDRESS_CLICK_EDITOR").send();
        // Passes the tapped address to the editor; EditAddressTarget decides between a local
        // removal and a full reload when it returns.
        Router.INSTANCE
                .build(getContext(), "app/editAddress")
                .withParcelable("address", item)
                .navigateWithCallback(new EditAddressTarget(this));
    }

    private void confirmDelete(int pos, UserReceiveInfoItem item) {
        deleteAddress(pos, item);
    }

    private void onDeleteClicked(int pos, UserReceiveInfoItem item) {
        EventTracker.from(getContext()).event("MYADDRESS_CLICK_DELETE").send();
        // The left button has no action, so it only closes the dialog; only the center button
        // deletes.
        IosStyleDialog dialog = new IosStyleDialog();
        dialog.setMessage(LanguageHelper.getStringOrDefault("delete_address", "确认删除此收货地址"));
        dialog.setLeftButton(LanguageHelper.getString("common_cannel"), null);
        dialog.setCenterButton(LanguageHelper.getString("common_confirm"), () -> confirmDelete(pos, item));
        dialog.show2(getActivity());
    }

    /**
     * Puts the chosen address fields into the result intent under these extra keys and finishes
     * the host activity with RESULT_OK.
     */
    private void returnSelectedAddress(int pos, UserReceiveInfoItem item) {
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("receiveId", item.getReceiveId());
        data.putExtra("receiverName", item.getReceiverName());
        data.putExtra("receiverMobile", item.getReceiverMobile());
        data.putExtra("pcaInfo", item.getPcaInfo());
        data.putExtra("address", item.getAddress());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void onBackClicked(View view) {
        EventTracker.from(getContext()).event("MYADDRESS_CLICK_BACK").send();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onAddClicked(View view) {
        EventTracker.from(getContext()).event("MYADDRESS_CLICK_ADD").send();
        // Opens the same editor route with no address, which is the add case; AddAddressTarget
        // reloads on success.
        Router.INSTANCE
                .build(getContext(), "app/editAddress")
                .navigateWithCallback(new AddAddressTarget(this));
    }

    /**
     * Creation path that stores the selectable flag that onCreate reads.
     */
    public static EcoMyAddressesFragment newInstance(boolean selectable) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SELECTABLE, selectable);
        EcoMyAddressesFragment fragment = new EcoMyAddressesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reset loads page 1 and replaces the rows; otherwise the next page is appended. Example: on
     * page 3, a pull up asks for page 4, and a failure drops page back to 3.
     */
    final void fetchAddresses(final boolean reset) {
        // Kept so a failed reset can restore the page it replaced; a failed reset from page 3
        // returns to 3, not 1.
        final int previousPage = page;
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        presenter.loadAddresses(page, new ResultCallback<UserReceiveInfoResponse>() {
            @Override
            public void onError(ApiError error) {
                // Runs the interface's default error handling before the list-specific steps
                // below.
                ResultCallback.super.onError(error);
                // refreshLayout is null once the view is unbound, so late replies stop here
                // without touching views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.onRefreshComplete();
                // A failed reset leaves the adapter contents and page as they were but re-checks
                // the empty view.
                if (reset) {
                    page = previousPage;
                    updateEmptyState();
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(UserReceiveInfoResponse result) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.onRefreshComplete();
                if (reset) {
                    adapter.setAddresses(result.getAddressList());
                } else {
                    adapter.appendAddresses(result.getAddressList());
                }
                // A value of 1 means more pages exist, so pulling up is allowed; otherwise only
                // pulling down.
                if (result.getHasNextPage() == 1) {
                    refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                updateEmptyState();
            }

            @Override
            public void refresh(UserReceiveInfoResponse response) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing();
            }
        });
    }

    /**
     * Shows the empty view and hides the list when the adapter has no rows, and the reverse
     * otherwise.
     */
    final void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void deleteAddress(final int pos, final UserReceiveInfoItem item) {
        // Only success is handled here; failures go to ResultCallback's default onError.
        presenter.removeAddress(item.getReceiveId(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Removed by id, as the row index may have changed since delete was tapped.
                adapter.removeById(item.getReceiveId());
                if (adapter.getItemCount() == 0) {
                    // Reloading when the last Item was removed
                    fetchAddresses(true);
                }
            }
        });
    }

    /**
     * Called by EditAddressTarget to drop one row without reloading.
     */
    final void removeAddressById(String receiveId) {
        adapter.removeById(receiveId);
    }

    // ===== Overrides =====

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onViewCreated, so the views and adapter exist before the
        // first load starts.
        refreshLayout.setRefreshing();
        fetchAddresses(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments from newInstance; the flag defaults to false if the key is absent.
        selectable = getArguments().getBoolean(KEY_SELECTABLE, false);
        presenter = new MyAddressesPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_address, container, false);
        // Binding here means actionBar and refreshLayout are set before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setTitle(LanguageHelper.getStringOrDefault("settingsMainpage_address_text", "我的收货地址"));
        actionBar.setLeftImage(R.drawable.selector_actionbar_back_button, v -> onBackClicked(v));
        actionBar.setRightTextWithClick(LanguageHelper.getStringOrDefault("myAddress_add_button", "新增"), v -> onAddClicked(v));
        recyclerView = refreshLayout.getRefreshableView();
        // Inflated with the list's parent for layout params but not attached; setEmptyView hands
        // it to the refresh layout.
        emptyView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_address, (ViewGroup) recyclerView.getParent(), false);
        emptyText = emptyView.findViewById(R.id.noAddressTv);
        emptyText.setText(LanguageHelper.getStringOrDefault("myAddress_noAddress_text", "暂无任何收货地址"));
        refreshLayout.setEmptyView(emptyView);
        // Starts with pull down only; the first successful load enables pull up if more pages
        // exist.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Pulling up loads the next page; pulling down reloads from page 1.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchAddresses(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchAddresses(true);
            }
        });
        // Runs last because it needs recyclerView, which was assigned above.
        setupList();
    }
}
